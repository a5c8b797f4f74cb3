/*
 * Tests SequentialCache over a fake store. A miss loads a batch of keys, later reads of keys in
 * that batch are served without the store, and descending reads turn the load direction, which is
 * passed on to the store as a hint. Hints can also set capacity and batch size. Further tests
 * cover explicit store and invalidate calls, error messages for keys that cannot be loaded, the
 * count of held keys, and the fixed or growable LongQueue.
 */
package com.ralnoro.models;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CacheTest {

    /** A store of "v" + id for ids 0 to 99 that records what it is asked. */
    static class Store implements StaticCacheInterface {
        /**
         * Single loads are logged as a Long, and batch loads are logged as "count@first", for
         * example "5@3" for keys 3 to 7.
         */
        final List requests = new ArrayList();
        int direction = BufferHints.READ_FORWARD;
        public Object getFromCache(long id) throws CacheException {
            requests.add(Long.valueOf(id));
            if (id < 0 || id > 99) throw new CacheException("no " + id);
            return "v" + id;
        }
        public Object[] getFromCache(long[] ids, boolean readFully) throws CacheException {
            requests.add(SequentialCache.computeSequentialKeyRange(ids[0], ids[ids.length - 1]).length + "@" + ids[0]);
            List found = new ArrayList();
            // The loop stops at the first id outside 0 to 99, so the result can be shorter than
            // ids.
            for (int i = 0; i < ids.length && ids[i] >= 0 && ids[i] <= 99; i++) found.add("v" + ids[i]);
            if (readFully && found.size() < ids.length) throw new CacheException("short");
            return found.toArray();
        }
        public long[] computeCacheKeyRange(long start, long end, int size) throws CacheException {
            // With a single key the range runs size keys from it in the current direction.
            // Otherwise it runs from start, padded up to size keys.
            if (start == end) return SequentialCache.computeDirectionalCacheKeyRange(start, size, direction);
            return SequentialCache.computeSequentialKeyRange(start, end, size);
        }
        public void useBufferHints(BufferHints hints) {
            if (hints.what == BufferHints.READ_DIRECTION) direction = hints.how;
        }
        public int getCacheKeyUse() { return 0xFF; }
    }

    @Test
    void sequentialCacheOverAStore() throws Exception {
        Store store = new Store();
        // A miss on key 3 produces the batch "5@3", so 5 is the batch size; 20 is taken as the
        // capacity.
        SequentialCache cache = new SequentialCache(store, 20, 5);
        assertEquals(BufferHints.READ_FORWARD, store.direction);
        assertEquals("v3", cache.getFromCache(3));
        assertEquals(List.of("5@3"), store.requests);
        assertEquals("v5", cache.getFromCache(5));
        assertArrayEquals(new long[] {3, 4, 5, 6, 7}, cache.getCacheKeys());
        assertArrayEquals(new Object[] {"v4", "v7"}, cache.getFromCache(new long[] {4, 7}, true));
        // Keys 5, 4 and 7 fall inside the loaded window 3 to 7, so the store is not asked again.
        assertEquals(1, store.requests.size());
        assertArrayEquals(new Object[] {"v10", "v11", "v12"}, cache.getFromCache(10, 12, true));
        // Key 100 is outside the store, and with readFully false the two keys found are returned.
        assertArrayEquals(new Object[] {"v98", "v99"}, cache.getFromCache(new long[] {98, 99, 100}, false));
        assertEquals(0xFF, cache.getCacheKeyUse());

        cache.storeInCache(60, "x");
        assertEquals("x", cache.getFromCache(60));
        cache.invalidateCache(60);
        assertFalse(cache.cacheContainsKey(60));
        cache.invalidateCache();
        assertEquals(0, cache.count());

        // The cache reports a key it cannot load in its own words, not with the store's "no 150".
        CacheException missing = assertThrows(CacheException.class, () -> cache.getFromCache(150));
        assertEquals("Key 150 is not in the cache.", missing.getMessage());
        // With readFully true, the missing key 100 makes the whole request fail.
        assertThrows(CacheException.class, () -> cache.getFromCache(new long[] {97, 98, 99, 100}, true));
    }

    @Test
    void backwardReadingTurnsTheLookAhead() throws Exception {
        Store store = new Store();
        SequentialCache cache = new SequentialCache(store, 20, 5);
        cache.getFromCache(90);
        cache.getFromCache(80);
        cache.getFromCache(70);
        // Three descending reads switch the cache to backward reading, and the cache passes this
        // on to the store as a hint.
        assertEquals(BufferHints.READ_BACKWARD, cache.getDirection());
        assertEquals(BufferHints.READ_BACKWARD, store.direction);
        store.requests.clear();
        assertEquals("v60", cache.getFromCache(60));
        // A backward window of 5 keys ending at 60 is 56 to 60, hence "5@56", and key 61 is not
        // loaded.
        assertEquals(List.of("5@56"), store.requests);
        assertTrue(cache.cacheContainsKey(56));
        assertFalse(cache.cacheContainsKey(61));
    }

    @Test
    void keyRangesAndHints() throws Exception {
        // The range 5 to 7 is padded up to 5 keys, giving 5 to 9.
        assertArrayEquals(new long[] {5, 6, 7, 8, 9}, SequentialCache.computeSequentialKeyRange(5, 7, 5));
        // Three keys backward from 10 are 8 to 10; forward they are 10 to 12.
        assertArrayEquals(new long[] {8, 9, 10}, SequentialCache.computeDirectionalCacheKeyRange(10, 3, BufferHints.READ_BACKWARD));
        assertArrayEquals(new long[] {10, 11, 12}, SequentialCache.computeDirectionalCacheKeyRange(10, 3, BufferHints.READ_FORWARD));

        Store store = new Store();
        SequentialCache cache = new SequentialCache(store, 20, 5);
        // The outer hint's count of 40 sets the capacity, and the chained sequential hint's count
        // of 8 sets the batch size, seen as "8@0".
        BufferHints hints = new BufferHints(BufferHints.RANDOM_ACCESS, BufferHints.READ_ACCESS, 40, null,
                new BufferHints(BufferHints.SEQUENTIAL_ACCESS, BufferHints.READ_ACCESS, 8));
        cache.useBufferHints(hints);
        assertEquals(40, cache.getCacheCapacity());
        cache.getFromCache(0);
        assertEquals(List.of("8@0"), store.requests);
        cache.useBufferHints(new BufferHints(BufferHints.READ_DIRECTION, BufferHints.READ_BACKWARD, 0));
        assertEquals(BufferHints.READ_BACKWARD, store.direction);
        // toString prints what and how in hex and nests the chained hint.
        assertTrue(hints.toString().startsWith("<BufferHints what: 0x2000, how: 0x1, count: 40, data: null<BufferHints what: 0x1000"));
        CacheException overflow = assertThrows(CacheException.class, () -> cache.accommodateKeys(100, 150));
        // 100 to 150 is 50 keys, more than the capacity of 40.
        assertEquals("A range of 50 keys does not fit in the cache.", overflow.getMessage());
    }

    @Test
    void longQueue() throws Exception {
        // The capacity is 2 and is fixed, so a third queue call throws.
        LongQueue queue = new LongQueue(2);
        queue.queue(1);
        queue.push(2);
        assertTrue(queue.isFull());
        IllegalStateException full = assertThrows(IllegalStateException.class, () -> queue.queue(3));
        assertEquals("The queue is full.", full.getMessage());
        LongQueue copy = (LongQueue) queue.clone();
        assertEquals(1, queue.dequeue());
        queue.queue(3);
        // After 1 is dequeued and 3 is queued, pop returns 3, the latest value queued, and peek
        // then sees 2.
        assertEquals(3, queue.pop());
        assertEquals(2, queue.peek());
        // The clone is independent: it still holds 1 at its head.
        assertEquals(1, copy.peek());
        queue.removeAll();
        IllegalStateException empty = assertThrows(IllegalStateException.class, queue::dequeue);
        assertEquals("The queue is empty.", empty.getMessage());

        // Growable queues exceed their initial capacity; dequeue gives the first of five values
        // and pop gives the last.
        LongQueue growable = new LongQueue(1, true);
        for (long i = 0; i < 5; i++) growable.queue(i);
        assertFalse(growable.isFull());
        assertEquals(0, growable.dequeue());
        assertEquals(4, growable.pop());
        assertThrows(IllegalArgumentException.class, () -> new LongQueue(0));
    }

    @Test
    void keyTheStoreLacks() throws Exception {
        Store store = new Store() {
            public long[] computeCacheKeyRange(long start, long end, int size) throws CacheException {
                // For keys above 99 the store now offers an empty range, and the cache still
                // throws the same message.
                return start > 99 ? new long[0] : super.computeCacheKeyRange(start, end, size);
            }
        };
        CacheException missing = assertThrows(CacheException.class, () -> new SequentialCache(store, 20, 5).getFromCache(150));
        assertEquals("Key 150 is not in the cache.", missing.getMessage());
    }

    @Test
    void loweredCapacityAndKeysBelowTheWindow() throws Exception {
        SequentialCache cache = new SequentialCache(new Store(), 20, 5);
        cache.getFromCache(10);
        cache.configureCache(3, -1, -1, -1, -1);
        // Lowering the capacity to 3 while 5 keys are held leaves the cache full.
        assertTrue(cache.isFull());
        cache.invalidateCache(-50);
        // Invalidating a key below the loaded window removes nothing.
        assertEquals(5, cache.count());
    }

    @Test
    void countMatchesTheKeysHeld() throws Exception {
        SequentialCache cache = new SequentialCache(new Store(), 20, 5);
        for (long id = 0; id < 25; id++) cache.getFromCache(id);
        // Twenty-five reads exceed the capacity of 20, and count must still agree with the keys
        // actually held.
        assertEquals(cache.getCacheKeys().length, cache.count());
    }
}
