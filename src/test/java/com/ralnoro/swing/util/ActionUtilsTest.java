/*
 * Builds a small tree of actions to check that ActionUtils.iterator walks nested ActionLists in
 * pre-order, each list before its members, and that invokeLater runs an action on the event
 * dispatch thread.
 */
package com.ralnoro.swing.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class ActionUtilsTest {

    /**
     * performAction records its name and whether it ran on the event dispatch thread;
     * actionPerformed does nothing.
     */
    static class Named extends AbstractAction implements Action {
        final List log;
        Named(String name, List log) { super(name); this.log = log; }
        public void actionPerformed(ActionEvent e) { }
        public void performAction() { log.add(getValue(NAME) + " on EDT " + SwingUtilities.isEventDispatchThread()); }
    }

    @Test
    void iteratesNestedListsInPreOrder() throws Exception {
        List log = new ArrayList();
        Named a = new Named("a", log), b = new Named("b", log), c = new Named("c", log);
        ActionList inner = new ActionList("inner", Arrays.asList(b, ActionList.SEPARATOR));
        ActionList root = new ActionList("root", Arrays.asList(a, inner, c));
        List seen = new ArrayList();
        for (Iterator i = ActionUtils.iterator(root); i.hasNext(); ) {
            seen.add(i.next());
        }
        assertEquals(Arrays.asList(root, a, inner, b, ActionList.SEPARATOR, c), seen);
        // A member that is not an action is only rejected when next reaches it, not when the
        // iterator is made.
        Iterator bad = ActionUtils.iterator(new ActionList("bad", Arrays.asList("text")));
        assertThrows(IllegalArgumentException.class, bad::next);

        ActionUtils.invokeLater(a);
        // Events run in the order they are queued, so once this empty task has run, the action
        // queued above has already finished.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Arrays.asList("a on EDT true"), log);
    }
}
