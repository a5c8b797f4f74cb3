package com.ralnoro.models;

/**
 * The basic identifier cache API: values looked up by a long identifier, in this cache and in
 * the static cache behind it.
 */
public interface CacheInterface
{
  /**
   * @param identifier The identifier for the item to be returned.
   * @return The value found; null if no such value is found.
   */
  public Object getFromCache(long identifier) throws CacheException;

  /**
   * @param identifiers An array of identifiers to search for in the cache.
   * @param ensure If true, every requested item must be found.
   * @return The values found, in the order of the identifiers.
   */
  public Object[] getFromCache(long[] identifiers, boolean ensure) throws CacheException;

  /**
   * @param beginIdentifier The starting identifier.
   * @param endIdentifier The ending identifier.
   * @param ensure If true, every requested item must be found.
   * @return The values found, in order from the starting identifier.
   */
  public Object[] getFromCache(long beginIdentifier, long endIdentifier, boolean ensure) throws CacheException;

  /**
   * @param beginIdentifier The starting identifier.
   * @param endIdentifier The ending identifier.
   * @param totalNeeded The total number of keys that need to be returned.
   * @return An array of keys for the range.
   */
  public long[] computeCacheKeyRange(long beginIdentifier, long endIdentifier, int totalNeeded) throws CacheException;

  /**
   * @return The array of keys in this cache.
   */
  public long[] getCacheKeys() throws CacheException;

  /**
   * @param key The key to search for.
   * @return True if the key exists in this cache.
   */
  public boolean cacheContainsKey(long key) throws CacheException;

  /**
   * @param cache The static cache used by this cache.
   */
  public void setSecondaryCache(StaticCacheInterface cache) throws CacheException;

  /**
   * @return The static cache used by this cache.
   */
  public StaticCacheInterface getSecondaryCache();

  /**
   * @return The mask of ones used in the values as keys to this cache.
   */
  public int getCacheKeyUse();

  /**
   * Invalidate all items in the cache.
   */
  public void invalidateCache();

  /**
   * @param identifier The identifier of the item to invalidate.
   */
  public void invalidateCache(long identifier) throws CacheException;

  /**
   * @param identifier The key to store the object under.
   * @param obj The object to store.
   */
  public void storeInCache(long identifier, Object obj) throws CacheException;
}
