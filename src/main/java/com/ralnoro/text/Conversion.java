/*
 * SAS-style conversion formats that turn a double into a binary, octal or hex digit string fitted
 * to the format width, and parse such strings back into doubles. Both directions dispatch on the
 * first letter of the base format name held in info. getDefinedFormats registers the BINARYw, HEXw
 * and OCTALw entries that name this class.
 */
package com.ralnoro.text;

import java.util.Vector;

class Conversion extends SASNumericFormat {

  /**
   * Reused by every format call, which clears and returns this same buffer, so callers must copy
   * the text before the next call.
   */
  StringBuffer result = new StringBuffer(32);

  public Conversion() {
      super();
  }

  public StringBuffer format(double value) {
     result.setLength(0); 
     int width = info.getWidth();
     String base = info.getBaseFormat();
     switch(base.charAt(0)) {
     case 'B':
        // The cast truncates toward zero, so 5.9 with width 8 gives "101" padded to "00000101".
        long l = (long)value;
        fitToWidth(Long.toBinaryString(l),width,result);
        break;
     case 'O':
        long b = (long)value;
        fitToWidth(Long.toOctalString(b),width,result);
        break;
     // Handles 'H' and any other first letter.
     default:
        // widths of 16 and more show the raw bits of the double
        if ( width < 16 ) {
          long v = (long)value;
          fitToWidth(Long.toHexString(v).toUpperCase(),width,result);
        }
        else {
          long bits = Double.doubleToLongBits(value);
          fitToWidth(Long.toHexString(bits).toUpperCase(),width,result);
        }
        break;
     }
     return result;
   }

   public double informat(String value) {
     double result = 0;
     int width = info.getWidth();
     String base = info.getBaseFormat();
     switch(base.charAt(0)) {
     case 'B':
        result = binaryToDouble(value,width);
        break;
     case 'H':
        result = hexToDouble(value,width);
        break;
     case 'O':
        result = octalToDouble(value,width);
        break;
     }
     return result;
   }

   private void fitToWidth(String value, int width, StringBuffer result) {
     // Too long keeps the rightmost width characters, so "1101" at width 2 gives "01".
     if ( (width-value.length()) < 0 ) {
        result.append(value.substring(value.length() - width));
     }
     else {
        result.append(value);
        // pad with 0's
        for( int j = result.length(); j < width; j++) {
          // format has just cleared result, so its length equals the value length; "7" at width 3
          // gets two zeros, giving "007".
          result.insert(0,'0');
        }
     }
   }

   protected double hexToDouble(String value, int width) 
   {
     double result;
     long v = stringToLong(value,width,16);
     if ( width < 16 ) {
        result = (double)v;
     } else { 
        // Width 16 or more reads the digits as raw double bits, which mirrors the format side.
        result = Double.longBitsToDouble(v);
     }
     return result;
   }

   protected double binaryToDouble(String value, int width) 
   {
     long i = stringToLong(value,width,2);
     double result = (double)i;
     if ( info.isDecimalWidthSupported() ) {
        int dv = info.getDValue();
        // With d 2, binary "1010" (10) becomes 10 / 100 = 0.1.
        if ( dv != 0 )
            result = result/Math.pow(10,dv);
     }
     return result;
   }

   protected double octalToDouble(String value, int width) 
   {
     long i = stringToLong(value,width,8);
     double result = (double)i;
     if ( info.isDecimalWidthSupported() ) {
        int dv = info.getDValue();
        if ( dv != 0 )
            result = result/Math.pow(10,dv);
     }
     return result;
   }

   protected long stringToLong(String value, int width, int radix) 
   {
     int valueLength = value.length();
     long v = 0;
     int digit = 0;
     // This reduces to min(length, width), so a longer string is read from its leftmost width
     // characters: "11110000" at width 4 reads "1111", which is 15.
     int index = (valueLength > width) ?
             valueLength-(valueLength-width) : valueLength;
     index--;
     long place = 1;
     for (int i = 0; i < width && index >= 0; i++, index--, place *= radix) {
         // A character that is not a digit in the radix adds nothing but still takes a place, so
         // binary "1x1" gives 5.
         digit = Character.digit(value.charAt(index), radix);
         if (digit != -1) {
             // Long arithmetic keeps every bit: 16 hex digits give the 64 raw bits, sign included.
             v += digit * place;
         }
     }
     return v;
   }


    private static Object[] conversionFormats;
    /**
     * Builds the three entries on the first call and returns the same array on later calls.
     */
    static synchronized Object[] getDefinedFormats() {
      // The array is built lazily, once; concurrent first calls wait for it.
      if ( conversionFormats == null ) {
        Vector temp = new Vector(20,5);
        String className = Conversion.class.getName();
        // binary
        SASFormatEntry entry = new SingleEntry("BINARYw",className);
        entry.addPattern(8,64,null,true);
        entry.addPattern(1,7,null);
        temp.addElement(entry);
        // hex
        entry = new SingleEntry("HEXw",className);
        entry.addPattern(8,16,null,true);
        entry.addPattern(1,7,null);
        temp.addElement(entry);
        // octal
        entry = new SingleEntry("OCTALw",className);
        entry.addPattern(3,24,null,true);
        entry.addPattern(1,2,null);
        temp.addElement(entry);
        // copy to array
        conversionFormats = new Object[temp.size()];
        temp.copyInto(conversionFormats);
      }
      return conversionFormats;
    }

}
