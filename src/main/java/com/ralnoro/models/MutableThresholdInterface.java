package com.ralnoro.models;

/**
 * Interface to allow an object to have a read/write threshold value.
 * <p>
 * A threshold is defined in terms of number of elements and can be
 * defined for several objects.
 * </p>
 *
 * Only threshold values of zero and greater are permitted.
 */
public interface MutableThresholdInterface extends ThresholdInterface
{
  /**
   * Set the threshold value.
   *
   * @param threshold The minimum size of the cached item.
   *
   * @throws IllegalArgumentException if threshold is negative.
   */
  public void setThreshold(int threshold);

}
