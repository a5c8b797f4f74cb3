package com.ralnoro.models;

/**
 * The CacheBase class is an implementation of the <code>CacheInterface</code>
 * intended to provide a handy starting point for classes that build on this basic
 * data caching function.
 * <p>
 * There are a few public methods which generic applications should never invoke.
 * These methods are FOR IMPLEMENTATION ONLY. Their purpose is to allow list
 * implementations to cache data for performance.
 * </p>
 * To avoid interfering with other classes that might wrap a list, no other methods
 * should be invoked that are not listed in the organized list of methods.
 *
 */
public abstract class CacheBase implements CacheInterface
{
  /**
   * These defaults are used only by the single-argument constructor.
   */
  public static final int DEFAULT_MAX_SIZE     = 128;
  public static final int DEFAULT_LOOKAHEAD_SIZE       = 16;
  public static final int DEFAULT_THRESHOLD_VALUE        = 25;
  public static final int DEFAULT_THRESHOLD_TYPE          = 0;

  protected StaticCacheInterface secondaryCache;

  protected int    maxSize;            // Maximum size of the cache
  protected int    count;              // Current size of the cache
  protected int    threshold;          // Current threshold for caching
  protected int    thresholdType;      // Current threshold type
  protected int    accessType;         // Current access type
  protected boolean sequential;         // Was a sequential access type specified
  protected int    lookAheadSize;    // Current look ahead amount
  protected int    direction;          // Most recent direction the cache was used

  protected int    directionChangeThreshold; // Number of direction changes required before we disable access hints
  protected int    leaning;                  // Most recent direction that was lost (forward/backward calls)

  private   int    lookAheadState;           // Current state of look ahead

  public CacheBase(StaticCacheInterface cache)
  {
    this(cache, DEFAULT_MAX_SIZE, DEFAULT_LOOKAHEAD_SIZE, DEFAULT_THRESHOLD_TYPE, DEFAULT_THRESHOLD_VALUE);
  }

  public CacheBase(StaticCacheInterface cache, int newMaxSize, int newLookAheadSize, int initialTt, int initialTv)
  {
    secondaryCache = cache;
    // A value of -1 leaves the field at its Java default of zero. With maxSize left at 0, isFull
    // is already true while count is 0.
    if (newMaxSize != -1)
      maxSize = newMaxSize;
    if (newLookAheadSize != -1)
      lookAheadSize = Math.max(1,newLookAheadSize);
    if (initialTv != -1)
      threshold = initialTv;
    if (initialTt != -1)
      thresholdType = initialTt;

    // Caches start by assuming forward reads.
    setDirection(BufferHints.READ_FORWARD);
    directionChangeThreshold = 2;
  }

  /**
   * Return the current size of the cache.
   * @return The cache size.
   */
  public int count()
  {
    return count;
  }

  /**
   * Return the current state of look ahead.
   * <p>
   * Calling this method never changes he current state of look ahead.
   * </p>
   * @return True is look ahead is enabled, false if disabled.
   *
   * @see #enableLookAhead
   * @see #disableLookAhead
   */
  public boolean lookAheadEnabled()
  {
    // The state counts outstanding disables. Look ahead is on only when the count is zero, so
    // disables can nest.
    return lookAheadState == 0;
  }

  /**
   * Decrement look ahead count.
   * <p>
   * Each call to this method must match a call to {@link #disableLookAhead}.
   * Look ahead is enabled once there are no more outstanding disableLookAhead calls.
   * </p>
   * @see #disableLookAhead
   */
  public void enableLookAhead()
  {
    // The counter stops at zero, so extra enable calls cannot push it negative.
    if (lookAheadState > 0)
     lookAheadState--;
  }

  /**
   * Disable look ahead.
   * <p>
   * This call increments look ahead count.
   * Each call to this method must match a call to {@link #enableLookAhead()}.
   * </p>
   * @return False if this data buffer does not support look ahead; true otherwise
   * @see #enableLookAhead
   */
  public boolean disableLookAhead()
  {
    // There is no upper limit. Each call needs a matching enableLookAhead before look ahead
    // resumes.
    lookAheadState++;
    return true;
  }

  private static Object[] noObjects;

  /**
   * Return a cached zero length Object array.
   */
  public static Object[] nullObjectArray()
  {
    // Creation is lazy and unsynchronized. Concurrent first calls may build separate arrays, which
    // are interchangeable because they have zero length.
    if (noObjects == null)
     noObjects = new Object[0];
    return noObjects;
  }

  // ---- Access hint processing

  /**
   * Update the behaviour of this data buffer according to the hints specified.
   * <p>
   * The <code>hints</code> argument can specify whether the data buffer should limit
   * or enable optimizations or other behaviours for a particular circumstance.
   * Values specified in a set of hints override all others, and therefore the default
   * of a data buffer should be specified in an initial set of hints.
   * Subsequent hint sets can then replace higher priority values as required.
   * </p>
   * If the various values are of less importance than the defaults for this data buffer,
   * they should be silently ignored.
   * @param hints The hints that specify which value to use.
   */
  public void useBufferHints(BufferHints hints)
  {
    // Hints are applied in chain order, so a later hint overrides an earlier one for the same
    // setting.
    for (;hints != null;hints = hints.moreHints)
    {
      // A CacheException from one hint skips only that hint. The rest of the chain is still
      // processed.
      try
      {
      // With the read bit set, a random-access hint sets maxSize from count and a sequential hint
      // sets look ahead from count. Any other what value is ignored.
      if ((hints.how & BufferHints.READ_ACCESS) == BufferHints.READ_ACCESS)
      {
        if (hints.what == BufferHints.RANDOM_ACCESS)
          configureCache(hints.count,-1,-1,-1,-1);
        else if (hints.what == BufferHints.SEQUENTIAL_ACCESS)
          configureCache(-1,hints.count,-1,-1,-1);
      }
      else if (hints.what == BufferHints.READ_DIRECTION)
      {
        // A direction hint is reached only when the read bit is clear. Its how value becomes the
        // direction.
        setDirection(hints.how);
      }
      }
      catch (CacheException ce)
      {
        // Ok to go ahead and use caching or more hints
      }
    }
  }

  /**
   * Set the direction that will be used by future calls.
   *
   * @param newDirection The new direction.
   */
  public void setDirection(int newDirection)
  {
    direction = newDirection;
  }

  /**
   * Get the direction that will be used by future calls.
   *
   * @return The direction.
   */
  public int getDirection()
  {
    return direction;
  }

  /**
   * Configure the cache.
   * <p>
   * The zero or more arguments can be specified as -1 to indicate that the cache
   * default value should be kept.
   * </p>
   * @param maxCacheSize Maximum size of the cache.
   * @param bufferLookAhead Whether buffers should look ahead or read the minimum number of rows.
   * @param thresholdType The type of threshold value to use for determining how much to cache. This can be absolute rows, percentage of rows in a buffer, percentage of cache fill, or none.
   * @param thresholdValue The value to use for the threshold.
   * @param accessType The access type; only the sequential access bit is used.
   * @throws CacheException If the cache could not be configured.
   */
  public synchronized void configureCache(int maxCacheSize, int bufferLookAhead, int thresholdType, int thresholdValue, int accessType) throws CacheException
  {
    // An argument of -1 keeps the current value.
    if (bufferLookAhead != -1)
     lookAheadSize = bufferLookAhead;
    // The threshold value is applied only together with its type, and is stored even if it is -1.
    if (thresholdType != -1)
    {
      this.thresholdType = thresholdType;
      this.threshold = thresholdValue;
    }
    // Only the sequential bit is read. Direction bits in accessType have no effect.
    if (accessType != -1) // ignore direction
     sequential = (accessType & BufferHints.SEQUENTIAL_ACCESS) != 0;
    if (maxCacheSize != -1)
     maxSize = maxCacheSize;
  }

//----------------- Start of basic identifier cache API -----------------

  /**
   * Look up an item in this cache and any secondary cache available.
   *
   * @param identifier The identifier for the item to be returned.
   * @return The value found; null if no such value is found.
   */
  abstract public Object getFromCache(long identifier) throws CacheException;

  /**
   * Look up items in this cache and any secondary cache available.
   * <p>
   * The <code>identifiers</code> array can contain negative values.
   * The Object at that offset will always be null.
   * Items are returned in the same order they are defined in the
   * incoming identifiers array.
   * </p>
   * @param identifiers An array of identifiers (row numbers) to search for in the cache.
   * @param ensure If true, and any requested items were not found,
   *               the returned array will be null indicating an error.
   * @return An array of values found at corresponding indexes in the identifiers array.
   * @see #computeCacheKeyRange
   */
  abstract public Object[] getFromCache(long[] identifiers, boolean ensure) throws CacheException;

  /**
   * Look up items in this cache and any secondary cache available.
   * <p>
   * The resulting array gets populated in order of ascending row number.
   * </p>
   * If the beginIdentifier is larger than the endIdentifier then the results
   * will be returned in descending order.
   * <p>
   * Any requested rows that could not be found are returned as null.
   * </p>
   * @param beginIdentifier The starting row number to search for in the cache.
   * @param endIdentifier The ending row number to search for in the cache.
   * @param ensure If true, and any requested items were not found,
   *               the returned array will be null indicating an error.
   * @return An array of values found at corresponding indexes in the identifiers array.
   * @see #computeCacheKeyRange
   */
  abstract public Object[] getFromCache(long beginIdentifier, long endIdentifier, boolean ensure) throws CacheException;

  /**
   * Returns an array of valid cache keys for a contiguous range of values.
   * <p>
   * This method is intended for use with the getFromCache method that takes
   * a list of values. This method simplifies finding the cache keys for a
   * range of values and removes the overhead associated with calling
   * <code>getCacheKeys</code> to compare all the keys in a cache.
   * </p>
   *
   * @param beginIdentifier The starting row number to search for in the cache.
   * @param endIdentifier The ending row number to search for in the cache.
   * @param totalNeeded The total number of keys that need to be returned.
   * @return An array of keys for the ranges given. The array will have length 0
   *         no keys exist for this range.
   * @see #getFromCache(long[],boolean)
   */
  abstract public long[] computeCacheKeyRange(long beginIdentifier, long endIdentifier, int totalNeeded) throws CacheException;

  /**
   * Return the array of keys in this cache
   * @return an array of submitted keys.
   */
  abstract public long[] getCacheKeys() throws CacheException;

  /**
   * Check to see if a key exists in this cache.
   * @param key the key and search in the cache.
   * @return true if the key already exists, false otherwise.
   */
  abstract public boolean cacheContainsKey(long key) throws CacheException;

  /**
   * Set the static cache used by this cache.
   * @param cache The reference to the static collection.
   */
  public void setSecondaryCache(StaticCacheInterface cache) throws CacheException
  {
    secondaryCache = cache;
  }

  /**
   * Return the static cache used by this cache.
   * @return The reference to the static collection of temporary hashed files (if available).
   *         Note a scrolled result set will normally use identifiers whose value is greater than 0.
   */
  public StaticCacheInterface getSecondaryCache()
  {
    return secondaryCache;
  }

  /**
   * Return the mask of ones used in the values result as keys to this cache.
   */
  public int getCacheKeyUse()
  {
    // This needs a secondary cache. A null one throws NullPointerException.
    return secondaryCache.getCacheKeyUse();
  }

  /**
   * Invalidate any items in the cache.
   * This method can be called following a modifcation to the underlying
   * values used to search once the search values themselves are no longer relevant.
   * <p>
   * If a static cache is still available it should also be invalidated.
   * </p>
   * @see #secondaryCache
   */
  abstract public void invalidateCache();

  /**
   * Invalidate items in the cache for a particular key.
   * This method can be called following a modifcation to the underlying
   * value used to search once the search values themselves are no longer relevant.
   * <p>
   * If a static cache is still available it should also be invalidated.
   * </p>
   * @param identifier The identifier associated with the object to be invalidated.
   * @see #secondaryCache
   */
  abstract public void invalidateCache(long identifier) throws CacheException;

  /**
   * Store the specified item in the cache.
   * @param identifier The key to use to store the object in the cache
   * @param obj The Object to store in the cache.
   */
  abstract public void storeInCache(long identifier, Object obj) throws CacheException;

//----------------- End of basic identifier cache API -----------------

  /**
   * Return true if there is no more room in the cache.
   * <p>
   * Note that it may be possible to call methods such as
   * storeInCache even though this method returns true.
   * </p>
   *
   * @return True if no more room in cache.
   */
  protected boolean isFull()
  {
    // A count above maxSize, after maxSize was lowered, also reports full.
    return count >= maxSize;
  }

  /**
   * Return the total capacity of this cache (number of entries it can hold).
   * @return The number of entries that can be put in this cache.
   */
  public int getCacheCapacity()
  {
    return maxSize;
  }

}
