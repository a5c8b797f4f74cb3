package com.ralnoro.net;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.net.util.DateConverter;
import com.ralnoro.net.util.VerySimpleFormatter;
import com.ralnoro.net.util.WriterHandler;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import org.junit.jupiter.api.Test;

class NetUtilTest {

    @Test
    void unicodeEscapes() {
        String text = "a\\b\u00e9\u4e2d";
        String encoded = UnicodeURLEncoder.encode(text);
        assertEquals("a\\u005Cb\u00e9\\u4E2D", encoded);
        assertEquals(text, UnicodeURLEncoder.decode(encoded));
        assertEquals("\u4e2d", UnicodeURLEncoder.decode("\\u4e2d"));
        assertThrows(IllegalArgumentException.class, () -> UnicodeURLEncoder.decode("x\\u12"));
    }

    @Test
    void corbaTime() {
        assertEquals(0L, DateConverter.javaToCorbaGMT(new Date(-12219292800000L)));
        assertEquals(122192928000000000L, DateConverter.javaToCorbaGMT(new Date(0)));
        Date now = new Date(1700000000123L);
        assertEquals(now, DateConverter.corbaToJavaGMT(DateConverter.javaToCorbaGMT(now)));

        Calendar local = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        local.setTime(now);
        long corba = DateConverter.javaToCorba(local);
        Calendar back = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        DateConverter.corbaToJava(corba, back);
        assertEquals(now, back.getTime());
    }

    @Test
    void logRecordsToAWriter() {
        StringWriter out = new StringWriter();
        WriterHandler handler = new WriterHandler(out, new VerySimpleFormatter());
        handler.publish(new LogRecord(Level.INFO, "hello {0}"));
        LogRecord withParam = new LogRecord(Level.INFO, "n={0}");
        withParam.setParameters(new Object[] {"7"});
        handler.publish(withParam);
        String nl = System.lineSeparator();
        assertEquals("hello {0}" + nl + "n=7" + nl, out.toString());

        handler.setLevel(Level.SEVERE);
        handler.publish(new LogRecord(Level.INFO, "dropped"));
        LogRecord failure = new LogRecord(Level.SEVERE, "bad");
        failure.setThrown(new IllegalStateException("why"));
        new WriterHandler(out, new VerySimpleFormatter(false)).publish(failure);
        assertTrue(out.toString().contains("bad" + nl + "java.lang.IllegalStateException: why"));
        assertFalse(out.toString().contains("dropped"));
        handler.close();
        assertThrows(IllegalStateException.class, () -> handler.publish(failure));
    }
}
