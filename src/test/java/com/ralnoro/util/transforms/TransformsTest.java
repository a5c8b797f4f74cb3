/*
 * Checks the transform registry: lookups by input and output class including superclass matches,
 * loading entries from properties, checks between bean properties, and the individual transforms
 * for colours, hex numbers, missing values, vectors and locale date text. CompositeTransform is
 * checked for chaining two transforms and for treating a null part as identity.
 */
package com.ralnoro.util.transforms;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.ComponentException;
import com.ralnoro.MissingValues;
import java.awt.Color;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class TransformsTest {

    /** A bean with a text property. */
    public static class Source {
        public String getName() { return "ff"; }
        public void setName(String name) { }
        /**
         * secret has no getter, and the registry treats it as not transformable.
         */
        public void setSecret(String secret) { }
    }

    /** A bean with a number and a colour property. */
    public static class Target {
        public Integer getCount() { return null; }
        public void setCount(Integer count) { }
        public Color getShade() { return null; }
        public void setShade(Color shade) { }
    }

    @Test
    void registry() throws Exception {
        BaseTransforms registry = BaseTransforms.defaultInstance;
        // String to Integer reads hex, so ff gives 255.
        assertTrue(registry.lookupTransform(String.class, Integer.class) instanceof HexStringToIntegerTransform);
        // Timestamp is a Date subclass, so the identity transform serves.
        assertSame(IdentityTransform.identityTransform, registry.lookupTransform(Timestamp.class, Date.class));
        assertTrue(registry.isTransformable(String.class, Object.class));
        assertTrue(registry.isTransformable(String.class, MissingValues.class));
        // No registered transform gives a Color from an Integer.
        assertFalse(registry.isTransformable(Integer.class, Color.class));
        assertEquals(Integer.valueOf(255), registry.transform("ff", Integer.class));
        TransformException none = assertThrows(TransformException.class, () -> registry.transform(Integer.valueOf(1), Color.class));
        assertEquals("No transform gives a java.awt.Color.", none.getMessage());
        // The default registry holds exactly ten transforms, so adding one changes this count.
        assertEquals(10, registry.getRegisteredTransforms().length);

        assertTrue(registry.isTransformable(new Source(), "name", new Target(), "count"));
        // String to Color is not registered, so this bean pair fails.
        assertFalse(registry.isTransformable(new Source(), "name", new Target(), "shade"));
        assertFalse(registry.isTransformable(new Source(), "secret", new Target(), "count"));

        BaseTransforms own = new BaseTransforms();
        TransformInterface gray = input -> Color.gray;
        own.registerTransform(Number.class, Color.class, gray);
        // A transform registered for Number is found for Integer input.
        assertSame(gray, own.lookupTransform(Integer.class, Color.class));
        own.unregisterTransform(Number.class, Color.class, gray);
        assertNull(own.lookupTransform(Integer.class, Color.class));

        Properties props = new Properties();
        // Transforms.count gives how many transformN entries to read, each as input class, output
        // class, transform class; primitive and array names are accepted.
        props.setProperty("Transforms.count", "2");
        props.setProperty("transform1", "int, java.lang.String[], com.ralnoro.util.transforms.IdentityTransform");
        props.setProperty("transform2", "java.lang.String, java.awt.Color, no.such.Transform");
        // Loading stops at the bad entry, but the entry before it stays registered, as the next
        // assertion shows.
        ComponentException bad = assertThrows(ComponentException.class, () -> own.registerTransforms(props));
        assertEquals("A transform class cannot be loaded: no.such.Transform", bad.getMessage());
        assertSame(IdentityTransform.identityTransform.getClass(), own.lookupTransform(int.class, String[].class).getClass());
        props.setProperty("transform2", "java.lang.String java.awt.Color");
        // An entry missing its commas is named by its number in the message, and a count that is
        // not a number also throws.
        IllegalStateException format = assertThrows(IllegalStateException.class, () -> own.registerTransforms(props));
        assertEquals("Transform entry 2 is not in the form \"input class, output class, transform class\".", format.getMessage());
        props.setProperty("Transforms.count", "two");
        assertThrows(IllegalStateException.class, () -> own.registerTransforms(props));
    }

    @Test
    void registeredTransforms() throws Exception {
        BaseTransforms registry = BaseTransforms.defaultInstance;
        assertEquals("red", registry.transform(Color.red, String.class));
        // Named colours give their name and others six hex digits without alpha, unlike
        // ColorNames; integers give lower-case hex.
        assertEquals("010203", registry.transform(new Color(1, 2, 3), String.class));
        assertEquals("1f", registry.transform(Integer.valueOf(31), String.class));
        // Missing-value text is trimmed before matching, and text that is no missing value passes
        // through unchanged.
        assertSame(MissingValues.R, registry.transform(" .R ", MissingValues.class));
        assertEquals("plain", registry.transform("plain", MissingValues.class));
        assertEquals("._", registry.transform(MissingValues.__, String.class));
        assertEquals("_BLANK_", MissingValuesToStringTransform.defaultInstance.transform(MissingValues._BLANK_));
        Vector vector = new Vector();
        vector.add("a");
        vector.add("b");
        assertArrayEquals(new String[] {"a", "b"}, (String[]) registry.transform(vector, String[].class));

        Date day = new GregorianCalendar(2004, Calendar.JANUARY, 2).getTime();
        Date moment = new GregorianCalendar(2004, Calendar.JANUARY, 2, 15, 4, 5).getTime();
        // Date text is built with the same locale and medium style that the transforms are
        // expected to read.
        String dayText = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY).format(day);
        assertEquals(new java.sql.Date(day.getTime()), new StringToSQLDateTransform(Locale.GERMANY).transform(dayText));
        assertEquals(day, new StringToDateTransform(Locale.GERMANY).transform(dayText));
        String timeText = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US).format(moment);
        Time time = (Time) new StringToSQLTimeTransform(Locale.US).transform(timeText);
        // Times are compared as formatted text, so only the time of day has to match.
        assertEquals(timeText, DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US).format(time));
        String stampText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US).format(moment);
        assertEquals(new Timestamp(moment.getTime()), new StringToSQLTimestampTransform(Locale.US).transform(stampText));
        // A public no-argument constructor exists, and the output class is Date.
        assertEquals(Date.class, StringToDateTransform.class.getConstructor().newInstance().getOutputClass());
        assertNull(new StringToDateTransform().transform(null));
        // Null input gives null; unreadable text throws with a cause attached.
        TransformException unreadable = assertThrows(TransformException.class, () -> new StringToDateTransform(Locale.US).transform("soon"));
        assertNotNull(unreadable.getCause());
    }

    @Test
    void compositeTransform() throws Exception {
        CompositeTransform hexRoundTrip = new CompositeTransform(HexStringToIntegerTransform.defaultInstance,
                IntegerToHexStringTransform.defaultInstance);
        // First then second: 00FF becomes 255, then ff.
        assertEquals("ff", hexRoundTrip.transform("00FF"));
        CompositeTransform withIdentity = new CompositeTransform(null, StringToMissingValuesTransform.defaultInstance);
        // A null first part is replaced by the identity transform.
        assertSame(IdentityTransform.identityTransform, withIdentity.getFirst());
        assertSame(MissingValues.Dot, withIdentity.transform("."));
        withIdentity.setSecond(null);
        // With the second part null, the first part's output is returned as it is.
        assertEquals(".", withIdentity.transform("."));
    }

    @Test
    void beanToBeanCheckWithAMissingProperty() {
        BaseTransforms registry = BaseTransforms.defaultInstance;
        // Misspelled property names on either bean give false rather than an exception.
        assertFalse(registry.isTransformable(new Source(), "nmae", new Target(), "count"));
        assertFalse(registry.isTransformable(new Source(), "name", new Target(), "cuont"));
    }
}
