package com.ralnoro.models;

/**
 * The store behind a cache, handed in by the cache's caller.
 */
public interface StaticCacheInterface
{
  /**
   * @param identifier The identifier of the value.
   * @return The value.
   */
  public Object getFromCache(long identifier) throws CacheException;

  /**
   * @param identifiers The identifiers of the values.
   * @param readFully True if every value must be read.
   * @return The values in the order of the identifiers; there may be fewer values than identifiers.
   */
  public Object[] getFromCache(long[] identifiers, boolean readFully) throws CacheException;

  /**
   * @param beginIdentifier The first identifier of the range.
   * @param endIdentifier The last identifier of the range.
   * @param totalNeeded The number of keys wanted.
   * @return The keys to read for the range.
   */
  public long[] computeCacheKeyRange(long beginIdentifier, long endIdentifier, int totalNeeded) throws CacheException;

  /**
   * Update the behaviour of the store according to the hints.
   * @param hints The hints.
   */
  public void useBufferHints(BufferHints hints);

  /**
   * @return The mask of ones used in the values as keys to the store.
   */
  public int getCacheKeyUse();
}
