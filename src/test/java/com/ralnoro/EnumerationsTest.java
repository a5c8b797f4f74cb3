/*
 * Checks the code-lookup enumerations. Missing values are found by code, index or double value and
 * are written to and read from object streams. Special values are found by name and filtered by a
 * support object, and statistics are found by name or index.
 */
package com.ralnoro;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.stat.Statistics;
import com.ralnoro.util.SupportedSpecialValues;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class EnumerationsTest {

    @Test
    void missingValuesLookUpConvertAndStream() throws Exception {
        assertSame(MissingValues.A, MissingValues.get(".A"));
        // Codes match without regard to case, so ".b" finds B, while the numeric lookup at 269
        // needs the leading dot.
        assertSame(MissingValues.B, MissingValues.get(".b"));
        assertSame(MissingValues.__, MissingValues.get("._"));
        // Index lookups put _BLANK_ at 0, Dot at 2 and A at 3, so Z lands at 28 and 99 finds
        // nothing.
        assertSame(MissingValues._BLANK_, MissingValues.get(0));
        assertSame(MissingValues.Dot, MissingValues.get(2));
        assertEquals(3, MissingValues.A.getIndex());
        assertSame(MissingValues.Z, MissingValues.getEnum(28));
        assertNull(MissingValues.getEnum(99));
        assertSame(MissingValues.Q, MissingValues.getNumericMissingValues(".q"));
        assertNull(MissingValues.getNumericMissingValues("Q"));
        assertEquals(MissingValues.count, MissingValues.getEnums().length);
        // Constructing a fresh instance must not change the registered count or what index 0
        // returns.
        assertNotSame(MissingValues.Dot, new MissingValues());
        assertEquals(MissingValues.count, MissingValues.getEnums().length);
        assertSame(MissingValues._BLANK_, MissingValues.get(0));

        // Each missing value maps to a NaN that toMissingValue turns back into the same constant,
        // while an ordinary number such as 1.5 gives null.
        double d = MissingValues.K.getDoubleValue();
        assertTrue(Double.isNaN(d));
        assertSame(MissingValues.K, MissingValues.toMissingValue(d));
        assertNull(MissingValues.toMissingValue(1.5));

        assertEquals("(missing)", MissingValues.toDisplayString(MissingValues.Dot, Locale.ENGLISH));
        assertEquals(".C", MissingValues.toDisplayString(MissingValues.C, Locale.ENGLISH));
        assertEquals("._", MissingValues.toQueryString(MissingValues.__));
        assertEquals(" ", MissingValues.toQueryString(MissingValues._BLANK_));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // write and plain writeObject are mixed on one stream. After X and Y are read back, the
        // leftover int is not a missing value, and read fails with IOException.
        MissingValues.X.write(out);
        out.writeObject(MissingValues.Y);
        out.writeInt(77);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertSame(MissingValues.X, MissingValues.read(in));
        assertSame(MissingValues.Y, in.readObject());
        assertThrows(IOException.class, () -> MissingValues.read(in));
    }

    @Test
    void specialValuesAndSupport() throws Exception {
        assertSame(SpecialValues.ALL, SpecialValues.valueOf("-ALL-"));
        assertSame(SpecialValues.OTHER, SpecialValues.valueOf("-OTHER-", Locale.GERMAN));
        // Names match exactly, so the lower-case "-all-" is not found even with a locale given.
        assertNull(SpecialValues.valueOf("-all-", Locale.ENGLISH));
        assertEquals("-NONE-", SpecialValues.NONE.toString(Locale.FRENCH));
        assertEquals("(All)", SpecialValues.toDisplayString(SpecialValues.ALL, Locale.ENGLISH));
        assertNull(SpecialValues.toDisplayString(SpecialValues.NONE, Locale.ENGLISH));
        assertTrue(SpecialValues.OTHER.compareTo(SpecialValues.NONE) < 0);

        // The all-supported set is expected to accept ALL but report OTHER and the missing values
        // as unsupported, and a plain string is not counted as unsupported. The clone is changed
        // without affecting the original.
        SupportedSpecialValues support = SupportedSpecialValues.newAllSupported();
        assertTrue(support.isValueSupported(SpecialValues.ALL));
        assertTrue(support.isValueNotSupported(SpecialValues.OTHER));
        assertTrue(support.isValueNotSupported(MissingValues.Dot));
        assertFalse(support.isValueNotSupported("plain"));
        SupportedSpecialValues copy = (SupportedSpecialValues) support.clone();
        copy.setMissingValuesSupported(true);
        assertTrue(copy.isValueSupported(MissingValues.Dot));
        assertFalse(support.isValueSupported(MissingValues.Dot));
    }

    @Test
    void statisticsLookUps() {
        // Statistic names are case sensitive, and indexes run from 0 (CSS) to 38 (VAR), with
        // getEnums ordered by index.
        assertSame(Statistics.MEAN, Statistics.get("MEAN"));
        assertNull(Statistics.get("mean"));
        assertSame(Statistics.CSS, Statistics.get(0));
        assertSame(Statistics.VAR, Statistics.get(38));
        assertNull(Statistics.get(39));
        assertSame(Statistics.MAX, Statistics.getEnum(5));
        assertEquals(5, Statistics.MAX.getValue());
        assertEquals("MAX", Statistics.MAX.toString());
        Statistics[] all = Statistics.getEnums();
        assertEquals(Statistics.count, all.length);
        assertSame(Statistics.CV, all[1]);
        assertEquals(1, Statistics.CV.getIndex());
    }
}
