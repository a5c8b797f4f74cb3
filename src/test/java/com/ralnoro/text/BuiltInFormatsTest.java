/*
 * Exercises the built-in numeric and character formats through SASFormat.getInstance, checking
 * padded output, reading text back with parseObject, and the null returned for names or widths
 * that cannot be served. The numeric outputs shown are right-aligned and the character outputs
 * left-aligned, and the locale decides separators for the NL formats. The last test clears the
 * cached character format tables by reflection to see that the descriptions are rebuilt on demand.
 */
package com.ralnoro.text;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.MissingValues;
import java.text.ParsePosition;
import java.util.Arrays;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class BuiltInFormatsTest {

    /**
     * Splits a spec into name, width and decimals with parseFormat and passes -1 for any part that
     * is absent, so "F5.1" becomes F, 5, 1 and "BEST12" becomes BEST, 12, -1.
     */
    private static String format(String spec, double value) {
        String[] pf = SASFormat.parseFormat(spec);
        return SASFormat.getInstance(pf[0], pf[1] == null ? -1 : Integer.parseInt(pf[1]),
                pf[2] == null ? -1 : Integer.parseInt(pf[2]), Locale.US).format(Double.valueOf(value));
    }

    @Test
    void numericFormats() throws Exception {
        assertArrayEquals(new String[] {"DOLLAR", "8", "2"}, SASFormat.parseFormat("DOLLAR8.2"));
        // A trailing dot with no digits leaves both width and decimals null.
        assertArrayEquals(new String[] {"MYFMT", null, null}, SASFormat.parseFormat("MYFMT."));
        assertArrayEquals(new String[] {"$", "10", null}, SASFormat.parseFormat("$10"));

        assertEquals("   1234.5678", format("BEST12", 1234.5678));
        assertEquals("0.3333333333", format("BEST12", 1.0 / 3));
        // 1e20 has too many digits for 12 columns, so BEST falls back to E notation, still
        // right-aligned.
        assertEquals("        1E20", format("BEST12", 1e20));
        assertEquals(" 1235", format("BEST5", 1234.5678));
        assertEquals("  3.1", format("F5.1", 3.14159));
        // 0.25 rounds up to 0.3 at one decimal.
        assertEquals("  0.3", format("F5.1", 0.25));
        // 1234.5 needs at least four columns with no decimals, more than the width of 3, so F also
        // switches to "1E3".
        assertEquals("1E3", format("F3", 1234.5));
        assertEquals("          4", format("F11", 3.7));
        assertEquals(" 1234.56700", format("D11.2", 1234.567));
        // Zero is written as a bare 0, without the two decimals.
        assertEquals("          0", format("D11.2", 0));
        assertEquals(" 1.235E+03", format("E10", 1234.5678));
        assertEquals("-1.23000E-04", format("E12", -0.000123));
        // The X variants swap the roles of comma and dot, so 1234.567 to two decimals reads
        // 1.234,57.
        assertEquals("  1.234,57", format("COMMAX10.2", 1234.567));
        assertEquals(" $1.234,57", format("DOLLARX10.2", 1234.567));
        assertEquals("  1234,6", format("NUMX8.1", 1234.56));
        // A special missing value is written in its dot form, ".A", whatever the numeric format.
        assertEquals(".A", SASFormat.getInstance("F7").format(MissingValues.A));

        SASFormat nld = SASFormat.getInstance("NLD", 11, 2, Locale.GERMANY);
        // NLD takes its decimal mark from the locale: a comma for Germany, a dot for the US, with
        // the same digits.
        assertEquals(" 1234,56700", nld.format(Double.valueOf(1234.567)));
        assertEquals(" 1234.56700", SASFormat.getInstance("NLD", 11, 2, Locale.US).format(Double.valueOf(1234.567)));

        SASFormat binary = SASFormat.getInstance("BINARY8");
        assertEquals("00000101", binary.format(Double.valueOf(5)));
        assertEquals(5.0, binary.parseObject("00000101"));
        assertEquals("04D2", SASFormat.getInstance("HEX4").format(Double.valueOf(1234)));
        assertEquals(255.0, SASFormat.getInstance("HEX4").parseObject("00FF"));
        // HEX16 writes the raw bits of the double, so 1.0 gives 3FF0000000000000, and setting the
        // sign bit reads back as -1.0.
        assertEquals("3FF0000000000000", SASFormat.getInstance("HEX16").format(Double.valueOf(1)));
        assertEquals(1.0, SASFormat.getInstance("HEX16").parseObject("3FF0000000000000"));
        assertEquals(-1.0, SASFormat.getInstance("HEX16").parseObject("BFF0000000000000"));
        // 1234 is 2322 in octal, zero-padded to six digits.
        assertEquals("002322", SASFormat.getInstance("OCTAL6").format(Double.valueOf(1234)));
        assertEquals(1234.0, SASFormat.getInstance("OCTAL6").parseObject("002322"));
        assertEquals(1234.5, SASFormat.getInstance("COMMAX10.2").parseObject("1.234,50"));
        // Text that is not a number parses to NaN rather than throwing.
        assertTrue(Double.isNaN((Double) SASFormat.getInstance("F8").parseObject("abc")));

        // An overlong width, a width too small for E notation, and an unknown name each give null
        // instead of a format.
        assertNull(SASFormat.getInstance("BEST40"));
        assertNull(SASFormat.getInstance("E5"));
        assertNull(SASFormat.getInstance("NOSUCHFORMAT8."));
        assertThrows(IllegalArgumentException.class, () -> SASFormat.getInstance("F8").format("text"));
    }

    @Test
    void characterFormats() throws Exception {
        assertEquals("AB        ", SASFormat.getInstance("$10").format("AB"));
        assertEquals("ABCDE", SASFormat.getInstance("$CHAR5").format("ABCDEFG"));
        assertEquals("AB    ", SASFormat.getInstance("$ASCII6").format("AB"));
        // $F3. cuts longer text and pads shorter text to the width of 3.
        assertEquals("ABC", SASFormat.getInstance("$F3.").format("ABCD"));
        assertEquals("AB ", SASFormat.getInstance("$F3.").format("AB"));
        // Each character becomes two hex digits, A to 41 and B to 42, left-aligned in 8 columns.
        assertEquals("4142    ", SASFormat.getInstance("$HEX8").format("AB"));
        assertEquals("AB", SASFormat.getInstance("$HEX4").parseObject("4142"));
        assertEquals("0100000101000010", SASFormat.getInstance("$BINARY16").format("AB"));
        assertEquals("AB", SASFormat.getInstance("$BINARY16").parseObject("0100000101000010"));
        assertEquals("101102   ", SASFormat.getInstance("$OCTAL9").format("AB"));
        assertEquals("AB", SASFormat.getInstance("$OCTAL6").parseObject("101102"));
        // A plain missing value on a character format writes just the dot, while a number is
        // refused.
        assertEquals(".", SASFormat.getInstance("$5").format(MissingValues.Dot));
        assertThrows(IllegalArgumentException.class, () -> SASFormat.getInstance("$5").format(Double.valueOf(1)));

        // Parsing with a position moves it past the text consumed, here from 0 to 1.
        ParsePosition position = new ParsePosition(0);
        assertEquals("Z", SASFormat.getInstance("$1").parseObject("Z", position));
        assertEquals(1, position.getIndex());
        assertEquals("Z", SASFormat.getInstance("$1").parseObject("Z"));

        // The no-op format hands back its input unchanged both when formatting and when reading.
        StandardNoopCharacter noop = new StandardNoopCharacter("NOOP", Locale.US);
        assertEquals("as is", noop.format("as is").toString());
        assertEquals("read", noop.informat("read").toString());
        assertEquals("NOOP", noop.getBaseFormatName());

        // A lookup comes first here; the next test shows that getDescriptions also works when
        // nothing has been looked up.
        SASFormat.getInstance("$5");
        FormatDescription[] descriptions = SASCharacterFormat.getDescriptions();
        assertEquals(Arrays.asList("$ASCII", "$BINARY", "$CHAR", "$HEX", "$OCTAL", "$", "$F"),
                Arrays.stream(descriptions).map(FormatDescription::getBaseFormatName).toList());
        // Index 3 is $HEX in the order listed above: default width 4, maximum 32767, no decimals.
        assertEquals(4, descriptions[3].getDefaultWidth());
        assertEquals(32767, descriptions[3].getMaxWidth());
        assertEquals("$HEXw", descriptions[3].getDescription());
        assertFalse(descriptions[3].isDecimalWidthSupported());
    }

    @Test
    void characterFormatDescriptionsBeforeAnyLookUp() throws Exception {
        // Both static caches are set to null so getDescriptions has to build them again, whatever
        // other tests in this class have already filled.
        for (String name : new String[] {"characterFormats", "descriptions"}) {
            java.lang.reflect.Field field = SASCharacterFormat.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        assertEquals(7, SASCharacterFormat.getDescriptions().length);
    }
}
