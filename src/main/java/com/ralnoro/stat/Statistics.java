/*
 * Enum-style set of 39 named statistics, each an int value from 1 to 39. Each constructor prepends
 * the new constant to a list headed by the static field first. The constants are declared from VAR
 * (39) down to CSS (1), so the finished list runs CSS, CV, ..., VAR in ascending value order.
 * Lookups by index, value or name pass that list head to the inherited Enum helpers. Serialization
 * writes only the int value, and read maps it back to the existing constant.
 */
package com.ralnoro.stat;

import com.ralnoro.util.Countable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class Statistics extends com.ralnoro.util.Enum implements Countable {
   
    /**
     * Declared before the constants so this null initializer runs before any constant links itself
     * in; placed after them, it would wipe out the list they built.
     */
    private static Statistics first = null;

   
    /**
     * Must equal the number of constants declared below, since getEnums sizes its array from it
     * and would overflow if more were added.
     */
    public static final int count = 39;

    /**
     * Constants link themselves into a list, the newest one first.
     */
    private Statistics(String name, int value) {
        super(name, value);
	// Prepend: next points to the previously built constant, so after the last declaration first
	// is CSS and VAR, built first, ends the list.
	next = first;
	first = this;
    }

   
    public int count() {
        return count;
    }

  
    public Statistics getNext() {
        // The cast holds because the constructor links only Statistics constants.
        return (Statistics)next;
    }

   
    public com.ralnoro.util.Enum getNextEnum() {
        return next;
    }

  
    public int getIndex() {
        // Resolves the position against the list that starts at first, so it follows list order
        // rather than the value.
        return getIndex(this,first);
    }

  
    public static Statistics get(int index) {
        return (Statistics)get(index,first);
    }

   
    public static Statistics getEnum(int value) {
        return (Statistics)getEnum(value,first);
    }

   
    public static Statistics get(String name) {
        return (Statistics)get(name,first);
    }

    /**
     *
     * @serialData Writes out the <code>value</code> of this enum constant instead of the constant.
     */
    public void write(ObjectOutputStream s)
       throws IOException
    {
       // Only the int is written; read turns it back into the shared constant, so identity
       // comparisons keep working.
       s.writeInt(getValue());
    }

    /**
     *
     * @serialData Reads in <code>value</code> of this enum constant and maps it to the appropriate 
     *              enum object
     */
    public static Statistics read(ObjectInputStream s)
       throws IOException
    {
      int value = s.readInt();
      Statistics e = getEnum(value);
      // A value with no constant, such as 0 or 40, has no mapping and fails the read.
      if ( e == null ) throw new IOException();
      return e;
    }

    public static Statistics getFirst() {
        return first;
    }
    public static Statistics[] getEnums() {
       // Filled in list order: array[0] is CSS (value 1) and array[38] is VAR (value 39); the loop
       // ends when getNext returns null after VAR.
       Statistics[] array = new Statistics[count];
       Statistics temp = getFirst();
       for ( int i = 0; temp != null; i++, temp = temp.getNext()) {
           array[i] = temp;
       }
       return array;
    }

/**
 * Declared in descending value order on purpose, since prepending reverses it.
 */
public static final Statistics VAR = new Statistics("VAR",39);
public static final Statistics USS = new Statistics("USS",38);
public static final Statistics UCLM = new Statistics("UCLM",37);
public static final Statistics T = new Statistics("T",36);
public static final Statistics SUMWGT = new Statistics("SUMWGT",35);
public static final Statistics SUM = new Statistics("SUM",34);
public static final Statistics STDMEAN = new Statistics("STDMEAN",33);
public static final Statistics STDERR = new Statistics("STDERR",32);
public static final Statistics STD = new Statistics("STD",31);
public static final Statistics SKEWNESS = new Statistics("SKEWNESS",30);
public static final Statistics SIGNRANK = new Statistics("SIGNRANK",29);
public static final Statistics RANGE = new Statistics("RANGE",28);
public static final Statistics QRANGE = new Statistics("QRANGE",27);
public static final Statistics Q3 = new Statistics("Q3",26);
public static final Statistics Q1 = new Statistics("Q1",25);
public static final Statistics PROBT = new Statistics("PROBT",24);
public static final Statistics PROBS = new Statistics("PROBS",23);
public static final Statistics PROBN = new Statistics("PROBN",22);
public static final Statistics PROBM = new Statistics("PROBM",21);
public static final Statistics P99 = new Statistics("P99",20);
public static final Statistics P95 = new Statistics("P95",19);
public static final Statistics P90 = new Statistics("P90",18);
public static final Statistics P5 = new Statistics("P5",17);
public static final Statistics P10 = new Statistics("P10",16);
public static final Statistics P1 = new Statistics("P1",15);
public static final Statistics NORMAL = new Statistics("NORMAL",14);
public static final Statistics NOBS = new Statistics("NOBS",13);
public static final Statistics NMISS = new Statistics("NMISS",12);
public static final Statistics N = new Statistics("N",11);
public static final Statistics MSIGN = new Statistics("MSIGN",10);
public static final Statistics MODE = new Statistics("MODE",9);
public static final Statistics MIN = new Statistics("MIN",8);
public static final Statistics MEDIAN = new Statistics("MEDIAN",7);
public static final Statistics MEAN = new Statistics("MEAN",6);
public static final Statistics MAX = new Statistics("MAX",5);
public static final Statistics LCLM = new Statistics("LCLM",4);
public static final Statistics KURTOSIS = new Statistics("KURTOSIS",3);
public static final Statistics CV = new Statistics("CV",2);
public static final Statistics CSS = new Statistics("CSS",1);

}
