package com.ralnoro.util;

/**
 * The base of the enumerations that link their constants into a list, each constant pointing to
 * the next through {@link #next}. A subclass keeps the head of its list and hands it to the
 * static lookups.
 */
public abstract class Enum {

    /** The name of the constant. */
    private String name;

    /** The value of the constant. */
    private int value;

    /** The next constant in the list. */
    protected Enum next;

    /**
     * For deserialisation; the new object joins no list.
     */
    protected Enum() {
    }

    /**
     * @param name the name of the constant
     * @param value the value of the constant
     */
    protected Enum(String name, int value) {
        // The constructor links nothing; the subclass sets next to build its list.
        this.name = name;
        this.value = value;
    }

    /**
     * @return the next constant in the list
     */
    public abstract Enum getNextEnum();

    /**
     * @return the value given to the constructor
     */
    public int getValue() {
        return value;
    }

    /**
     * @param value the value of the constant
     */
    protected void setValue(int value) {
        this.value = value;
    }

    /**
     * @return the name of the constant
     */
    public String toString() {
        return name;
    }

    /**
     * @param e a constant
     * @param first the head of its list
     * @return the position of e in the list, or -1 if it is not there
     */
    public static int getIndex(Enum e, Enum first) {
        int index = 0;
        // This is a linear walk by identity, so a constant from another list gives -1.
        for (Enum each = first; each != null; each = each.getNextEnum(), index++) {
            if (each == e) {
                return index;
            }
        }
        return -1;
    }

    /**
     * @param index a position in the list
     * @param first the head of the list
     * @return the constant at that position, or null
     */
    public static Enum get(int index, Enum first) {
        Enum each = first;
        for (int i = 0; each != null && i < index; i++) {
            each = each.getNextEnum();
        }
        // A negative index gives null, and an index past the end gives null because the walk runs
        // off the list.
        return index < 0 ? null : each;
    }

    /**
     * @param value a value given to a constructor
     * @param first the head of the list
     * @return the constant with that value, or null
     */
    public static Enum getEnum(int value, Enum first) {
        for (Enum each = first; each != null; each = each.getNextEnum()) {
            // If values repeat, the constant nearest the head wins.
            if (each.value == value) {
                return each;
            }
        }
        return null;
    }

    /**
     * @param name the exact name of a constant
     * @param first the head of the list
     * @return the constant with that name, or null
     */
    public static Enum get(String name, Enum first) {
        for (Enum each = first; each != null; each = each.getNextEnum()) {
            // Constants without a name are skipped, and the match is case-sensitive.
            if (each.name != null && each.name.equals(name)) {
                return each;
            }
        }
        return null;
    }
}
