/*
 * Tests the non-date data types and helpers. Each type coerces text, numbers, single-element lists
 * and arrays, and special or missing codes into its own value class, then formats, persists and
 * exports it as macro variables. Collections apply an element type to each entry of
 * newline-separated text. The last tests cover time zone helpers, labelled ValueItems and the
 * transforms that wrap a data type.
 */
package com.ralnoro.datatypes;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.models.EncodedString;
import com.ralnoro.models.OLAPMemberName;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.BaseDataSourceColumn;
import com.ralnoro.util.SasPasswordString;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.macrovar.BaseMacroInfoSource;
import com.ralnoro.util.macrovar.MacroVariableListOptionInterface;
import com.ralnoro.util.transforms.DataTypeToDisplayStringTransform;
import com.ralnoro.util.transforms.DataTypeToObjectTransform;
import com.ralnoro.util.transforms.DoubleTypeToDisplayStringTransform;
import com.ralnoro.util.transforms.TransformException;
import java.awt.Color;
import java.sql.Types;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

class ValueTypesTest {

    private static final Locale US = Locale.US;

    @Test
    void textAndNumberTypes() {
        StringType string = StringType.DEFAULT_INSTANCE;
        // A single-element list is unwrapped to its element.
        assertEquals("abc", string.coerceValue(List.of("abc"), US));
        assertSame(SpecialValues.ALL, string.coerceValue("-ALL-", US));
        // _blank_ is recognized regardless of case. For strings, a lone dot stays text rather than
        // becoming the Dot missing value, and a number becomes its text.
        assertSame(MissingValues._BLANK_, string.coerceValue("_blank_", US));
        assertEquals(".", string.coerceValue(".", US));
        assertEquals("5", string.coerceValue(Integer.valueOf(5), US));
        assertEquals("_BLANK_", string.getValueAsString(MissingValues._BLANK_, US));
        assertEquals("abc", string.coerceValueFromPersistedString(string.getPersistanceString("abc")));
        assertEquals(Map.of("S", "abc"), string.getMacroVariableValues("S", "abc"));
        assertEquals(Types.VARCHAR, string.getSQLType());

        IntegerType integer = IntegerType.DEFAULT_INSTANCE;
        // Grouping separators follow the locale: a comma in the US, a dot in Germany and a space
        // in France.
        assertEquals(Integer.valueOf(1234), integer.coerceValue("1,234", US));
        assertEquals(Integer.valueOf(1234), integer.coerceValue("1.234", Locale.GERMANY));
        // Array input is unwrapped and trimmed, and an integral Double such as 7.0 is accepted.
        assertEquals(Integer.valueOf(-5), integer.coerceValue(new String[] {" -5 "}, US));
        assertEquals(Integer.valueOf(7), integer.coerceValue(Double.valueOf(7.0), US));
        assertEquals(Integer.valueOf(1234), integer.coerceValue("1 234", Locale.FRANCE));
        assertSame(MissingValues.C, integer.coerceValue(".C", US));
        assertSame(SpecialValues.OTHER, integer.coerceValue("-OTHER-", US));
        assertNull(integer.coerceValue(" ", US));
        // A grouping separator in the wrong place, as in "12,34", is rejected rather than ignored.
        // So is any fraction, whether written as text or given as the Double 1.5.
        assertThrows(IllegalArgumentException.class, () -> integer.coerceValue("12,34", US));
        assertThrows(IllegalArgumentException.class, () -> integer.coerceValue("1.5", US));
        assertThrows(IllegalArgumentException.class, () -> integer.coerceValue(Double.valueOf(1.5), US));
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class, () -> integer.coerceValue("12abc", US));
        assertEquals("Cannot convert 12abc to a number of this type.", bad.getMessage());
        assertEquals("-1234", integer.getValueAsString(Integer.valueOf(-1234), US));
        // Output drops grouping even for Germany, and macro values do not depend on the locale. A
        // missing value exports its code, here ".D".
        assertEquals("1234", integer.getDisplayString(Integer.valueOf(1234), Locale.GERMANY));
        assertEquals(Integer.valueOf(1234), integer.coerceValueFromPersistedString(integer.getPersistanceString(Integer.valueOf(1234))));
        assertEquals(Map.of("N", "1234"), integer.getMacroVariableValues("N", Integer.valueOf(1234), Locale.GERMANY));
        assertEquals(Map.of("N", ".D"), integer.getMacroVariableValues("N", MissingValues.D));

        DoubleType number = DoubleType.DEFAULT_INSTANCE;
        assertEquals(Double.valueOf(1234.5), number.coerceValue("1,234.5", US));
        // In Germany, "1.234,5" reads the dot as grouping and the comma as decimal. The value
        // string keeps the German decimal comma but drops grouping, while the macro value at 759
        // uses a dot.
        assertEquals(Double.valueOf(1234.5), number.coerceValue("1.234,5", Locale.GERMANY));
        assertEquals(Double.valueOf(3), number.coerceValue(Integer.valueOf(3), US));
        assertThrows(IllegalArgumentException.class, () -> number.coerceValue("1,23.4", US));
        assertEquals("1234,5", number.getValueAsString(Double.valueOf(1234.5), Locale.GERMANY));
        assertEquals("0.1", number.getDisplayString(Double.valueOf(0.1), US));
        // The third argument fixes the fraction digits, padding 2.5 to "2.50". Missing values
        // still show "(missing)".
        assertEquals("2.50", number.getDisplayString(Double.valueOf(2.5), US, 2));
        assertEquals("(missing)", number.getDisplayString(MissingValues.Dot, US, 2));
        assertEquals(Map.of("X", "1234.5"), number.getMacroVariableValues("X", Double.valueOf(1234.5), Locale.GERMANY));

        OLAPMemberNameType olap = OLAPMemberNameType.DEFAULT_INSTANCE;
        // The member keeps its unique name as given, and the display string falls back to that
        // name until a label is set.
        OLAPMemberName member = (OLAPMemberName) olap.coerceValue("[Time].[2004]", US);
        assertEquals("[Time].[2004]", member.getUniqueName());
        assertEquals("[Time].[2004]", olap.getDisplayString(member, US));
        member.setLabel("Year 2004", US);
        assertEquals("Year 2004", olap.getDisplayString(member, US));
        // The value string stays the unique name even after labelling, so a persisted member
        // round-trips by unique name only.
        assertEquals("[Time].[2004]", olap.getValueAsString(member, US));
        // A ValueItem wrapping a member is unwrapped to that same member. A missing value passes
        // through and prints as its code.
        assertSame(member, olap.coerceValue(new ValueItem("label", member), US));
        assertEquals(member.getUniqueName(), ((OLAPMemberName) olap.coerceValueFromPersistedString(olap.getPersistanceString(member))).getUniqueName());
        assertEquals(Map.of("M", "[Time].[2004]"), olap.getMacroVariableValues("M", member));
        assertSame(MissingValues.Dot, olap.coerceValue(MissingValues.Dot, US));
        assertEquals(".", olap.getValueAsString(MissingValues.Dot, US));
        assertThrows(IllegalArgumentException.class, () -> olap.coerceValue(Integer.valueOf(1), US));
    }

    @Test
    void maskedType() {
        MaskedType masked = MaskedType.DEFAULT_INSTANCE;
        // Text becomes an EncodedString in the sas002 encoding, whose getValue gives the text
        // back.
        EncodedString password = (EncodedString) masked.coerceValue("secret", US);
        assertSame(SasPasswordString.SAS002_ENCODING, password.getEncoding());
        assertEquals("secret", password.getValue());
        // The value string is the encoded form beginning with "{sas002}", and reading the
        // persisted string decodes back to the original text.
        String encoded = masked.getValueAsString(password, US);
        assertTrue(encoded.startsWith("{sas002}"));
        assertEquals("secret", ((EncodedString) masked.coerceValueFromPersistedString(masked.getPersistanceString(password))).getValue());
        // The display string is expected to be the plain text, both for an EncodedString and for a
        // raw string.
        assertEquals("secret", masked.getDisplayString(password, US));
        assertEquals("secret", masked.getDisplayString("secret", US));
        assertEquals("._", masked.getValueAsString(MissingValues.__, US));
        assertEquals("(All)", masked.getDisplayString(SpecialValues.ALL, US));
        assertThrows(IllegalArgumentException.class, () -> masked.coerceValue(Integer.valueOf(1), US));
    }

    @Test
    void colorAndDataSourceTypes() {
        ColorType colors = new ColorType();
        // Colors accept the prefixes cx, 0x and #, with hex digits in either case and surrounding
        // blanks. Output uses the cx form in lower case.
        Color orange = (Color) colors.coerceValue("cxFF8000", US);
        assertEquals(new Color(255, 128, 0), orange);
        assertEquals(orange, colors.coerceValue(" 0xff8000 ", US));
        assertEquals(orange, colors.coerceValue("#FF8000", US));
        assertSame(orange, colors.coerceValue(orange, US));
        assertEquals("cxff8000", colors.getValueAsString(orange, US));
        assertEquals(orange, colors.coerceValueFromPersistedString(colors.getPersistanceString(orange)));
        // A prefix with no digits fails with this message, and a non-text value is rejected.
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class, () -> colors.coerceValue("cx", US));
        assertEquals("Not a valid color: cx", bad.getMessage());
        assertThrows(IllegalArgumentException.class, () -> colors.coerceValue(Integer.valueOf(1), US));

        DataSourceType sources = DataSourceType.DEFAULT_INSTANCE;
        // A data source is written as its name, " :: ", and then its type number. Without that
        // suffix the type defaults to 1.
        BaseDataSource source = (BaseDataSource) sources.coerceValue("lib.cars :: 2", US);
        assertEquals(new BaseDataSource(2, "lib.cars"), source);
        assertEquals("lib.cars :: 2", sources.getValueAsString(source, US));
        // The display string shows only the name, and copyValue gives an equal but separate
        // object.
        assertEquals("lib.cars", sources.getDisplayString(source, US));
        assertEquals(1, ((BaseDataSource) sources.coerceValue("lib.plain", US)).getDataSourceType());
        Object copy = sources.copyValue(source, US);
        assertEquals(source, copy);
        assertNotSame(source, copy);
        // Exports put the name in D and the type in D_type.
        assertEquals("lib.cars", sources.getMacroVariableValues("D", source).get("D"));
        assertEquals("2", sources.getMacroVariableValues("D", source).get("D_type"));
        assertEquals("Not a valid data source: 5", assertThrows(IllegalArgumentException.class,
                () -> sources.coerceValue(Integer.valueOf(5), US)).getMessage());

        DataSourceColumnType columns = DataSourceColumnType.DEFAULT_INSTANCE;
        BaseDataSourceColumn column = new BaseDataSourceColumn(source, "age", "Age", 1);
        String text = columns.getValueAsString(column, US);
        // A column's value string coerces back to an equal column.
        assertEquals(column, columns.coerceValue(text, US));
        BaseDataSourceColumn columnCopy = (BaseDataSourceColumn) columns.copyValue(column, US);
        assertEquals(column, columnCopy);
        // Copying a column copies its data source too.
        assertNotSame(column.getDataSource(), columnCopy.getDataSource());
        assertFalse(columns.getMacroVariableValues("C", column).isEmpty());
        assertEquals(Set.of("C", "C_type", "C_path", "C_source_type"), columns.getMacroVariableValues("C", column).keySet());
        assertEquals(List.of("", "_type", "_path", "_source_type"), columns.getPossibleMacroVariableExtensions());
        // The estimate is the base name plus the longest extension, "_source_type", which gives 13
        // characters for "C".
        assertEquals("C_source_type".length(), columns.getEstimatedMaxMacroVariableNameLength("C"));
        // copyValue unwraps a single-element list or a ValueItem and still returns a new copy.
        Object wrappedColumn = columns.copyValue(List.of(column), US);
        assertEquals(column, wrappedColumn);
        assertNotSame(column, wrappedColumn);
        Object wrappedSource = sources.copyValue(new ValueItem("cars", source), US);
        assertEquals(source, wrappedSource);
        assertNotSame(source, wrappedSource);
        assertThrows(IllegalArgumentException.class, () -> columns.coerceValue(Integer.valueOf(5), US));
    }

    @Test
    void collections() {
        assertSame(IntegerType.DEFAULT_INSTANCE, CollectionType.DEFAULT_INSTANCE_INTEGER.getTypeOfData());
        assertSame(MaskedType.DEFAULT_INSTANCE, CollectionType.DEFAULT_INSTANCE_MASKED.getTypeOfData());
        assertSame(TimeType.DEFAULT_INSTANCE, CollectionType.DEFAULT_INSTANCE_TIME.getTypeOfData());
        assertNotNull(CollectionType.DEFAULT_INSTANCE_DATASOURCECOLUMN.getTypeOfData());
        CollectionType numbers = CollectionType.DEFAULT_INSTANCE_INTEGER;
        // Text is split on newlines and each entry is coerced with the element type, so "2,000"
        // becomes 2000.
        List fromText = (List) numbers.coerceValue("1\n2,000\n3", US);
        assertEquals(Arrays.asList(1, 2000, 3), fromText);
        // Mixed lists of text, Integer and Double coerce alike, and a lone Integer becomes a
        // one-element list.
        assertEquals(fromText, numbers.coerceValue(Arrays.asList("1", 2000, 3.0), US));
        assertEquals(fromText, numbers.coerceValue(new String[] {"1", "2000", "3"}, US));
        assertEquals(Arrays.asList(7), numbers.coerceValue(Integer.valueOf(7), US));
        // The value string joins entries with newlines and no grouping, so it coerces back to the
        // same list. The display string joins them with ", ".
        assertEquals("1\n2000\n3", numbers.getValueAsString(fromText, US));
        assertEquals("1, 2000, 3", numbers.getDisplayString(fromText, US));
        assertEquals(fromText, numbers.coerceValue(numbers.getValueAsString(fromText, US), US));
        // One bad entry makes the whole coercion fail.
        assertThrows(IllegalArgumentException.class, () -> numbers.coerceValue("1\nx", US));

        // In the default list format, L holds the first entry, L0 and L_count hold the count, and
        // L1 to L3 hold each entry.
        assertEquals(Map.of("L", "1", "L0", "3", "L_count", "3", "L1", "1", "L2", "2000", "L3", "3"),
                numbers.getMacroVariableValues("L", fromText, US));
        BaseMacroInfoSource delimited = new BaseMacroInfoSource("L");
        // The short format exports one variable, with each entry quoted and joined by the
        // delimiter, plus the count.
        delimited.setMacroVariableListFormat(MacroVariableListOptionInterface.LIST_FORMAT_SHORT);
        delimited.setMacroVariableListDelimiter(",");
        delimited.setMacroVariableQuote("'");
        assertEquals(Map.of("L", "'1','2000','3'", "L_count", "3"), numbers.getMacroVariableValues(delimited, fromText, US));
        // Null exports only a zero count.
        assertEquals(Map.of("L_count", "0"), numbers.getMacroVariableValues("L", null, US));
        assertEquals(Arrays.asList("", "_count"), numbers.getPossibleMacroVariableExtensions());

        // A collection of a collection of integers reports IntegerType as its contained type.
        // Integers default to the BEST32. pattern, while doubles have no default pattern.
        assertSame(IntegerType.DEFAULT_INSTANCE, DataTypeUtil.getContainedDataType(new CollectionType(numbers)));
        assertEquals("BEST32.", DataTypeUtil.getDefaultPatternNameForDataType(IntegerType.DEFAULT_INSTANCE));
        assertNull(DataTypeUtil.getDefaultPatternNameForDataType(DoubleType.DEFAULT_INSTANCE));
    }

    @Test
    void collectionsPersistEntryByEntry() {
        // Each row pairs a collection type with text entries, and the persisted string must read
        // back to an equal list.
        Object[][] cases = {
            {CollectionType.DEFAULT_INSTANCE_INTEGER, Arrays.asList("5", "1000", "7")},
            {CollectionType.DEFAULT_INSTANCE_DOUBLE, Arrays.asList("1.5", "-2")},
            {CollectionType.DEFAULT_INSTANCE_STRING, Arrays.asList("a", "b")},
            {CollectionType.DEFAULT_INSTANCE_YEAR, Arrays.asList("2004", "2005")},
            {CollectionType.DEFAULT_INSTANCE_DATE, Arrays.asList("2004-09-30", "2005-01-02")},
        };
        for (int i = 0; i < cases.length; i++) {
            CollectionType type = (CollectionType) cases[i][0];
            Object list = type.coerceValue(cases[i][1], US);
            assertEquals(list, type.coerceValueFromPersistedString(type.getPersistanceString(list)));
        }
        // Entries are persisted one per line without grouping.
        assertEquals("5\n1000\n7", CollectionType.DEFAULT_INSTANCE_INTEGER.getPersistanceString(List.of(5, 1000, 7)));
    }

    @Test
    void dateTypeUtilities() {
        TimeZone tokyo = TimeZone.getTimeZone("Asia/Tokyo");
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        GregorianCalendar ten = new GregorianCalendar(tokyo);
        ten.clear();
        ten.set(2004, Calendar.SEPTEMBER, 30, 10, 0);
        GregorianCalendar same = new GregorianCalendar(gmt);
        same.clear();
        same.set(2004, Calendar.SEPTEMBER, 30, 10, 0);
        // Conversion keeps the wall-clock reading, so 10:00 in Tokyo becomes 10:00 GMT, a
        // different instant. Null converts to null.
        assertEquals(same.getTime(), DataTypeUtil.convertDateToTimeZone(ten.getTime(), tokyo, gmt, US));
        assertNull(DataTypeUtil.convertDateToTimeZone(null, tokyo, gmt, US));
        Calendar iso = DataTypeUtil.getCalendar(gmt, US);
        iso.clear();
        iso.set(2005, Calendar.JANUARY, 2);
        // The calendar from getCalendar puts Sunday 2 January 2005 in week 53, matching the week
        // type's "Week 53, 2004".
        assertEquals(53, iso.get(Calendar.WEEK_OF_YEAR));
        assertEquals("NLDATEYR.", DataTypeUtil.getDefaultPatternNameForDataType(YearType.DEFAULT_INSTANCE));
        assertEquals("NLDATEYQ.", DataTypeUtil.getDefaultPatternNameForDataType(QuarterType.DEFAULT_INSTANCE));
    }

    @Test
    void labelledValuesAndTransforms() throws Exception {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        calendar.clear();
        calendar.set(2004, Calendar.SEPTEMBER, 30, 10, 3, 17);
        ValueItem day = new ValueItem(calendar.getTime(), "d");
        // Expected labels format dates, times, timestamps and numbers by locale, as 1234.5 shows
        // as "1.234,5" in Germany. An empty ValueItem has a null value string.
        assertEquals("September 30, 2004", day.getLabel(US));
        assertEquals("10:03:17", new ValueItem(null, new java.sql.Time(36197000L)).getValueAsString(US));
        assertEquals("Sep 30, 2004 10:03:17", new ValueItem(null, new java.sql.Timestamp(calendar.getTimeInMillis())).getLabel(US));
        assertEquals("1.234,5", new ValueItem(Double.valueOf(1234.5), "x").getLabel(Locale.GERMANY));
        assertNull(new ValueItem().getValueAsString(US));
        assertEquals("v", new ValueItem(null, "v").getLabel(US));
        ValueItem a = new ValueItem("A", Integer.valueOf(1));
        a.setAttribute("color", "red");
        ValueItem b = new ValueItem("A", Integer.valueOf(1));
        // Attributes take part in equality, so the items differ until both carry color=red.
        assertNotEquals(a, b);
        b.setAttribute("color", "red");
        assertEquals(a, b);
        assertEquals("red", a.getAttribute("color"));
        // Ordering compares the first constructor argument, then the second: "A" precedes "B", and
        // 1 precedes 2 under the same "A".
        assertTrue(a.compareTo(new ValueItem("B", Integer.valueOf(0))) < 0);
        assertTrue(a.compareTo(new ValueItem("A", Integer.valueOf(2))) < 0);

        DataTypeToDisplayStringTransform display = new DataTypeToDisplayStringTransform(IntegerType.DEFAULT_INSTANCE, US);
        assertEquals("1234", display.transform("1,234"));
        // A coercion failure comes back as a TransformException whose cause is the
        // IllegalArgumentException.
        TransformException error = assertThrows(TransformException.class, () -> display.transform("x"));
        assertTrue(error.getCause() instanceof IllegalArgumentException);
        assertEquals(Integer.valueOf(1234), new DataTypeToObjectTransform(IntegerType.DEFAULT_INSTANCE, Locale.GERMANY).transform("1.234"));
        DoubleTypeToDisplayStringTransform decimals = new DoubleTypeToDisplayStringTransform(DoubleType.DEFAULT_INSTANCE, US, 2);
        // The double transform formats with two fraction digits, turns null into an empty string,
        // and returns text it cannot read unchanged.
        assertEquals("1234.50", decimals.transform("1,234.5"));
        assertEquals("", decimals.transform(null));
        assertEquals("oops", decimals.transform("oops"));
    }
}
