package com.ralnoro.models;

import com.ralnoro.text.Message;
import com.ralnoro.util.Util;

import java.util.BitSet;

/**
 * A cache implementation for storing series items in a sequential cache (i.e. an array). Provides
 * all the functionality provided by the CacheBase class and is suitable for all
 * Series types.
 * <p>
 * <b>Cache Direction Tracking</b><br>
 * The directionality of a cache is a descriptor (either FORWARDS or BACKWARDS)
 * given to caches to help optimise performance when operations like bulk look
 * ahead reads are used.  In other words, if BufferHints indicate that a
 * FORWARDS reading direction is to be used then any look ahead read will
 * attempt to read forwards until the end of a Series has been reached or the
 * direction of data retrieval is changed.
 * <p>
 * Direction values used here: BufferHints.READ_FORWARD and BufferHints.READ_BACKWARD.
 * @see com.ralnoro.models.CacheBase
 * @see com.ralnoro.models.BufferHints
 */
public class SequentialCache extends CacheBase
{

  public static final String RB_KEY = "SequentialCache."; // used to construct resource bundle keys
  private static boolean DEBUG = false;

  protected Object[] values;
  protected long offset;
  protected BitSet inUse;

  public SequentialCache()
  {
      this(null);
  }

  /**
   * Constructs a new SequentialCache object using default sizes
   *
   */
  public SequentialCache(StaticCacheInterface secondaryCache)
  {
      this(secondaryCache, DEFAULT_MAX_SIZE, DEFAULT_LOOKAHEAD_SIZE, DEFAULT_THRESHOLD_TYPE, DEFAULT_THRESHOLD_VALUE);
  }

  public SequentialCache(StaticCacheInterface secondaryCache, int maxSize, int lookAheadSize)
  {
      this(secondaryCache, maxSize, lookAheadSize, DEFAULT_THRESHOLD_TYPE, DEFAULT_THRESHOLD_VALUE);
  }

  /**
   * <p>
   * Constructs a new SequentialCache object.
   * @param maxSize A value greater than 0 which explicitly indicates the max number of series item values to store in  the cache.
   * @param lookAheadSize A value less than 0 indicates that a default lookahead size is to be computed.
   *                      A value of 0 indicates that no lookahead reading takes place
   *                      A value greater than 0 explicitly defines how many series item values to retrieve on each read access.
   * @param thresholdType Threshold values are used to determine that a lookahead value should be obtained
   *        threshold type can be	THRESHOLD_PERCENT
   *        THRESHOLD_NUMBER
   * @param thresholdValue Threshold value
   */
  public SequentialCache(StaticCacheInterface secondaryCache, int maxSize, int lookAheadSize, int thresholdType, int thresholdValue)
  {
      super(secondaryCache, maxSize, lookAheadSize, thresholdType, thresholdValue);
     init(maxSize);
  }

  private void init(int size) {
     inUse = new BitSet(size);
     values = new Object[size];
     offset = 0;
  }

  /**
   * @param key Series item id to get cache index for
   * @return the index of the cached series item values corresponding to
   * the specified Series item id
   */
  protected final int index(long key) {
      // The cache slot is the item id shifted by offset. With offset -100, id 105 maps to slot 5,
      // and ids outside 100..100+maxSize-1 map outside the array.
      return (int) (key + offset);
  }

  /**
   * @return primary cache size
   */
  protected final int size() {
     return maxSize;
  }

    /**
     * Calculate baseItem id corresponding to given cache index
     *
     * @param index Index to calculate baseItem id for.
     *
     * @return baseItem id for the specified cache index
     */
    protected final long key(int index)
    {
      // This is the inverse of index(), so key(index(k)) == k for any offset.
      return index - offset;
    }

    /**
     * Check to see if index is a valid cache entry
     * @param index Index to check
     * @return true if index is in the cache else returns false
     */
    protected final boolean inCache(int index) {
      // The bounds are checked before the BitSet lookup, so negative or too-large indexes from
      // index() report a miss instead of failing.
      return (index >= 0 && index < size() && inUse.get(index));
    }


  /**
   * Retrieve an item from the cache which corresponds to a Series item id.
   * If the requested data is not in the cache then attempt to read it from
   * the secondary cache.
   * @param key Series item id search value.
   * @return the value for the specified key
   * @throws CacheException
   */
  public synchronized Object getFromCache(long key) throws CacheException {
     int index = index(key);
     if (inCache(index))
        return values[index];

    inferReadDirection(key);

    // When the neighbouring slot in the read direction is already cached, a bulk look-ahead would
    // mostly refetch cached items, so only the single item is read. Look-ahead is re-enabled in
    // finally even if the read throws.
    if ((this.getDirection() == BufferHints.READ_FORWARD) && inCache(index + 1))
    {
        try
        {
            disableLookAhead();
            return  getFromSecondaryCache(key);
        }
        finally
        {
            enableLookAhead();
        }
    }
    else if ((this.getDirection() == BufferHints.READ_BACKWARD) && inCache(index - 1))
    {
        try
        {
            disableLookAhead();
            return  getFromSecondaryCache(key);
        }
        finally
        {
            enableLookAhead();
        }
    }
     return getFromSecondaryCache(key);
  }

  /**
   * Attempt to read data from a secondary cache if item value identified
   * by supplied key argument is not already present and currently cached.
   *
   * @param key Series item id to retrieve
   *
   * @return Object containing value for specified item id.
   *
   * @throws CacheException Thrown if an index out of bounds error or
   * other cause of inability to fetch requested item is encountered.
   */
  protected synchronized Object getFromSecondaryCache(long key) throws CacheException {
            inferReadDirection(key);
            if (lookAheadEnabled()) {
                boolean disabled = false;
                try {
                    // The flag records whether this call actually disabled look-ahead, so only
                    // that call re-enables it and nested calls don't turn it back on early.
                    disabled = disableLookAhead();
                    long[] keys = computeCacheKeyRange(key, key, lookAheadSize);
                    if (DEBUG) System.out.println("secondaryCache.getFromCache(" + toString(keys) + ")");
                    if (keys.length == 0)
                       throw new CacheException(Message.format(RB.getStringResource("keyNotInCache.ex.txt"), new Long(key)));

                    lastFetchStart = keys[0];
                    lastFetchEnd = keys[keys.length-1];

                    Object[] newValues = secondaryCache.getFromCache(keys, false);
                    storeInCache(keys, newValues);

                    // The secondary cache may return fewer values than keys, so only the pairs it
                    // actually returned are searched for the requested key.
                    int nKeys = Math.min(keys.length, newValues.length);
                    for (int i=0; i < nKeys; i++) {
                       if (keys[i] == key)
                          return newValues[i];
                    }
                    // This is reached when the fetched range, even if it was stored, did not
                    // contain the requested key.
                    throw new CacheException(Message.format(RB.getStringResource("keyNotInCache.ex.txt"), new Long(key)));
                }
                finally {
                   if (disabled)
                      enableLookAhead();
                }
            }
            else {
                if (DEBUG) System.out.println("secondaryCache.getFromCache(" + key + ")");

                Object value = secondaryCache.getFromCache(key);
                lastFetchEnd = key;
                lastFetchStart = key;
                storeInCache(key, value);
                return value;
            }
  }


  /**
   * The start sits one above Long.MIN_VALUE. Together with Long.MAX_VALUE as the end, no real
   * fetch range has been recorded yet.
   */
  long lastFetchStart = Long.MIN_VALUE + 1;
  long lastFetchEnd = Long.MAX_VALUE;



  /**
   * Given the specified Series item id, try to determine whether the next
   * series item value to be requested is likely to be during the next iteration,
   * the previous iteration, or if the iteration is "random".  The Series item id
   * inspected by this method is used to lookup an index entry in the cache
   * buffer.  If the id lies outside the cached positions, or is smaller or larger
   * than the start of the last fetch, then try to determine and store a new
   * read look ahead direction.
   *
   * @param key Series item id whose index into the value cache is inspected in order
   * to determine a likely iteration direction to use.
   */
  protected void inferReadDirection(long key)
  {
     int index = index(key);
     if (DEBUG) System.out.println("inferReadDirection(" + key + "), index is " + index + ", leaning is " + leaning);
     // Keys before the cached window push the direction backwards and keys past it push forwards.
     // Inside the window, the position relative to the last fetch start decides. A key equal to
     // the last fetch start leaves the leaning unchanged.
     if (index < 0 || index < firstInCache())
       leanLeft();
     else if (index > size() || index > lastInCache())
       leanRight();
     else if (key < lastFetchStart)
       leanLeft();
     else if (key > lastFetchStart)
       leanRight();
  }

  protected void leanRight() {
    leaning++;
    // The direction flips only after directionChangeThreshold consecutive net nudges the same way.
    // The counter then resets, so one stray access does not reverse the look-ahead.
    if (leaning-directionChangeThreshold >= 0)
    {
      setDirection(BufferHints.READ_FORWARD);
      leaning = 0;
    }
  }

  protected void leanLeft() {
    leaning--;
    if (leaning+directionChangeThreshold <= 0) {
      setDirection(BufferHints.READ_BACKWARD);
      leaning = 0;
    }
  }

  /**
   * Obtain the index of the first value that has been cached.  This
   * does not necessarily mean the index of the first available Series
   * item, only the first index of a series item value already present
   * in the cache.
   *
   * @return cache index position representing the first cached series item value.
   */
  protected int firstInCache() {
    for (int i=0; i<maxSize; i++)
    {
        if (inUse.get(i)) return i;
    }
    // An empty cache returns 0 here, the same as a cache whose first used slot is 0.
    return 0;
  }

  /**
   * Obtain the index of the last value that has been cached.  This
   * does not necessarily mean the index of the last available Series
   * item, only the last index of a series item value already present
   * in the cache.
   *
   * @return cache index position representing the last cached series itme value.
   */
  protected int lastInCache() {
    for (int i=maxSize-1; i>=0; i--)
    {
        if (inUse.get(i)) return i;
    }
    return 0;
  }


  public void setDirection(int newDirection)
  {
    int actual = getDirection();
    if (newDirection != actual)
    {
      if (DEBUG) System.out.println("setDirection " + (newDirection == BufferHints.READ_BACKWARD ? "backwards" : "forwards"));
      super.setDirection(newDirection);
      // Each real change of direction is passed on to the secondary cache as hints. Repeated calls
      // with the same direction send nothing.
      secondaryCache.useBufferHints(new BufferHints(BufferHints.READ_DIRECTION, getDirection(), 0));
    }
  }

  /**
   * Retrieve a series of values from the cache buffer corresponding to
   * the Series item ids.  Use the readFully flag to determine if an
   * Exception should be immediately terminated should a item value
   * unavaialable.  If only partial data is acceptable, the size of
   * the return array will correspond to the number of values
   * successfully read.
   *
   * @param keys Array of Series item ids for which item values should be
   * retrieved.
   * @param readFully Boolean flag indicating whether every individual
   * item value should succeed or whether some item values can be
   * missing.
   *
   * @return Object[] containing the item values from the Cache
   * @throws CacheException
   */
  public synchronized Object[] getFromCache(long[] keys, boolean readFully) throws CacheException {

    // are all values requested in the cache?
    int nFound = 0;
    int nKeys = keys.length;
    if (nKeys == 0)
       return nullObjectArray();

// must determine if keys are contiguous. If not then must just try to do our best to get reads

    // is there a sub-block of keys missing?
    int blockStart = 0;
    int blockEnd = -1;
    boolean haveSubBlock = false;
    int nMisses = 0;
    for (int i=0; i<nKeys; i++) {
      int index = index(keys[i]);
      if (inCache(index)) {
        nFound++;
      }
      else {
         nMisses++;
         if (!haveSubBlock) {
            blockStart = i;
            blockEnd = i;
            haveSubBlock = true;
         }
         else if (i == blockEnd+1) {
           blockEnd = i;
         }
      }
    }
    // A missing block is only fetched separately when all misses are consecutive, there is more
    // than one miss, and at least one key was a hit. Otherwise the threshold path below decides.
    // For example, keys 1..10 with misses at 4, 5 and 6 form a sub-block of 3.
    haveSubBlock &= ((1 + blockEnd - blockStart) == nMisses)
                    && (nMisses > 1) && (nMisses < nKeys);


    // are all or part of the keys not in cache?
    if (nMisses > 0 && !haveSubBlock) {
       boolean surpassedThreshold;
       // A thresholdType of 1 counts missing items; any other value uses a whole-number
       // percentage. For example, 3 misses out of 8 keys is 37, which beats a threshold of 25.
       if (thresholdType == 1) // threshold is a number of items
          surpassedThreshold = (nKeys - nFound) > threshold;
       else
          surpassedThreshold = (100 * (nKeys - nFound) / nKeys) > threshold;

       // Past the threshold, the whole key list is fetched in one call and the hits are refetched
       // too, rather than filling the gaps one by one.
       if (surpassedThreshold) {
          if (DEBUG) System.out.println("secondaryCache.getFromCache(" + toString(keys) + "," + readFully + ")");
          Object[] result = secondaryCache.getFromCache(keys, readFully);
          lastFetchStart = keys[0];
          lastFetchEnd = keys[keys.length-1];
          storeInCache(keys, result);
          if (DEBUG) {
            for (int i =0; i< result.length;i++) {
                System.out.println("result[i]0-----------------------" + result[i]);
            }
          }
          return result;
       }
    }
    else { // all found in cache, or a single missing sub-block
        lastFetchStart = keys[0];
        lastFetchEnd = keys[keys.length-1];
    }


    // not all keys in cache - get as much as possible from cache
    Object[] result = new Object[keys.length];
    for (int i=0, len=keys.length; i<len; i++) {
      int index = index(keys[i]);
      if (inCache(index))
         result[i] = values[index];
    }
     if (DEBUG) {
        for (int i =0; i< result.length;i++) {
            System.out.println("result[i]1-----------------------" + result[i]);
        }
     }

    if (nFound == keys.length)
      return result;

    if (haveSubBlock) {
      long[] subKeys = new long[nMisses];
      System.arraycopy(keys, blockStart, subKeys, 0, nMisses );
      // This recursion only sees keys that all miss, so its sub-block test fails and it goes to
      // the bulk or per-key path without recursing again.
      Object[] subResult = getFromCache(subKeys, readFully);
      // A short sub-result truncates the whole result after the block, so the return length
      // matches the number of values read in order.
      if (subResult.length < nMisses)
         result = Util.resizeArray(result, blockStart+subResult.length);
      System.arraycopy(subResult, 0, result, blockStart, subResult.length);
    }
    else {
      int i = 0;
      try {
         for (int len=keys.length; i< len;i++) {
             int index = index(keys[i]);
             if (!inCache(index))
                result[i] = getFromSecondaryCache(keys[i]);
         }
      }
      catch (CacheException ce) {
         if (readFully)
            throw ce;
         // keep the values read before the failing key
         result = Util.resizeArray(result, i);
      }
    }
     if (DEBUG) {
        for (int i =0; i< result.length;i++) {
            System.out.println("result[i]2-----------------------" + result[i]);
        }
     }

    return result;

  }

  /**
   * Retrieve a series of values from the cache buffer corresponding to
   * the Series item ids identified by the <tt>startKey</tt> and
   * <tt>endKey</tt> arguments.  Use the readFully flag to determine
   * if an Exception should be immediately terminated should a item
   * value unavaialable.  If only partial data is acceptable, the
   * size of the return array will correspond to the number of values
   * successfully read.  For example, consider the case where <tt>startKey</tt>
   * is 1 and endKey is 10, this translates to a request to read 10 Series
   * item values.  Of the item identified by ids 1-10, only 8 are
   * actually available.  If readFully is <tt>true</tt>, then a
   * CacheException will be thrown, otherwise an Object[] containing
   * the values for item with Series item ids 1-8 will be returned.
   *
   * @param startKey Series item id denoting first item value to retrieve
   * @param endKey Series item id denoting last item value to retrieve
   * @param readFully Boolean flag indicating whether every individual
   * value should succeed or whether some values can be missing.
   *
   * @return Object[] containing the examined Series item values from the Cache.
   * @throws CacheException
   */
  public synchronized Object[] getFromCache(long startKey, long endKey, boolean readFully)
      throws CacheException
  {
    if (DEBUG)
      System.out.println(" primaryCache: startKey:" + startKey +
                         " endKey:" + endKey);

    if (startKey == endKey)
    {
      int index = index(startKey);
      if (inCache(index))
        return new Object[] {values[index]};
    }

    // adjust end if it would allow for better vectorization...
    int size = (readFully) ? 0 : lookAheadSize;
    long[] keys = computeCacheKeyRange(startKey, endKey, size);
    boolean same = true;
    // This checks that the computed keys run consecutively from startKey. Only then can results be
    // returned as they are.
    for (long s=startKey, i=0, len=keys.length; same && i<len; s++, i++)
    {
      same = keys[(int)i] == s;
      if (DEBUG)
        System.out.println("keys[i]:" + keys[(int)i] + " i:" + i + " s:" + s);
    }
    Object[] results = getFromCache(keys, readFully);


    // are we done ?
    int len = keys.length;
    if (same && len > 0)
    {
      long lastKey = keys[len - 1];
      if (lastKey >= endKey)
        return results;
    }

    // results is not complete/correct, so try to fix again from primary cache
    boolean found = false;
    int i=0;
    for (len = keys.length; i < len && !(found = keys[i] == startKey); i++);
    if ( found )
    {
       // The copy starts at startKey's position in the keys. Its end uses the length of the full
       // keys array, which is capped by the results length.
       return (Object[]) Util.copyArray(results,i, Math.min(results.length, i + len));
    }
     throw new CacheException(Message.format(RB.getStringResource("keyNotInCache.ex.txt"), new Long(startKey)));
  }

  /**
   * Compute an array of keys that correspond to a series of item ids in a
   * given range.  Further qualify this range, using a separate direction key, to
   * accommodate the case where the reading direction (FORWARDS or BACKWARDS)
   * needs to be explicitly denoted.  In other words, start reading from a given
   * position and read in a given direction.
   *
   * @param start Series item id denoting the starting position of the
   * range.
   * @param end Series item id denoting the ending position of the
   * range.
   * @param size Maximum number of ids to return in the range computed.
   * @return long array of ids representing valid hits in the
   * requested range of ids or [] if none exist.
   */

  public synchronized long[] computeCacheKeyRange(long start, long end, int size)
     throws CacheException {
    inferReadDirection(start);
    if (DEBUG) System.out.println("secondaryCache.computeCachekeyRange(" + start + ", " + end + ", " + size + ")");
    return secondaryCache.computeCacheKeyRange(start, end, size);
  }


  public String toString(long[] keys) {
     StringBuffer b = new StringBuffer();
     b.append("{");
     for (int i=0, keysLen=keys.length; i<keysLen;i++) {
        long key = keys[i];
        b.append(key);
        b.append(",");
     }
     b.append("}");
     return b.toString();
  }

  /**
   * Compute an array of keys that correspond to a series of series item ids in a
   * given direction.  The return array is set to a size
   * of <code>size</code> elements.  If the direction is BACKWARDS,
   * then the key array elements correspond to (key-size+1, key).
   *
   * For example, computeDirectionalCacheKeyRange(10, 3, FORWARDS) returns an array
   * containing (10, 11, 12).
   *
   * @param key long containing starting cache key.
   * @param size integer indicating amount of keys to process.
   * @param direction defines the directionality of the operation: BufferHints.READ_BACKWARD for backwards, anything else for forwards.
   * @return array of containing computed keys
   * @throws CacheException
   */
  public static synchronized long[] computeDirectionalCacheKeyRange(long key, int size, int direction) throws CacheException {
    long[] keys;
    if (direction == BufferHints.READ_BACKWARD)
       keys = computeSequentialKeyRange(key-size+1, key, size);
    else
       keys = computeSequentialKeyRange(key, key+size-1, size);
    return keys;
  }

   // What values would be read given the specified range?
  /**
   * Computes all the cache keys that corresponding to a range identified
   * by the <code>startKey</code> and <code>endKey</code> parameters.
   * The result contains consecutive Series item ids beginning at
   * <code>startKey</code>; its length is the larger of the number of ids
   * in the range and <code>size</code>.
   *
   * @param startKey Series item id denoting the starting position of
   * the range.
   * @param endKey Series item id denoting the ending position of
   * the range.
   * @param size Minimum number of keys to return.
   * @return long array of consecutive keys.
   */
  public static long[] computeSequentialKeyRange(long startKey, long endKey, int size) {
     // The range length is cast to int before adding 1, so a span over the int range overflows.
     // When size is larger than the range, keys continue past endKey.
     int nKeys = Math.max((int) (endKey-startKey) + 1, size);
     long[] keys = new long[nKeys];
     for (int i=nKeys-1; i>=0; i--)   // count down to make sure largest value gets computed
        keys[i] = startKey + i;
     return keys;
  }


  public static long[] computeSequentialKeyRange(long startKey, long endKey)
  {
    return computeSequentialKeyRange(startKey, endKey, 0);
  }


  /**
   * Retrieve all of the Series item ids from the Cache.
   *
   * @return array of all Series item id for which a value is stored in the
   * cache.
   */
  public synchronized long[] getCacheKeys() throws CacheException {
     int n = 0;
     for (int index = size()-1; index >= 0; index--)
        if ( inUse.get(index))
           n++;

     long[] keys = new long[n];
     int size = size();
     int j=0;
     for (int index = 0; index < size; index++)
     {
        if (inUse.get(index))
          keys[j++] = key(index);
     }
    return keys;
  }


  /**
   * Indicates whether a specified Series item id is present in the cache.
   *
   * @param key Series item id
   *
   * @return true if the cache contains the specified key false otherwise.
   * @throws CacheException
   */
  public synchronized boolean cacheContainsKey(long key) throws CacheException {
      int index = index(key);
      return inCache(index);
  }


  /**
   * Clear all data from the Data Cache object.
   */
  public synchronized void invalidateCache() {
    for (int index = size()-1; index >= 0; index--) {
      inUse.clear(index);
      values[index] = null;
    }
    count = 0;
  }


  /**
   * Clear the cached data item value associated w/ a given id.
   *
   * @param key Series item id whose value should be cleared.
   *
   * @throws CacheException
   */
  public synchronized void invalidateCache(long key) throws CacheException {
      int index = index(key);
      // A key outside the window is not cached, so nothing changes. The count only drops for slots
      // that were actually in use.
      if (inCache(index)) {
        count--;
        inUse.clear(index);
        values[index] = null;
      }
  }


  /**
   * Store the specified value, mapped to the specified key in the Cache Object.
   * If the key lies outside the cached window then the contents
   * are shifted using accommodateKeys(long, long)
   *
   * @param key Series item id for which item value is being stored.
   * @param value value for the item being stored.
   *
   * @throws CacheException
   */
  public synchronized void storeInCache(long key, Object value) throws CacheException {
      int index = index(key);
      int s = size();
      if (index < 0 || index >= s) {
         // Moving the window aims to place the key at about the middle of the cache, so nearby
         // keys on either side fit afterwards.
         accommodateKeys(key-s/2, key);
         index = index(key);
      }
      storeInCacheQuickly(index, value);
  }


  /**
   * Resize the contents of the Cache to accommodate a requested bounds of
   * Series items.
   *
   * @param startKey the new lower bound for the series item ids that need to
   * be accommodated
   * @param endKey the new upper bound for the series item ids that need to
   * be accommodated
   * @throws CacheException
   */
  protected void accommodateKeys(long startKey, long endKey) throws CacheException
  {
    long startIndex = index(startKey);
    long endIndex = index(endKey);
    int size = size();

    if (startIndex >= 0 && endIndex < size)
      return;

    // the requested range must fit in the cache
    if ((endKey - startKey) >= size)
       throw new CacheException(Message.format(RB.getStringResource("cacheOverflow.ex.txt"), new Long(endKey - startKey)));

    long firstKey = key(0);
    // With no overlap, nothing old survives. The cache is cleared and startKey is mapped to slot
    // 0.
    boolean noOverlap = (firstKey + maxSize < startKey || endKey < firstKey);
    // The delta is half of the free room left after the requested span. With maxSize 128 and a
    // span of 10, delta is 59.
    int delta = (int) Math.floor((maxSize - (endKey - startKey + 1)) / 2);

    int from, to, n;
    long newOffset;
    if (noOverlap) {
      invalidateCache();
      offset = -startKey;
      return;
    }
    else if (startKey > firstKey) { // existing values are at front...
      from = index(startKey) - delta;
      to = 0;
      n = delta;
      newOffset = offset - from;
    }
    else { // existing values are at back...
      from = (int) (endKey - firstKey + 1);
      to = (int) (delta + (endKey - startKey) + 1); // shift back
      n = (int) (maxSize - (endKey - startKey + 1) - delta);
      newOffset = (int) (delta - startKey);
    }

    if (DEBUG) {
      System.out.println("accommodateKeys(startKey="+startKey+", endKey="+endKey+")");
      System.out.println("accommodateKeys: offset was " + offset + ", becomes " + newOffset + ", size = " + maxSize);
      System.out.println("accommodateKeys: move " + n + " items from " + from + " to " + to);
    }

    // The old arrays are kept so surviving entries can be copied into new arrays under the new
    // offset. storeInCacheQuickly recounts them into count.
    BitSet oldBitSet = inUse; // contains state.
    Object[] oldValues = values;  // contains values
    offset = newOffset;
    inUse = new BitSet(size);
    values = new Object[size];
    count = 0;

    for ( ; n>0; n--) {
      if (oldBitSet.get(from)) {
        if (DEBUG) System.out.println("accommodateKeys:\tmove [" + oldValues[from] + "] from " + from + " to " + to);
        storeInCacheQuickly(to, oldValues[from]);
      }
      from++;
      to++;
    }
  }


  protected void storeInCacheQuickly(int index, Object value) throws CacheException {
     if (!inUse.get(index))
        count++;
     inUse.set(index);
     values[index] = value;
  }


  /**
   * Stores the item values and associates them w/ their corresponding
   * series item ids.
   *
   * @param keys Series item id values for which item values are being
   * stored.
   * @param newValues values of the item values being stored.
   *
   * @throws CacheException
   */
  protected synchronized void storeInCache(long[] keys, Object[] newValues) throws CacheException
  {
    // An empty result leaves the window and count unchanged.
    if (newValues.length == 0) // don't cache "nothing"
      return;

    // our caching algorithm does not assume that inputs are sorted, or
    // that they are contiguous.

    // For now, assume they are not sorted, but they are contiguous.

    int nKeys = newValues.length;
    int lastIndex = nKeys - 1;
    long lastKey = keys[nKeys-1];
    // Backwards reads keep the trailing run of keys that fit in one window ending at the last key.
    // Forwards reads keep the leading run from the first key. Keys beyond the window are dropped,
    // not stored.
    if (direction == BufferHints.READ_BACKWARD) {
        long minKey = (lastKey - size()+1);
        int firstIndex = nKeys - 1;
        for (int index=nKeys-2; index >= 0 && keys[index] <= lastKey && keys[index] >= minKey;index--)
           firstIndex = index;

        accommodateKeys(keys[firstIndex], lastKey);

        for (int index=firstIndex; index < nKeys; index++)
           storeInCacheQuickly(index(keys[index]), newValues[index]);
    }
    else {
       long firstKey = keys[0];
       long maxKey = firstKey + size() -1;
       lastIndex = 0;
       int firstIndex = 0;
       for (int index=1; index<keys.length && keys[index] <= lastKey && keys[index] <= maxKey; index++) {
          lastIndex = index;
       }
        accommodateKeys(keys[0], keys[lastIndex]);
       for (int index=firstIndex; index <= lastIndex; index++)
           storeInCacheQuickly(index(keys[index]), newValues[index]);
    }
  }

   /**
    * Configures this object to use the values in a supplied BufferHints object.
    * @param hints a BufferHints object specifying the cache settings for this object.
    */
   public void useBufferHints(BufferHints hints)
   {
     while (hints != null) {
       try {
         // With the read bit set, random access sets the cache size and sequential access the
         // look ahead size.
         if ((hints.how & BufferHints.READ_ACCESS) == BufferHints.READ_ACCESS) {
           // Note that "replace" cannot be used in conjunction with any
           // strategies for replacing the values. Also note that
           // some buffer hints do not specify a resize operation and
           // are side effects of another operation, e.g., using "direction"
           // implies "REPLACE".
           if (hints.what == BufferHints.RANDOM_ACCESS)
              configureCache(hints.count, -1, -1, -1, -1);
           else if (hints.what == BufferHints.SEQUENTIAL_ACCESS)
              configureCache(-1, hints.count, -1, -1, -1);
         }
         super.useBufferHints(hints);
       } catch (CacheException ce) {
         // hints that cannot be applied are skipped
       }
       hints = hints.moreHints;
     }
   }


  /**
   * Configure cache operational parameters directly.  If the new size
   * of the intende cache is larger than the current one being used,
   * then it is resized appropriately under the assumption that this
   * resizing will be sparingly performed.
   * @param maxCacheSize the new maximum size of the cache.
   * @param bufferLookAhead amount of items to be retrieved during a
   * read operation.
   * @param thresholdType threshold percentage of items to be present
   * before bulk reads are done, or threshold count of items to be present.
   * @param thresholdValue threshold count size used to establish whether
   * a bulk read should be performed.
   * @param accessType the new type of access the cache will support
   *
   * @throws CacheException
   */
  public synchronized void configureCache(int maxCacheSize, int bufferLookAhead,
                                          int thresholdType, int thresholdValue,
                                          int accessType) throws CacheException {

    // Only slots below both the old and new size carry their in-use flags over. Bits are not
    // shifted, and the count is rebuilt from the kept flags.
    if (maxCacheSize > values.length || (maxCacheSize-values.length) > values.length/2) {
       BitSet newBitSet = new BitSet(maxCacheSize);
       int newCount = 0;
       // resize contents to accommodate new cache area
       for (int i=0, max=Math.min(this.maxSize, maxCacheSize); i<max; i++)
          if (inUse.get(i)) {
             newCount++;
             newBitSet.set(i);
          }
       values = Util.resizeArray(values, maxCacheSize);
       inUse = newBitSet;
       count = newCount;
    }

    super.configureCache(maxCacheSize, bufferLookAhead, thresholdType, thresholdValue, accessType);
  }




}
