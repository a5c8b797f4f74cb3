/*
 * Runs three demonstrations in order. It defines a VALUE format from its text and formats scores
 * and the dot missing value with it. It then coerces year text through YearType and back to text,
 * and encrypts a string and decrypts the result.
 */
import com.ralnoro.MissingValues;
import com.ralnoro.datatypes.YearType;
import com.ralnoro.text.SASFormat;
import com.ralnoro.text.SASUserDefinedFormat;
import com.ralnoro.util.Encryption;

import java.util.Locale;

/**
 * Formats numbers with a user-defined VALUE format, turns a year text into a YearType value and
 * back, and encodes and decodes a password.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        SASUserDefinedFormat.createFormat("value grade low-<50='Fail' 50-<80='Pass' 80-high='Merit' .='Absent'");
        // The format has to be created before this lookup, which names it with a trailing period.
        SASFormat grade = SASFormat.getInstance("GRADE.");
        double[] scores = {42, 65.5, 91};
        for (int i = 0; i < scores.length; i++) {
            // Each score is boxed as a Double before formatting. By the ranges in the format text,
            // 42 lies in low-<50, 65.5 in 50-<80 and 91 in 80-high.
            System.out.println(scores[i] + " -> " + grade.format(Double.valueOf(scores[i])));
        }
        System.out.println(MissingValues.Dot.getDoubleValue() + " (missing) -> " + grade.format(MissingValues.Dot));

        Object year = YearType.DEFAULT_INSTANCE.coerceValue("2004", Locale.US);
        System.out.println("year 2004 -> " + year.getClass().getSimpleName() + " -> "
                + YearType.DEFAULT_INSTANCE.getValueAsString(year, Locale.US));

        String encrypted = Encryption.encrypt("s3cret");
        System.out.println("s3cret -> " + encrypted + " -> " + Encryption.decrypt(encrypted));
    }
}
