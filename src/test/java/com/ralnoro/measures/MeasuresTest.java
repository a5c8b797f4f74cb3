/*
 * Checks Length, Size and Time measures. The tests cover locale-aware formatting and parsing of
 * magnitude-and-unit text, conversion between units of one kind, the no-space display format, and
 * equality and cloning. They also check the IllegalArgumentException messages for unknown units
 * and for units of another kind.
 */
package com.ralnoro.measures;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import org.junit.jupiter.api.Test;

class MeasuresTest {

    @Test
    void formatParseAndConvert() {
        Length length = new Length(2.54, Length.CENTIMETERS, Locale.US);
        assertEquals("2.54 centimeters", length.toString());
        // 2.54 centimeters is one inch, and one inch is 72 points; the points unit is named by a
        // string.
        assertEquals(1.0, length.getMagnitude(Length.INCHES), 1e-12);
        assertEquals(72.0, length.getMagnitude("points"), 1e-9);
        assertEquals(length, new Length("2.54 centimeters", Locale.US));
        length.setDisplayFormat(Measure.DISPLAY_FORMAT_NOSPACE_BETWEEN_MAGNITUDE_AND_UNIT);
        assertEquals("2.54centimeters", length.toString());
        // Text without the space still parses back to an equal Length.
        assertEquals(length, new Length(length.toString(), Locale.US));

        Length german = new Length(1234.5, Length.METERS, Locale.GERMAN);
        // German formatting uses a period for grouping and a comma for decimals, while the unit
        // name stays English.
        assertEquals("1.234,5 meters", german.toString());
        assertEquals(1234.5, new Length(german.toString(), Locale.GERMAN).getMagnitude());
        assertEquals("3 meters", new Length(3, Length.METERS, Locale.US).toString());

        Size size = new Size("1.5 megabytes", Locale.US);
        assertSame(Size.MEGABYTES, size.getUnit());
        assertEquals("megabytes", size.getUnitName());
        // 1.5 megabytes is 1.5 × 1024 = 1536 kilobytes, so sizes step by 1024.
        assertEquals(1536.0, size.getMagnitude(Size.KILOBYTES));
        assertEquals(1.5 / 1024, size.getMagnitude(Size.GIGABYTES), 1e-15);

        Time time = new Time(90, Time.MINUTES, Locale.US);
        assertEquals(1.5, time.getMagnitude(Time.HOURS));
        // 90 minutes is 5400 seconds, which is 5,400,000 milliseconds.
        assertEquals(5400000.0, time.getMagnitude(Time.MILLISECONDS));
        assertEquals(time, time.clone());
        // The same duration in a different unit is not equal, so equality does not convert units.
        assertNotEquals(time, new Time(1.5, Time.HOURS));
    }

    @Test
    void badUnitsAndText() {
        IllegalArgumentException unit = assertThrows(IllegalArgumentException.class,
                () -> new Length("2 parsecs", Locale.US));
        assertEquals("Not a valid measure: 2 parsecs", unit.getMessage());
        assertThrows(IllegalArgumentException.class, () -> new Time("minutes", Locale.US));
        assertThrows(IllegalArgumentException.class, () -> new Time(null));
        IllegalArgumentException wrongKind = assertThrows(IllegalArgumentException.class,
                () -> new Length(1, Length.INCHES).getMagnitude(Time.SECONDS));
        // Asking a Length for seconds fails, and the message names the unit.
        assertEquals("Not a valid measure: seconds", wrongKind.getMessage());
    }
}
