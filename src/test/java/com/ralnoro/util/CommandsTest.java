/*
 * Exercises the command utilities: CompositeCommand runs two commands in order and undoes them in
 * reverse, ConditionEvaluation picks a value for a column from an ordered list of conditions,
 * UserInfo stores keyed strings, and Classes and GlobalInfoTable check and load types by name. A
 * shared log list records the calls, so their expected order can be compared in one assertion.
 */
package com.ralnoro.util;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.ComponentException;
import com.ralnoro.GlobalInfoTable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class CommandsTest {

    /** Records what it is asked to do and answers apply with a set code. */
    static class Step implements Command, ApplyInterface {
        final String name;
        final List log;
        /**
         * Code returned by apply; a non-zero code from the first Step makes a CompositeCommand
         * stop before its second command.
         */
        final int code;
        Step(String name, List log, int code) { this.name = name; this.log = log; this.code = code; }
        public boolean isExecutable() { return code == 0; }
        public void execute(Object source) { log.add(name + ":" + source); }
        public int apply(Object source) { log.add(name + "?" + source); return code; }
        public boolean isUndoable() { return true; }
        public void undo() { log.add("undo " + name); }
        public String getText() { return name; }
        public void setText(String text) { }
    }

    @Test
    void compositeCommand() throws Exception {
        List log = new ArrayList();
        CompositeCommand both = new CompositeCommand(new Step("a", log, 0), new Step("b", log, 0));
        both.execute("x");
        both.undo();
        // Execution runs first then second; undo runs second then first.
        assertEquals(Arrays.asList("a:x", "b:x", "undo b", "undo a"), log);
        assertTrue(both.isExecutable() && both.isUndoable());

        log.clear();
        CompositeCommand stops = new CompositeCommand(new Step("a", log, 2), new Step("b", log, 0));
        // A non-zero code from the first command is returned at once and the second command is not
        // applied, as the log shows.
        assertEquals(2, stops.apply("y"));
        assertEquals(Arrays.asList("a?y"), log);
        CompositeCommand copy = (CompositeCommand) stops.clone();
        assertNotSame(stops, copy);
        // clone is shallow here: the copy holds the very same first command.
        assertSame(stops.getFirstCommand(), copy.getFirstCommand());
        // A null command is rejected at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new CompositeCommand(null, copy));
    }

    @Test
    void conditionEvaluation() {
        ConditionEvaluation evaluation = new ConditionEvaluation();
        // Each metadata row is a name and a type code; getColumnIndex gives the row position, so
        // age has index 1 and type 2.
        evaluation.setColumnMetadata(new Object[][] {{"name", Integer.valueOf(1)}, {"age", Integer.valueOf(2)}});
        assertEquals(2, evaluation.getColumnType("age"));
        assertEquals(1, evaluation.getColumnIndex("age"));
        AbstractCondition adult = new AbstractCondition() {
            public Object evaluate(ConditionEvaluationInterface e, Object[] row) {
                return ((Integer) row[e.getColumnIndex("age")]).intValue() >= 18 ? "adult" : null;
            }
        };
        AbstractCondition fallback = new AbstractCondition() {
            public Object evaluate(ConditionEvaluationInterface e, Object[] row) {
                return "minor";
            }
        };
        // Conditions are tried in list order and the first non-null result wins; adult returns
        // null under 18, so the fallback gives minor for an age of nine.
        evaluation.setConditions("age", Arrays.asList(adult, fallback));
        assertEquals("adult", evaluation.evaluateConditions("age", new Object[] {"Ann", 30}));
        assertEquals("minor", evaluation.evaluateConditions("age", new Object[] {"Bo", 9}));
        // A column with no conditions yields null.
        assertNull(evaluation.evaluateConditions("name", new Object[] {"Ann", 30}));
    }

    @Test
    void userInfo() throws Exception {
        UserInfo info = new UserInfo();
        assertTrue(info.isEmpty());
        assertNull(info.get("user"));
        info.put("user", "ann");
        info.put("host", "h1");
        // getKeys keeps insertion order.
        assertEquals(Arrays.asList("user", "host"), info.getKeys());
        UserInfo copy = (UserInfo) info.clone();
        info.remove("user");
        assertFalse(info.contains("user"));
        // The clone still holds the removed entry, so clone copies the entries rather than sharing
        // them.
        assertEquals("ann", copy.get("user"));
        copy.clear();
        assertTrue(copy.isEmpty());
        Map source = new HashMap();
        source.put("k", "v");
        assertEquals("v", new UserInfo(source).get("k"));
    }

    @Test
    void classesAndLoading() throws Exception {
        // Both checks accept a class name or a Class; an unknown name gives false rather than an
        // exception.
        assertTrue(Classes.implementsInterface(ArrayList.class, "java.util.Collection"));
        assertTrue(Classes.implementsInterface(UserInfo.class, MutableUserInfoInterface.class));
        assertFalse(Classes.implementsInterface(UserInfo.class, Serializable.class));
        assertFalse(Classes.implementsInterface(ArrayList.class, "no.such.Type"));
        assertTrue(Classes.extendsClass(ComponentException.class, "java.lang.RuntimeException"));
        assertFalse(Classes.extendsClass(String.class, Number.class));
        assertSame(UserInfo.class, Classes.loadClass("com.ralnoro.util.UserInfo", null, this));
        assertSame(Util.class, GlobalInfoTable.loadClass("com.ralnoro.util.Util"));
        // _loadClass wraps the ClassNotFoundException in a ComponentException and keeps it as the
        // cause.
        ComponentException e = assertThrows(ComponentException.class, () -> GlobalInfoTable._loadClass("no.such.Type"));
        assertTrue(e.getCause() instanceof ClassNotFoundException);
    }
}
