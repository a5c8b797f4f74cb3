package com.ralnoro.text;

public class D extends SASNumericFormat {

 protected void init() {
   super.init();
   // check valid d-value
   if ( info.getDValue() < 0 ) {
       // A missing d value defaults to 3, or to 0 when the width is 3 or less; values above 16 are
       // capped at 16.
       info.setDValue((info.getWidth() > 3) ? 3 : 0);
   }
   else if ( info.getDValue() > 16) {
       info.setDValue(16);
   }
 }

 public StringBuffer format(double value) {
   int w = info.getWidth();
   int p = info.getDValue();
   String fmtName = null;
   SASFormat fmt;
   // A non-negative result selects that many decimals under F; a negative one falls back to BEST.
   int d = zfmtd(value,w,p);
   if ( d >= 0) {
      fmt = SASFormat.getInstance("F",w,d);
   } else {
      fmt = SASFormat.getInstance("BEST",w);
   }
   return new StringBuffer(fmt.format(new Double(value)));
 }

 public double informat(String value) {
   // Reading is not supported; always returns -1.
   return -1;
 }

 /**
 * Return number of digits to get full precision in the least
 * width possible.  It returns a negative number if it can't
 * preserve all the precision in width given, in which case
 * number of places precision loss is one less than the magnitude
 * of the number returned.
 *
 * Format rules:
 *
 * - if value starts in first width-precision places, we should
 *   be able to move it up by one place, assuming that we aren't
 *   going past width decimal places.
 *
 * As each decimal point moves in past the width-precision limit, we
 * drop the number of places.  if we reach 0, we have the right number.
 *
 * There's a few special cases.
 *
 * If the number is within epsilon*10**(-precision) of being at level of width,
 * then we put enough places to preserve precision.
 */
  protected int zfmtd(double value, int width, int precision) {
    // The log10 of zero would be undefined, so zero is handled before any width arithmetic.
    if ( value == 0 ) return 0;
    // For example, with width 12 and precision 3: w=10, extraPlaces=8, rightPlaces=3,
    // decimalPlace=6, leftPlaces=4.
    if ( precision < 1 ) precision = 3;
    int w = width-2;
    int extraPlaces = w - precision + 1;
    // The negative result encodes lost precision as width-7, at least 1.
    if ( extraPlaces < 2 ) return -Math.max(width-7,1);
    int rightPlaces = extraPlaces/2-1;
    int decimalPlace = rightPlaces + precision;
    int leftPlaces = w - decimalPlace;
    double absoluteValue = Math.abs(value);
    int magnitude = (int) Math.floor(Math.log10(absoluteValue));
    if ( magnitude < 0 ) {
        // For values below 1, this becomes the decimals needed to keep precision significant
        // digits; for 0.001 with precision 3, it is 3+3-1=5.
        magnitude = precision-magnitude-1;
        if ( magnitude <= decimalPlace ) return decimalPlace;
        decimalPlace = decimalPlace + leftPlaces - 1;
        if ( magnitude <= decimalPlace ) return decimalPlace;
        return -Math.max(width-7,1); // not enough precision
    }
    else if ( magnitude > w ) {
        return -Math.max(width-7,1);
    }
    // Each pass moves decimals to the integer side until the magnitude fits; it stops when no
    // decimals remain.
    while ( decimalPlace != 0) {
       if ( magnitude < leftPlaces ) {
           // The second test catches values whose rounding would spill into one more integer
           // digit.
           if ( (magnitude < leftPlaces-1) || (absoluteValue < Math.pow(10,leftPlaces)-0.5*Math.pow(10,leftPlaces-w)) ) {
                return decimalPlace;
           }
       }
       int increment = 0;
       extraPlaces = (precision - leftPlaces);
       if ( extraPlaces > 0 ) {
         increment += (decimalPlace - extraPlaces);
       }
       else {
         increment = decimalPlace;
       }
       leftPlaces += increment;
       decimalPlace -= increment;
    }
    return 0;
  }

    private static Object[] dFormats;
    static synchronized Object[] getDefinedFormats() {
      if ( dFormats == null ) {
        String className = D.class.getName();
        SASFormatEntry entry = new SingleEntry("Dw.d",className);
        // Range 12 to 32 is the flagged first pattern; 1 to 11 is also accepted.
        entry.addPattern(12,32,null,true);
        entry.addPattern(1,11,null);
        // copy to array
        dFormats = new Object[1];
        dFormats[0] = entry;
      }
      return dFormats;
    }

}
