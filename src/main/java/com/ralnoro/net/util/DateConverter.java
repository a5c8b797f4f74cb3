package com.ralnoro.net.util;

import java.util.Calendar;
import java.util.Date;

/**
 * This class provides functionality to convert time from java long time to Corba time format (100-nanosecond units).
 */
public abstract class DateConverter {
	/**
	 * This method convert java local time to corba time representation
	 * 
	 * @param localDate -
	 *            Correct local java time as a Calendar
	 */

	public static long javaToCorba(Calendar localDate) {
		// Milliseconds since the epoch, taken from the calendar's instant.
		long gmtJavaDate = localDate.getTime().getTime();
		// A clone is used so the caller's calendar is left unchanged.
		Calendar offsetCalendar = (Calendar) localDate.clone();
		offsetCalendar.clear();
		// The offset is local midnight of 1970-01-01 in the calendar's zone, so subtracting it
		// shifts the value by that zone's offset.
		offsetCalendar.set(1970, Calendar.JANUARY, 1);
		long offset = (offsetCalendar.getTime()).getTime();
		long stJavaDate = gmtJavaDate - offset;
		long dtJavaDate = stJavaDate;

		// One hour is added during daylight time, whatever the zone's actual DST saving.
		if (localDate.getTimeZone().inDaylightTime(localDate.getTime())) {
			dtJavaDate += (60 * 60 * 1000);
		}

		long corbaDateInMillis = dtJavaDate + conversionFactor;
		// Milliseconds times 10000 gives 100-nanosecond units; 1 ms becomes 10000.
		return corbaDateInMillis * 10000;
	}

	/**
	 * This method convert corba time representation to local java time, stored in the given Calendar.
	 * 
	 * @param corbaDate -
	 *            Corba time
	 * @param localCalendar -
	 *            Calendar that receives the local java time
	 */

	public static void corbaToJava(long corbaDate, Calendar localCalendar) {
		// Integer division drops any sub-millisecond part, so a round trip keeps only millisecond
		// precision.
		long corbaDateInMillis = corbaDate / 10000;

		long dtJavaDate = corbaDateInMillis - conversionFactor;
		Calendar offsetCalendar = (Calendar) localCalendar.clone();
		offsetCalendar.clear();
		offsetCalendar.set(1970, Calendar.JANUARY, 1);
		long offset = (offsetCalendar.getTime()).getTime();
		long gmtJavaDate = dtJavaDate + offset;

		Date date = new Date(gmtJavaDate);
		// The daylight check uses the value before the hour is removed, undoing javaToCorba.
		if (localCalendar.getTimeZone().inDaylightTime(date)) {
			gmtJavaDate -= (60 * 60 * 1000);
			date = new Date(gmtJavaDate);
		}
		localCalendar.setTime(date);
	}

	/**
	 * This method convert java GMT date to corba representation of time
	 * 
	 * @param javaDateGMT -
	 *            Java date (GMT)
	 */

	public static long javaToCorbaGMT(Date javaDateGMT) {
		// No zone or daylight adjustment; only the fixed epoch factor and the units change.
		long javaDateGMTInMillis = javaDateGMT.getTime();
		long corbaDateGMTInMillis = javaDateGMTInMillis + conversionFactor;
		return corbaDateGMTInMillis * 10000;
	}

	/**
	 * This method convert corba representation of GMT time to java GMT date
	 * 
	 * @param corbaDateGMT -
	 *            Corba date in Long format (GMT)
	 */

	public static Date corbaToJavaGMT(long corbaDateGMT) {
		long corbaDateGMTInMillis = corbaDateGMT / 10000;
		long javaDateGMTInMillis = corbaDateGMTInMillis - conversionFactor;
		Date javaDateGMT = new Date(javaDateGMTInMillis);
		return javaDateGMT;
	}

	/**
	 * In milliseconds; added before scaling to 100-nanosecond units.
	 */
	private final static long conversionFactor = 12219292800000L;
}
