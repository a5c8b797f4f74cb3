/*
 * Exercises a cloning helper in two forms: a static call for single objects, and an instance that
 * records each original's copy so that a deeply cloned graph keeps its sharing. The node class
 * sends child cloning back through that instance. The last test makes two objects share an
 * identity hash and checks that the record still tells them apart.
 */
package com.ralnoro;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import org.junit.jupiter.api.Test;

class DeepCloneTest {

    /** A node of a graph, cloned through the support. */
    static class Node implements DeepClonable, Cloneable {
        Node left, right;
        /**
         * super.clone makes the field-by-field copy. In deep mode each child goes back through the
         * support, so a child reached twice comes back as the one copy already made, which is why
         * rootCopy.left and rootCopy.right are expected to be the same object.
         */
        public Object clone(DeepCloneSupport support, boolean deep) throws CloneNotSupportedException {
            Node copy = (Node) super.clone();
            if (deep) {
                copy.left = left == null ? null : (Node) support.clone(left, true);
                copy.right = right == null ? null : (Node) support.clone(right, true);
            }
            return copy;
        }
    }

    /** Cloneable without a public clone method. */
    static class Hidden implements Cloneable {
    }

    @Test
    void shallowAndDeepClones() throws Exception {
        ArrayList list = new ArrayList();
        list.add("x");
        Object copy = DeepCloneSupport.clone(list);
        assertEquals(list, copy);
        assertNotSame(list, copy);
        assertNull(DeepCloneSupport.clone("not cloneable"));
        CloneNotSupportedException e = assertThrows(CloneNotSupportedException.class,
                () -> DeepCloneSupport.clone(new Hidden()));
        assertTrue(e.getMessage().contains(Hidden.class.getName()));

        Node shared = new Node();
        Node root = new Node();
        root.left = shared;
        root.right = shared;
        DeepCloneSupport support = new DeepCloneSupport();
        Node rootCopy = (Node) support.clone(root, true);
        assertNotSame(shared, rootCopy.left);
        assertSame(rootCopy.left, rootCopy.right);
        assertSame(rootCopy, support.registered(root));
        assertSame(root.left, ((Node) new DeepCloneSupport().clone(root, false)).left);
    }

    @Test
    void originalsSharingAnIdentityHashKeepTheirOwnClones() {
        HashMap seen = new HashMap();
        Object first = null;
        Object second = null;
        // The loop keeps making objects until HashMap.put returns an earlier object stored under
        // the same identity hash, so first and second are different objects with equal hashes.
        while (first == null) {
            second = new Object();
            first = seen.put(Integer.valueOf(System.identityHashCode(second)), second);
        }
        DeepCloneSupport support = new DeepCloneSupport();
        support.register(first, "copy of first");
        assertNull(support.registered(second));
    }
}
