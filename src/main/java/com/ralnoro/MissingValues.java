package com.ralnoro;

import com.ralnoro.util.Countable;
import com.ralnoro.util.Enum;
import com.ralnoro.util.transforms.MissingValuesToStringTransform;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Locale;

/**
 * MissingValues extends Enum to define the set of missing values,
 * and provides methods for obtaining a certain missing
 * value based on its name, value, or index within this enumeration.
 * It also provides methods to convert between a missing value
 * and a floating point value suitable for storage in data.
 */
public final class MissingValues extends Enum implements Countable, Serializable {
   /***************************** conversion constants *******************************/

   /**
    * Place-holder for a missing float value.
    */
   private static final int FLOAT_MISSING_VALUE = -3080192;

   /***************************** Head Of Global Enums List *******************************/

   /**
    * Is first value on enum list.
    */
   private static MissingValues first = null;

   /*************************** Initialization Block 1 *******************************/

   /**
    * Double missing value
    */
   private long longValue;

   /**
    * Constant equal to total number of missing values.
    */
   public final static int count = 29; // eg. count = count();

   /*************************** Methods Block 1 *******************************/

   /**
    * Returns total number of missing values.
    */
   public int count() {
      return count;
   }

   /**
    * Returns next missing value in enum list.
    */
   public MissingValues getNext() {
      return (MissingValues) getNextEnum();
   }

   /**
    * Returns next Enum in head-of-class enum list.
    */
   public Enum getNextEnum() {
      return next;
   }

   /**
    * Returns index of this missing value based on "first" enum list.
    */
   public int getIndex() {
      return getIndex(this, first);
   }

   /**
    * Returns missing value determined by index parameter.
    */
   public static MissingValues get(int index) {
      return (MissingValues) get(index, first);
   }

   /**
    * Looks up by the int value passed to the constructor (0 for _BLANK_ through 28 for Z), not by
    * list index.
    */
   public static MissingValues getEnum(int value) {
      return (MissingValues) Enum.getEnum(value, first);
   }
   
   /**
    * Find a missing value based on its name.
    *
    * @param name
    *     Name of desired missing value.
    *
    * @return The MissingValues object.
    */
   public static MissingValues get(String name) {
      // Exact names are tried first; the fallbacks below recurse once with an upper-cased or
      // dot-stripped name, so ".a" resolves to A via "A", while "." and "._" map directly.
      MissingValues symbol = (MissingValues) Enum.get(name, first);
      if (symbol == null && name != null) {
         // Also accept "." and "._" and ".X" forms, and names in any case
         if (".".equals(name)) {
            symbol = Dot;
         }
         else if ("._".equals(name)) {
            symbol = __;
         }
         else if (name.startsWith(".") && name.length() == 2) {
            symbol = get(name.substring(1,2).toUpperCase());
         }
         else {
            String upperName = name.toUpperCase();
            // Prevents endless recursion: an all-upper name that failed is not retried.
            if (! upperName.equals(name)) {
               symbol = get(upperName);
            }
         }
      }
      return symbol;
   }

   /**
    * Convert a floating point value to its corresponding
    * MissingValues symbol.  If per the SAS specification the value is
    * not actually a missing value, return null.
    *
    * @param missingValue
    * The floating point value to be converted
    *
    * @return
    * The MissingValues symbol or null.
    */
   public static MissingValues toMissingValue(float missingValue) {
      MissingValues symbol = null;
      int rawFloatBits = Float.floatToRawIntBits(missingValue);

      // All float missing values collapse to Dot; only this one bit pattern is recognised and
      // .A-.Z cannot be told apart in float form.
      if (rawFloatBits == FLOAT_MISSING_VALUE) {
         symbol = Dot;
      }

      return symbol;
   }

   /**
    * Convert a floating point value to its corresponding
    * MissingValues symbol.  If per the SAS specification the value is
    * not actually a missing value, return null.
    *
    * @param missingValue
    * The floating point value to be converted
    *
    * @return
    * The MissingValues symbol or null.
    */
   public static MissingValues toMissingValue(double missingValue) {
      MissingValues symbol = null;

      // Every missing value is a NaN bit pattern, so non-NaN doubles are rejected before the list
      // scan.
      if (!Double.isNaN(missingValue)) {
         return null;
      }

      // Raw bits are compared because distinct NaN payloads identify each missing value; the
      // canonicalising doubleToLongBits would merge them.
      long rawDoubleBits = Double.doubleToRawLongBits(missingValue);
      for (MissingValues candidate = MissingValues.getFirst();
            candidate != null; candidate = candidate.getNext()) {
         if (candidate.longValue == rawDoubleBits) {
            symbol = candidate;
            break;
         }

      }

      return symbol;
   }

   /**
    * Convert a MissingValues object to its corresponding
    * floating point value.
    *
    * @return
    * The floating point value of the missing value.
    */
   public float getFloatValue() {

      // Returns the same float for every instance, so a float round trip of A yields Dot.
      return Float.intBitsToFloat(FLOAT_MISSING_VALUE);
   }

   /**
    * Convert a MissingValues object to its corresponding
    * double value.
    *
    * @return
    * The double value of the missing value.
    */
   public double getDoubleValue() {

      return Double.longBitsToDouble(longValue);
   }

   /**
    * Write this enum to an output stream.
    * @see MissingValues#read(ObjectInputStream)
    */
   public void write(ObjectOutputStream out) throws IOException {
      out.writeInt(getValue());
   }

   /**
    * Read a missing value enum from an input stream.
    * @see MissingValues#write(ObjectOutputStream)
    */
   public static MissingValues read(ObjectInputStream in) throws IOException {
      int value = in.readInt();
      MissingValues symbol = getEnum(value);
      if (symbol == null) {
         // An int that matches no missing value is a corrupt stream.
         throw new IOException();
      }
      return symbol;
   }

   /************************* Methods Block 2 *******************************/

   /**
    * Returns head-of-class enum list.
    */
   public static MissingValues getFirst() {
      return first;
   }

   /**
    * Convenience method to return an array of the enums.
    * There is no index specified, and the enums are not sorted.
    */
   public static MissingValues[] getEnums() {
      // Sized by the constant count, which must equal the number of constants on the list or this
      // overflows or leaves null slots.
      MissingValues[] symbols = new MissingValues[count];
      MissingValues symbol = getFirst();
      // Shadows the static count; this local is the fill position.
      int count = 0;
      while (symbol != null) {
         // Order is newest-constructed first: _BLANK_, _, Dot, A ... Z.
         symbols[count++] = symbol;
         symbol = symbol.getNext();
      }
      return symbols;
   }

   /********************** Constructors Block *************************/

   /**
    * Constructor for Dot constants.
    */
   public MissingValues() {
      // A Dot of its own that joins no list, so the shared list keeps its count entries.
      super("Dot", 2);
      this.longValue = 0xFFFFFE0000000000L; // Missing value constant Dot
   }

   /**
    * Constructor for Missing Values.  Similar to Enum constructor but provides also the 
    * long value for this missing value.
    * @see Enum#Enum(String, int)
    */
   private MissingValues(String name, int value, long longValue) {
      super(name, value);
      this.longValue = longValue;
      // Each construction prepends to the static list, so declaration order of the constants below
      // sets the list order in reverse; first must be initialised before them.
      next = first;
      first = this;
   }

   /********************** Initialization Block  *************************/

   /**
    * Constant for missing value Z.
    */
   public final static MissingValues Z = new MissingValues("Z", 28, 0xFFFFE40000000000L); // Missing value constant Z

   /**
    * Constant for missing value Y.
    */
   public final static MissingValues Y = new MissingValues("Y", 27, 0xFFFFE50000000000L); // Missing value constant Y

   /**
    * Constant for missing value X.
    */
   public final static MissingValues X = new MissingValues("X", 26, 0xFFFFE60000000000L); // Missing value constant X

   /**
    * Constant for missing value W.
    */
   public final static MissingValues W = new MissingValues("W", 25, 0xFFFFE70000000000L); // Missing value constant W

   /**
    * Constant for missing value V.
    */
   public final static MissingValues V = new MissingValues("V", 24, 0xFFFFE80000000000L); // Missing value constant V

   /**
    * Constant for missing value U.
    */
   public final static MissingValues U = new MissingValues("U", 23, 0xFFFFE90000000000L); // Missing value constant U

   /**
    * Constant for missing value T.
    */
   public final static MissingValues T = new MissingValues("T", 22, 0xFFFFEA0000000000L); // Missing value constant T

   /**
    * Constant for missing value S.
    */
   public final static MissingValues S = new MissingValues("S", 21, 0xFFFFEB0000000000L); // Missing value constant S

   /**
    * Constant for missing value R.
    */
   public final static MissingValues R = new MissingValues("R", 20, 0xFFFFEC0000000000L); // Missing value constant R

   /**
    * Constant for missing value Q.
    */
   public final static MissingValues Q = new MissingValues("Q", 19, 0xFFFFED0000000000L); // Missing value constant Q

   /**
    * Constant for missing value P.
    */
   public final static MissingValues P = new MissingValues("P", 18, 0xFFFFEE0000000000L); // Missing value constant P
   /**
    * Constant for missing value O.
    */
   public final static MissingValues O = new MissingValues("O", 17, 0xFFFFEF0000000000L); // Missing value constant O

   /**
    * Constant for missing value N.
    */
   public final static MissingValues N = new MissingValues("N", 16, 0xFFFFF00000000000L); // Missing value constant N

   /**
    * Constant for missing value M.
    */
   public final static MissingValues M = new MissingValues("M", 15, 0xFFFFF10000000000L); // Missing value constant M

   /**
    * Constant for missing value L.
    */
   public final static MissingValues L = new MissingValues("L", 14, 0xFFFFF20000000000L); // Missing value constant L

   /**
    * Constant for missing value K.
    */
   public final static MissingValues K = new MissingValues("K", 13, 0xFFFFF30000000000L); // Missing value constant K

   /**
    * Constant for missing value J.
    */
   public final static MissingValues J = new MissingValues("J", 12, 0xFFFFF40000000000L); // Missing value constant J

   /**
    * Constant for missing value I.
    */
   public final static MissingValues I = new MissingValues("I", 11, 0xFFFFF50000000000L); // Missing value constant I

   /**
    * Constant for missing value H.
    */
   public final static MissingValues H = new MissingValues("H", 10, 0xFFFFF60000000000L); // Missing value constant H

   /**
    * Constant for missing value G.
    */
   public final static MissingValues G = new MissingValues("G", 9, 0xFFFFF70000000000L); // Missing value constant G

   /**
    * Constant for missing value F.
    */
   public final static MissingValues F = new MissingValues("F", 8, 0xFFFFF80000000000L); // Missing value constant F

   /**
    * Constant for missing value E.
    */
   public final static MissingValues E = new MissingValues("E", 7, 0xFFFFF90000000000L); // Missing value constant E

   /**
    * Constant for missing value D.
    */
   public final static MissingValues D = new MissingValues("D", 6, 0xFFFFFA0000000000L); // Missing value constant D

   /**
    * Constant for missing value C.
    */
   public final static MissingValues C = new MissingValues("C", 5, 0xFFFFFB0000000000L); // Missing value constant C

   /**
    * Constant for missing value B.
    */
   public final static MissingValues B = new MissingValues("B", 4, 0xFFFFFC0000000000L); // Missing value constant B

   /**
    * Constant for missing value A.
    */
   public final static MissingValues A = new MissingValues("A", 3, 0xFFFFFD0000000000L); // Missing value constant A

   /**
    * Constant for missing value Dot.
    */
   public final static MissingValues Dot = new MissingValues("Dot", 2, 0xFFFFFE0000000000L); // Missing value constant Dot

   /**
    * Constant for missing value _.
    */
   public final static MissingValues __ = new MissingValues("_", 1, 0xFFFFFF0000000000L); // Missing value constant _

   /**
    * Constant for character missing value (" ").
    */
   public final static MissingValues _BLANK_ = new MissingValues("_BLANK_", 0, 0xFFFFFFFFFFFFFFFFL); // Missing value constant _BLANK_

   /********************** Conversion Methods ************************/

   /**
    * Convert a String value to its corresponding character missing value.
    * Current character missing values only include _BLANK_.  If the String
    * passed in as the value is not a missing value then this method returns null.
    *
    * @param strInput
    * The String value to be converted
    *
    * @return
    * The MissingValues symbol or null.
    */
   public static MissingValues getCharacterMissingValues(String strInput) {

      MissingValues mvReturn = null;

      if (null != strInput) {
         // Upper-cased so "_blank_" also matches.
         strInput = strInput.toUpperCase();
      }

      if ("_BLANK_".equals(strInput)) {
         mvReturn = _BLANK_;
      }

      return mvReturn;

   }

   /**
    * Convert a String value to its corresponding numeric missing value.
    * Recognized values are ".", ".A" through ".Z" and "._", in any case.
    * If the String passed in as the value
    * is not a missing value then this method returns null.
    *
    * @param strInput
    * The String value to be converted
    *
    * @return
    * The MissingValues symbol or null.
    */
   public static MissingValues getNumericMissingValues(String strInput) {

      MissingValues mvReturn = null;

      if (null != strInput) {
         strInput = strInput.toUpperCase();
      }

      if (".".equals(strInput)) {
         mvReturn = Dot;
      }
      else if (".A".equals(strInput)) {
         mvReturn = A;
      }
      else if (".B".equals(strInput)) {
         mvReturn = B;
      }
      else if (".C".equals(strInput)) {
         mvReturn = C;
      }
      else if (".D".equals(strInput)) {
         mvReturn = D;
      }
      else if (".E".equals(strInput)) {
         mvReturn = E;
      }
      else if (".F".equals(strInput)) {
         mvReturn = F;
      }
      else if (".G".equals(strInput)) {
         mvReturn = G;
      }
      else if (".H".equals(strInput)) {
         mvReturn = H;
      }
      else if (".I".equals(strInput)) {
         mvReturn = I;
      }
      else if (".J".equals(strInput)) {
         mvReturn = J;
      }
      else if (".K".equals(strInput)) {
         mvReturn = K;
      }
      else if (".L".equals(strInput)) {
         mvReturn = L;
      }
      else if (".M".equals(strInput)) {
         mvReturn = M;
      }
      else if (".N".equals(strInput)) {
         mvReturn = N;
      }
      else if (".O".equals(strInput)) {
         mvReturn = O;
      }
      else if (".P".equals(strInput)) {
         mvReturn = P;
      }
      else if (".Q".equals(strInput)) {
         mvReturn = Q;
      }
      else if (".R".equals(strInput)) {
         mvReturn = R;
      }
      else if (".S".equals(strInput)) {
         mvReturn = S;
      }
      else if (".T".equals(strInput)) {
         mvReturn = T;
      }
      else if (".U".equals(strInput)) {
         mvReturn = U;
      }
      else if (".V".equals(strInput)) {
         mvReturn = V;
      }
      else if (".W".equals(strInput)) {
         mvReturn = W;
      }
      else if (".X".equals(strInput)) {
         mvReturn = X;
      }
      else if (".Y".equals(strInput)) {
         mvReturn = Y;
      }
      else if (".Z".equals(strInput)) {
         mvReturn = Z;
      }
      else if ("._".equals(strInput)) {
         mvReturn = __;
      }

      return mvReturn;

   }

   /**
    * Convert a MissingValues object to its corresponding
    * display String value suitable for the GUI.
    * _BLANK_ and Dot are converted to the localized "missing"
    * resource string.  For all other values the standard
    * value of the String is returned.
    *
    * @return
    * The display String for the missing value.
    */
   public static String toDisplayString(MissingValues mvInput,
                                        Locale locale) {
      String strReturn = null;
      if (null != mvInput) {

         // Dot and _BLANK_ share one localized "missing" label, so the display string cannot tell
         // them apart.
         if (mvInput.equals(MissingValues._BLANK_) ||
             mvInput.equals(MissingValues.Dot)) {
            strReturn = RB.getStringResource("MissingValues.missing.forUserInterface.txt",
                                             locale);
         }
         else {
            strReturn = (String)MissingValuesToStringTransform.defaultInstance
                        .transform(mvInput);

         }

      }
      return strReturn;

   }

   /**
    * Convert a MissingValues object to its corresponding
    * display String value suitable for querying.
    * _BLANK_ is converted to a blank space; all other values
    * use the standard missing value string transform.
    *
    * @return
    * The query String for the missing value.
    */
   public static String toQueryString(MissingValues mvInput) {
      String strReturn = null;
      if (null != mvInput) {

         if (mvInput.equals(MissingValues._BLANK_)) {
            // A character missing value is queried as a single blank.
            strReturn = " ";
         }
         else {
            strReturn = (String)MissingValuesToStringTransform.defaultInstance
                        .transform(mvInput);
         }

      }
      return strReturn;

   }

   /**
    * Maps a deserialized copy back to the shared constant by int value so identity comparisons
    * keep working; unknown values resolve to null.
    */
   protected Object readResolve() throws ObjectStreamException {
      int value = this.getValue();
      if (value == 0) {
         return _BLANK_;
      }
      else if (value == 1) {
         return __;
      }
      else if (value == 2) {
         return Dot;
      }
      else if (value == 3) {
         return A;
      }
      else if (value == 4) {
         return B;
      }
      else if (value == 5) {
         return C;
      }
      else if (value == 6) {
         return D;
      }
      else if (value == 7) {
         return E;
      }
      else if (value == 8) {
         return F;
      }
      else if (value == 9) {
         return G;
      }
      else if (value == 10) {
         return H;
      }
      else if (value == 11) {
         return I;
      }
      else if (value == 12) {
         return J;
      }
      else if (value == 13) {
         return K;
      }
      else if (value == 14) {
         return L;
      }
      else if (value == 15) {
         return M;
      }
      else if (value == 16) {
         return N;
      }
      else if (value == 17) {
         return O;
      }
      else if (value == 18) {
         return P;
      }
      else if (value == 19) {
         return Q;
      }
      else if (value == 20) {
         return R;
      }
      else if (value == 21) {
         return S;
      }
      else if (value == 22) {
         return T;
      }
      else if (value == 23) {
         return U;
      }
      else if (value == 24) {
         return V;
      }
      else if (value == 25) {
         return W;
      }
      else if (value == 26) {
         return X;
      }
      else if (value == 27) {
         return Y;
      }
      else if (value == 28) {
         return Z;
      }
      else {
         return null;
      }
   }

   private void writeObject(java.io.ObjectOutputStream out)
    throws IOException {
      out.defaultWriteObject();
      // The value is written after the default fields, and readObject must read it back in the
      // same order before readResolve runs.
      out.writeInt(getValue());
   }

   private void readObject(java.io.ObjectInputStream in)
    throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      super.setValue(in.readInt());
    }
}
