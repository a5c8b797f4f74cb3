/*
 * Builds user-defined value and picture formats both in code, through format descriptions and
 * range segments, and from format statement text with SASUserDefinedFormat.createFormat, then
 * fetches them by name with SASFormat.getInstance. Names are matched without regard to case, and
 * once made a format can be looked up anywhere. For value formats the default width is the longest
 * label, and a width in the name or the argument cuts or pads that text. The name TAKEN is put
 * straight into SASUserDefinedFormat.lookUpTable to see creation refused.
 */
package com.ralnoro.text;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.MissingValues;
import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;
import com.ralnoro.util.StringRangeSegment;
import java.text.ParseException;
import org.junit.jupiter.api.Test;

class UserDefinedFormatsTest {

    @Test
    void valueFormatMadeInCode() {
        ValueFormatDescription grade = SASValueFormat.createValueFormat("grade");
        NumericRangeSegment fail = new NumericRangeSegment(Double.NEGATIVE_INFINITY, 70);
        // Excluding 70 from the upper end means 69.9 fails and 70 itself falls into the Pass
        // range.
        fail.setMaxExclude(true);
        // Surrounding quotes are removed from the label, so it is written as Fail.
        fail.setValue("'Fail'");
        NumericRangeSegment pass = new NumericRangeSegment(70, 90);
        pass.setValue("Pass");
        MissingValueRangeSegment absent = new MissingValueRangeSegment(".", ".M");
        absent.setValue("Absent");
        // A numeric value format accepts numeric and missing-value segments; a string segment is
        // refused with false.
        assertTrue(grade.addRangeSegment(fail));
        assertTrue(grade.addRangeSegment(pass));
        assertTrue(grade.addRangeSegment(absent));
        assertFalse(grade.addRangeSegment(new StringRangeSegment("A", "B")));
        // The bracketed name sends unmatched values through F5.1: 95.25 becomes 95.3, then is
        // padded to the width of 6.
        grade.setOtherValue("[F5.1]");

        SASFormat format = SASFormat.getInstance("GRADE.");
        assertTrue(format.isUserDefinedFormat());
        assertEquals("Fail  ", format.format(Double.valueOf(69.9)));
        assertEquals("Pass  ", format.format(Double.valueOf(70)));
        assertEquals(" 95.3 ", format.format(Double.valueOf(95.25)));
        // The range from . to .M covers NaN as well as .M, while ._ lies outside it and is written
        // as its own text.
        assertEquals("Absent", format.format(Double.valueOf(Double.NaN)));
        assertEquals("Absent", format.format(MissingValues.M));
        assertEquals("._    ", format.format(MissingValues.__));
        // A width of 3 cuts the label and 10 pads it, while 201 is refused with null.
        assertEquals("Fai", SASFormat.getInstance("GRADE3.").format(Double.valueOf(1)));
        assertEquals("Pass      ", SASFormat.getInstance("GRADE", 10).format(Double.valueOf(80)));
        assertNull(SASFormat.getInstance("GRADE201."));
        assertThrows(IllegalArgumentException.class, () -> ((SASValueFormat) format).format("text"));

        ValueFormatDescription letters = SASValueFormat.createValueFormat("$letters");
        // A format named with $ takes string segments and refuses numeric ones; Mary falls between
        // A and N, while Nick sorts after N.
        assertTrue(letters.addRangeSegment(new StringRangeSegment("A", "N", "first")));
        assertFalse(letters.addRangeSegment(new NumericRangeSegment(1, 2)));
        letters.setOtherValue("later");
        SASValueFormat text = (SASValueFormat) SASFormat.getInstance("$LETTERS.");
        assertEquals("first", text.format("Mary").toString());
        assertEquals("later", text.format("Nick").toString());
        assertEquals("$LETTERS", text.getBaseFormatName());

        // With TAKEN already in the table, both kinds of creation refuse that name in any case,
        // while making grade a second time still succeeds.
        SASUserDefinedFormat.lookUpTable.put("TAKEN", new TableEntry("TAKEN", NLD.class.getName()));
        assertNull(SASValueFormat.createValueFormat("taken"));
        assertNull(SASPictureFormat.createPictureFormat("Taken"));
        assertNotNull(SASValueFormat.createValueFormat("grade"));
    }

    @Test
    void pictureFormatMadeInCode() {
        PictureFormatDescription money = SASPictureFormat.createPictureFormat("money");
        // The negative range carries its own options, fill '*' and prefix '-$', and excludes 0 at
        // the top so 0 belongs to the positive range.
        PictureRangeSegment negative = new PictureRangeSegment(new NumericRangeSegment(Double.NEGATIVE_INFINITY, 0),
                new PictureOptions('*', "-$", Double.NaN, false));
        negative.setMaxExclude(true);
        negative.setValue("0,009.99");
        NumericRangeSegment positive = new NumericRangeSegment(0, 1e6);
        positive.setValue("0,009.99");
        MissingValueRangeSegment none = new MissingValueRangeSegment(".", ".");
        none.setValue("n/a");
        money.addRangeSegment(negative);
        money.addRangeSegment(positive);
        money.addRangeSegment(none);
        money.setOtherValue("'too much'");
        // Rounding is on, so 1234.567 gives 1,234.57 and 0.049 gives 0.05.
        money.setPictureOptions(new PictureOptions(' ', "", Double.NaN, true));
        money.setRound(true);

        SASFormat format = SASFormat.getInstance("MONEY.");
        assertEquals("1,234.57", format.format(Double.valueOf(1234.567)));
        assertEquals("    0.05", format.format(Double.valueOf(0.049)));
        // For -12.5 the prefix -$ goes before the digits and the fill character takes the one
        // spare column of the 8.
        assertEquals("*-$12.50", format.format(Double.valueOf(-12.5)));
        assertEquals("     n/a", format.format(MissingValues.Dot));
        // 2e6 lies above both ranges, so the other label is used without its quotes.
        assertEquals("too much", format.format(Double.valueOf(2e6)));
        assertThrows(IllegalArgumentException.class, () -> format.format("text"));
        // A picture format cannot take a name beginning with $.
        assertThrows(RuntimeException.class, () -> SASPictureFormat.createPictureFormat("$money"));
    }

    @Test
    void formatStatements() throws Exception {
        // low-70 includes 70 while 70<- leaves it out, so 70 is Fair and 70.5 Good; the width of 7
        // comes from Unknown.
        SASUserDefinedFormat.createFormat("value movies low-70='Fair' 70<-90='Good' other='Unknown'");
        SASFormat movies = SASFormat.getInstance("movies.");
        assertEquals("Fair   ", movies.format(Double.valueOf(70)));
        assertEquals("Good   ", movies.format(Double.valueOf(70.5)));
        assertEquals("Unknown", movies.format(Double.valueOf(90.5)));
        // default=6 sets the width, and a value with no match, such as X, is written as it is.
        SASUserDefinedFormat.createFormat("value $sex (default=6) 'F'='Female' 'M'='Male'");
        assertEquals("Female", SASFormat.getInstance("$SEX.").format("F"));
        assertEquals("X     ", SASFormat.getInstance("$SEX.").format("X"));
        // Values and ranges can share one label, missing values can form a range, and -2--1 reads
        // as a range ending at -1; 2 matches nothing and is written as a number in 7 columns.
        SASUserDefinedFormat.createFormat("value codes 1,3-5='odd' .A-.C='special' -2--1='neg'");
        SASFormat codes = SASFormat.getInstance("CODES.");
        assertEquals("odd    ", codes.format(Double.valueOf(4)));
        assertEquals("special", codes.format(MissingValues.B));
        assertEquals("neg    ", codes.format(Double.valueOf(-1.5)));
        assertEquals("      2", codes.format(Double.valueOf(2)));

        // With (round), 7.25 gives 7.3; prefix and digits take 11 of the 12 columns and the fill #
        // takes the last, while the negative range pads with blanks.
        SASUserDefinedFormat.createFormat("picture rating (round) low-<0='9.9' (prefix='-') 0-high='009.9' (fill='#' prefix='Rating: ')");
        SASFormat rating = SASFormat.getInstance("RATING12.");
        assertEquals("#Rating: 7.3", rating.format(Double.valueOf(7.25)));
        assertEquals("        -0.5", rating.format(Double.valueOf(-0.5)));

        // Inside quotes a doubled quote stands for one and '' alone is an empty label; the width
        // of 13 comes from rock 'n' roll.
        SASUserDefinedFormat.createFormat("value quotes 1='' 2='rock ''n'' roll' 3=\"say \"\"hi\"\"\" other=''''");
        SASFormat quotes = SASFormat.getInstance("QUOTES.");
        assertEquals("             ", quotes.format(Double.valueOf(1)));
        assertEquals("rock 'n' roll", quotes.format(Double.valueOf(2)));
        assertEquals("say \"hi\"     ", quotes.format(Double.valueOf(3)));
        assertEquals("'            ", quotes.format(Double.valueOf(4)));

        // An invalue statement, a missing name, a range without = and a range whose start exceeds
        // its end are all rejected.
        assertThrows(ParseException.class, () -> SASUserDefinedFormat.createFormat("invalue x 1='a'"));
        assertThrows(ParseException.class, () -> SASUserDefinedFormat.createFormat("value"));
        assertThrows(ParseException.class, () -> SASUserDefinedFormat.createFormat("value y 1 'a'"));
        assertThrows(RuntimeException.class, () -> SASUserDefinedFormat.createFormat("value z 5-1='a'"));
    }

    @Test
    void formatObjectsKeepTheirOwnWidth() throws Exception {
        SASUserDefinedFormat.createFormat("value scores low-<50='Fail' 50-<80='Pass' 80-high='Merit'");
        SASFormat scores = SASFormat.getInstance("SCORES.");
        // Getting SCORES3 does not narrow the earlier SCORES object, which still writes at its
        // width of 5.
        assertEquals("Fai", SASFormat.getInstance("SCORES3.").format(Double.valueOf(45)));
        assertEquals("Fail ", scores.format(Double.valueOf(45)));

        SASUserDefinedFormat.createFormat("picture pct low-high='009.9%'");
        SASFormat pct = SASFormat.getInstance("PCT8.");
        // At width 4 the leading digit of 12.3 is lost, giving 2.3%, while PCT8 keeps 12.3%.
        assertEquals("2.3%", SASFormat.getInstance("PCT4.").format(Double.valueOf(12.34)));
        assertEquals("   12.3%", pct.format(Double.valueOf(12.34)));
    }

    @Test
    void pictureFormatTakesNaNAsMissing() throws Exception {
        // NaN matches the . range even though it is a plain double rather than a MissingValues
        // constant.
        SASUserDefinedFormat.createFormat("picture owed low-<0='0,009.99' (fill='*' prefix='-$') .='n/a'");
        assertEquals("     n/a", SASFormat.getInstance("OWED8.").format(Double.valueOf(Double.NaN)));
    }

    @Test
    void pictureFormatWritesMissingValueWithoutRange() throws Exception {
        // With no missing range, missing values are written as their own text, right-aligned in 8
        // columns.
        SASUserDefinedFormat.createFormat("picture share low-high='009.9%'");
        SASFormat share = SASFormat.getInstance("SHARE8.");
        assertEquals("       .", share.format(MissingValues.Dot));
        assertEquals("      .A", share.format(MissingValues.A));
    }
}
