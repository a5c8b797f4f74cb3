package com.ralnoro.models;

/**
 * Interface to allow an object to have a threshold value.
 */
public interface ThresholdInterface
{
  /**
   * @return The threshold value.
   */
  public int getThreshold();
}
