/*
 * Checks UsageVersion parsing, encoding and comparison, CloneSupport copies that keep the
 * collection class, and the comparator and predicate helpers, including the Pair element wrappers.
 */
package com.ralnoro.util;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.collection.Pair;
import com.ralnoro.collection.PairFirst;
import com.ralnoro.collection.PairSecond;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void usageVersions() throws Exception {
        UsageVersion v = UsageVersion.parseVersion("1.2.3");
        assertEquals("1.2.3", v.toString());
        // A missing minor part reads as 0 and a trailing dot is allowed, but a leading dot, a
        // fourth part or a major of 1000 is rejected.
        assertEquals("5.0", UsageVersion.parseVersion("5").toString());
        assertEquals(UsageVersion.parseVersion("5."), new UsageVersion(5, 0));
        assertThrows(ParseException.class, () -> UsageVersion.parseVersion(".5"));
        assertThrows(ParseException.class, () -> UsageVersion.parseVersion("1.2.3.4"));
        assertThrows(ParseException.class, () -> UsageVersion.parseVersion("1000"));
        // 1.2.3 encodes as 1*1000000 + 2*10000 + 3, and decode drops the fraction .4.
        assertEquals(1020003.0, v.encode());
        assertEquals(v, UsageVersion.decode(1020003.4));
        // Parts compare as numbers, so minor 2 sorts before minor 10.
        assertTrue(v.compareTo(new UsageVersion(1, 10)) < 0);
        assertEquals(0, v.compareMajorMinor(new UsageVersion(1, 2, 9)));
        // Ignoring the patch, 1.2 lies between 1.0 and 1.2, but it lies below 1.3.
        assertTrue(v.isCompatible(new UsageVersion(1, 0), new UsageVersion(1, 2)));
        assertFalse(v.isCompatible(new UsageVersion(1, 3), new UsageVersion(2, 0)));
        // With a null first argument, 1.0 is accepted and 0.9 refused.
        assertTrue(v.isReadCompatible(null, new UsageVersion(1, 0)));
        assertFalse(v.isReadCompatible(null, new UsageVersion(0, 9)));
    }

    @Test
    void copiesKeepTheCollectionType() {
        List vector = new Vector(Arrays.asList("a", "b"));
        List copy = CloneSupport.copyList(vector);
        assertTrue(copy instanceof Vector);
        assertNotSame(vector, copy);
        assertEquals(vector, copy);
        assertTrue(CloneSupport.copyList(new LinkedList(vector)) instanceof LinkedList);
        // A fixed-size Arrays.asList result is copied into an ArrayList; the other lists and maps
        // shown keep their own class, and a null map gives null.
        assertEquals(ArrayList.class, CloneSupport.copyList(Arrays.asList("x")).getClass());
        Map linked = new LinkedHashMap();
        linked.put("k", "v");
        assertEquals(LinkedHashMap.class, CloneSupport.copyMap(linked).getClass());
        assertTrue(CloneSupport.copyMap(new TreeMap(linked)) instanceof TreeMap);
        assertNull(CloneSupport.copyMap(null));
    }

    @Test
    void comparatorsAndPredicates() throws Exception {
        java.util.Comparator byLength = (a, b) -> ((String) a).length() - ((String) b).length();
        java.util.Comparator natural = (a, b) -> ((String) a).compareTo((String) b);
        CompositeComparator pair = new CompositeComparator(byLength, natural);
        // Length decides first; on equal lengths the second comparator decides, so bb follows aa.
        assertTrue(pair.compare("zz", "aaa") < 0);
        assertTrue(pair.compare("bb", "aa") > 0);
        CompositeComparator array = new CompositeComparator(new java.util.Comparator[] {
            new ConstantComparator(0), byLength, natural});
        assertTrue(array.compare("bb", "aa") > 0);
        // With both comparators null, the pair compares as equal.
        assertEquals(0, new CompositeComparator(null, null).compare("a", "b"));
        assertEquals(pair, new CompositeComparator(byLength, natural));
        assertEquals(-4, new ConstantComparator(-4).compare("a", "b"));
        assertTrue(ConstantPredicate.TRUE.predicate(null));

        Pair p1 = new Pair("a", Integer.valueOf(2));
        Pair p2 = new Pair("b", Integer.valueOf(1));
        // Plain Comparator here is this package's own type, not java.util.Comparator.
        Comparator generic = (a, b) -> GenericComparator.defaultInstance.compare(a, b);
        assertTrue(new PairFirst(generic).compare(p1, p2) < 0);
        assertTrue(new PairSecond(generic).compare(p1, p2) > 0);
        // Given a predicate, PairFirst tests the first element; a PairSecond with none answers
        // false.
        PairFirst firstIsA = new PairFirst(o -> "a".equals(o));
        assertTrue(firstIsA.predicate(p1));
        assertFalse(((PairFirst) firstIsA.clone()).predicate(p2));
        assertFalse(new PairSecond().predicate(p1));
        // compare expects Pair inputs and throws ClassCastException for a bare string.
        assertThrows(ClassCastException.class, () -> new PairFirst().compare("a", p1));
    }
}
