/*
 * Tests the value model classes. SimpleAnnotatedValue is checked for annotation keys and equality,
 * FileLocation and Hyperlink for text round trips, and Hyperlink and OLAPMemberName for labels per
 * locale. Other tests cover case-insensitive equality of library locations and data sources,
 * cloning and ordering of data sources and columns, and a check that equal values also hash alike.
 */
package com.ralnoro.models;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.util.LocalizableString;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;

class ValueModelsTest {

    @Test
    void annotatedValues() {
        SimpleAnnotatedValue value = new SimpleAnnotatedValue(Integer.valueOf(3), "unit", "kg", Locale.US);
        value.setAnnotationValue("note", null, Locale.US);
        // Keys keep insertion order, including one set with a null value.
        assertEquals(List.of("unit", "note"), value.getAnnotationKeys());
        assertEquals("kg", value.getAnnotationValue("unit"));
        // Reading a key that was never set throws instead of returning null.
        assertThrows(IllegalArgumentException.class, () -> value.getAnnotationValue("other"));
        SimpleAnnotatedValue same = new SimpleAnnotatedValue(Integer.valueOf(3), "unit", "kg", Locale.US);
        // A value lacking the "note" key differs from one holding it, even though that key's value
        // is null.
        assertNotEquals(value, same);
        same.setAnnotationValue("note", null, Locale.US);
        assertEquals(value, same);
        value.clearAnnotationValue("note");
        assertFalse(value.isAnnotationValueAvailable("note"));
        assertNotEquals(new SimpleAnnotatedValue(Integer.valueOf(3), Locale.US), same);
        // An instance built with no arguments has no annotation keys.
        assertThrows(IllegalArgumentException.class, () -> new SimpleAnnotatedValue().getAnnotationValue("unit"));
    }

    @Test
    void textRoundTrips() {
        FileLocation file = new FileLocation("srv", "/data/a.txt");
        // toString joins server, path and directory flag with " @@ ".
        assertEquals("srv @@ /data/a.txt @@ false", file.toString());
        assertEquals(file, new FileLocation(file.toString()));
        // Server and path compare without regard to case.
        assertEquals(new FileLocation("SRV", "/DATA/a.txt"), file);
        FileLocation plain = new FileLocation("/tmp");
        assertNull(plain.getServerName());
        assertTrue(new FileLocation("s", "/d", true).isDirectory());
        // Text with only two fields throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new FileLocation("a @@ b"));
        FileLocation noServer = new FileLocation(null, "/tmp", true);
        // A null server survives the text round trip.
        assertEquals(noServer, new FileLocation(noServer.toString()));

        Hyperlink link = new Hyperlink("http://x/y", "Why", Locale.US);
        link.setLinkLabel("Warum", Locale.GERMAN);
        // toString shows the label in the constructor's locale, not the German one.
        assertEquals("http://x/y :: Why", link.toString());
        assertEquals("Warum", link.getLinkLabel(Locale.GERMAN));
        // There is no French label, so the US label is returned.
        assertEquals("Why", link.getLinkLabel(Locale.FRENCH));
        Hyperlink parsed = new Hyperlink();
        parsed.parseString(link.toString(), Locale.US);
        assertEquals("http://x/y", parsed.getLinkLocation());
        assertEquals("Why", parsed.getLinkLabel(Locale.US));
        LocalizableString copy = link.getLinkLabel();
        copy.setText("Pourquoi", Locale.FRENCH);
        // getLinkLabel() hands out a copy, so changing it leaves the link unchanged.
        assertEquals("Why", link.getLinkLabel(Locale.FRENCH));
        assertThrows(IllegalArgumentException.class, () -> link.setLinkLabel(null));
    }

    @Test
    void olapMembersAndLibraries() {
        BaseDataSource cube = new BaseDataSource(1, "Cube");
        OLAPMemberName member = new OLAPMemberName(cube, "[Time].[2004]", "2004", Locale.US);
        member.setLabel("l'an 2004", Locale.FRENCH);
        assertEquals("l'an 2004", member.getLabel(Locale.FRENCH));
        // With no German label, the first label is returned.
        assertEquals("2004", member.getLabel(Locale.GERMAN));
        assertEquals("[Time].[2004]", member.toString());
        OLAPMemberName other = new OLAPMemberName(new BaseDataSource(1, "cube"), "[time].[2004]", "2004", Locale.US);
        // The cube and member names differ only in case, but other lacks the French label, so the
        // labels decide inequality until they are copied over.
        assertNotEquals(member, other);
        other.setLabel(member.getLabel());
        assertEquals(member, other);
        // A null locale is rejected.
        assertThrows(IllegalArgumentException.class, () -> member.setLabel("x", null));

        SASLibraryLocation lib = new SASLibraryLocation("/data", "MyLib");
        // Path and library name compare without regard to case; toString prints "name : path".
        assertEquals(new SASLibraryLocation("/DATA", "mylib"), lib);
        assertNotEquals(new SASLibraryLocation("/data", "other"), lib);
        assertEquals("MyLib : /data", lib.toString());
    }

    @Test
    void dataSources() throws Exception {
        BaseDataSource source = new BaseDataSource(2, "lib.table");
        BaseDataSource copy = (BaseDataSource) source.clone();
        assertEquals(source, copy);
        assertNotSame(source, copy);
        assertThrows(IllegalArgumentException.class, () -> source.setDataSourceType(3));
        assertNotEquals(source, new BaseDataSource(4, "lib.table"));
        BaseDataSourceColumn column = new BaseDataSourceColumn(source, "age", "Age", 1);
        BaseDataSourceColumn columnCopy = (BaseDataSourceColumn) column.clone();
        assertEquals(column, columnCopy);
        // Cloning a column also clones its data source.
        assertNotSame(column.getDataSource(), columnCopy.getDataSource());
        BaseDataSourceColumn other = new BaseDataSourceColumn(new BaseDataSource(2, "lib.b"), "age", "Age", 1);
        // Data source names are compared first ("lib.table" after "lib.b"), then column names
        // ("age" before "name").
        assertTrue(column.compareTo(other) > 0);
        assertTrue(column.compareTo(new BaseDataSourceColumn(source, "name", "Name", 1)) < 0);
        // Cloning default instances works with a null source and type 0.
        assertNull(((BaseDataSourceColumn) new BaseDataSourceColumn().clone()).getDataSource());
        assertEquals(0, ((BaseDataSource) new BaseDataSource().clone()).getDataSourceType());
    }

    @Test
    void equalValuesHashAlike() {
        OLAPMemberName member = new OLAPMemberName(new BaseDataSource(1, "Cube"), "[Time].[2004]", "2004", Locale.US);
        Object[][] pairs = {
            {new FileLocation("srv", "/data/a.txt"), new FileLocation("SRV", "/DATA/a.txt")},
            {new Hyperlink("http://x/y", "Why", Locale.US), new Hyperlink("HTTP://X/Y", "Why", Locale.US)},
            {new SASLibraryLocation("/data", "MyLib"), new SASLibraryLocation("/DATA", "mylib")},
            {new SimpleAnnotatedValue("v", "unit", "kg", Locale.US), new SimpleAnnotatedValue("v", "unit", "kg", Locale.US)},
            {new BaseDataSource(2, "lib.table"), new BaseDataSource(2, "LIB.TABLE")},
            {new BaseDataSourceColumn(new BaseDataSource(2, "lib.t"), "age", "Age", 1),
                new BaseDataSourceColumn(new BaseDataSource(2, "LIB.T"), "age", "Age", 1)},
            {member, new OLAPMemberName(new BaseDataSource(1, "cube"), "[time].[2004]", "2004", Locale.US)},
        };
        for (int i = 0; i < pairs.length; i++) {
            assertEquals(pairs[i][0], pairs[i][1]);
            // HashSet.contains checks hashCode before equals, so it fails if equal objects hash
            // differently; the message names the class.
            assertTrue(new HashSet(List.of(pairs[i][0])).contains(pairs[i][1]), pairs[i][0].getClass().getName());
        }
    }
}
