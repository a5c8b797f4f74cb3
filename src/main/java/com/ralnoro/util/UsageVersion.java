package com.ralnoro.util;

import java.io.Serializable;
import java.text.ParseException;

/**
 * An object that represents the usage version of an object.  The usage version is an ORDERED
 * tuple of (major, minor, micro) version numbers.  A usage version is not a release version.
 * Instead usage versions are types/file version numbers that indicate how a given object has
 * changed in ways that are meaningful to how the object is used.
 * <p>
 * Missing components in two and one part version strings are zero (e.g. 5 == 5.0.0).
 * </p>
 *
 */
public class UsageVersion implements Serializable, Comparable
{
	//-- Static Declarations -----------------------------------------------------------------------------------//
	/** Serial Version Id */
	static final long serialVersionUID = -4086941163856453963L;
	
	
	//-- Instance Declarations ---------------------------------------------------------------------------------//
	/** The major version number.  Between 0 and 999.                                                */
	private int major;
	
	/** The minor version number.  Between 0 and 99.                                                 */
	private int minor;
	
	/** The micro version number.  Between 0 and 9999.                                               */
	private int micro;
	
	
	//-- Constructors ------------------------------------------------------------------------------------------//
	/**
	 * Constructs a version from a major and minor number.
	 * @param majorVersion  the major version number
	 * @param minorVersion  the minor version number
	 */
	public UsageVersion(int majorVersion, int minorVersion)
	{
		// make sure that the major version is valid
		if (majorVersion < 0 || majorVersion > 999)
		{
			throw new IllegalArgumentException("Invalid major version.  Major version must be between 0 and 999.");
		} //-- IF (majorVersion < 0 || majorVersion > 999) --//
		
		// make sure that the minor version is valid
		if (minorVersion < 0 || minorVersion > 99)
		{
			throw new IllegalArgumentException("Invalid minor version.  Minor version must be between 0 and 99.");
		} //-- IF (minorVersion < 0 || minorVersion > 99) --//
		
		this.major = majorVersion;
		this.minor = minorVersion;
		// The two-argument form always sets micro to 0, which toString then omits.
		this.micro = 0;
	} //-- UsageVersion(int, int) --//
	
	/**
	 * Constructs a version from a major, minor, and micro number.
	 * @param majorVersion  the major version number
	 * @param minorVersion  the minor version number
	 * @param microVersion  the micro version number
	 */
	public UsageVersion(int majorVersion, int minorVersion, int microVersion)
	{
		// make sure that the major version is valid
		if (majorVersion < 0 || majorVersion > 999)
		{
			throw new IllegalArgumentException("Invalid major version.  Major version must be between 0 and 999.");
		} //-- IF (majorVersion < 0 || majorVersion > 999) --//
		
		// make sure that the minor version is valid
		if (minorVersion < 0 || minorVersion > 99)
		{
			throw new IllegalArgumentException("Invalid minor version.  Minor version must be between 0 and 99.");
		} //-- IF (minorVersion < 0 || minorVersion > 99) --//
		
		// make sure the micro version is valid
		if (microVersion < 0 || microVersion > 9999)
		{
			// These bounds keep encode below 1,000,000,000: 999.99.9999 encodes to 999999999.
			throw new IllegalArgumentException("Invalid micro version.  Micro version must be between 0 and 9999.");
		} //-- IF (microVersion < 0 || microVersion > 9999) --//
		
		this.major = majorVersion;
		this.minor = minorVersion;
		this.micro = microVersion;
	} //-- UsageVersion(int, int, int) --//
	
	
	//-- Accessor Methods --------------------------------------------------------------------------------------//
	/**
	 * Gets the major version number.
	 * @return the major version number.
	 */
	public int getMajorVersion()
	{
		return this.major;
	} //-- getMajorVersion() --//
	
	/**
	 * Gets the minor version number.
	 * @return the minor version number.
	 */
	public int getMinorVersion()
	{
		return this.minor;
	} //-- getMinorVersion() --//
	
	/**
	 * Gets the micro version number.
	 * @return the micro version number.
	 */
	public int getMicroVersion()
	{
		return this.micro;
	} //-- getMicroVersion() --//
	
	
	//-- Display Methods ---------------------------------------------------------------------------------------//
	/**
	 * Gets the string representation of this version.
	 * @return the string representation of this version.
	 */
	public String toString()
	{
		String string = "";
		if (this.micro == 0)
		{
			// A zero micro is dropped, so 5.0.0 prints "5.0" and parses back to an equal version.
			string = new StringBuffer().append(Integer.toString(this.major)).append(".").append(Integer.toString(this.minor)).toString();
		} //-- IF (this.micro == 0) --//
		else
		{
			// A non-zero micro is printed: 1.2.3 gives "1.2.3".
			string = new StringBuffer().append(Integer.toString(this.major)).append(".").append(Integer.toString(this.minor)).append(".").append(Integer.toString(this.micro)).toString();
		} //-- ELSE (this.micro == 0) --//
		
		return string;
	} //-- toString() --//
	

	//-- Parsing Methods ---------------------------------------------------------------------------------------//
	/**
	 * Parses a version string of the form n, n.m, or n.m.l where
	 * n, m, and l are non-negative integers.  Missing components become
	 * zero and invalid strings throw ParseException.
	 */
	public static UsageVersion parseVersion(String versionString) throws ParseException
	{
		// the major, minor, and micro components
		int major = 0;
		// Components not present in the string stay zero, so "5" parses as 5.0.0.
		int minor = 0;
		int micro = 0;
		
		// parser state machine
		int i = 0;
		// States are 1 reading major, 2 reading minor, 3 reading micro, and 4 invalid.
		int state = 1;
		int value = 0;
		boolean foundDigit = false;
		// A null string throws NullPointerException at the length check.
		char c = '-';
		
		// for each character in the version string
		while (i < versionString.length())
		{
			// get the next character
			c = versionString.charAt(i++);
			
			// if the character is a digit
			int d = Character.digit(c, 10);
			// Character.digit also accepts non-ASCII Unicode digits.
			if (d >= 0)
			{
				// Ranges are checked only by the constructor at the end, whose
				// IllegalArgumentException for "1000" is given as a ParseException.
				value = value * 10 + d;
				foundDigit = true;
			} //-- IF (d >= 0) --//
			
			// else if the character is a period
			else if (state == 1 && c == '.' && foundDigit)
			{
				major = value;
				value = 0;
				foundDigit = false;
				// A period counts only after at least one digit, so ".5" and "5..1" are rejected.
				state++;
			} //-- ELSE-IF (state == 1 && c == '.') --//
			
			// else if the character is a period
			else if (state == 2 && c == '.' && foundDigit)
			{
				minor = value;
				value = 0;
				foundDigit = false;
				state++;
			} //-- ELSE-IF (state == 2 && c == '.') --//
			
			else
			{
				// Any other character, including a third period, makes the string invalid. The
				// error offset i points just past that character.
				state = 4;
				break;
			} //-- ELSE (false) --//
		} //-- WHILE (i < versionString.length()) --//
		
		// if we found terminal digits for the given state
		if (state == 1 && foundDigit)
		{
			major = value;
		} //-- IF (state == 1 && foundDigit) --//
		else if (state == 2)
		{
			// No digit check is made here, so a trailing period is accepted: "5." parses as 5.0.0.
			minor = value;
		} //-- ELSE-IF (state == 2) --//
		else if (state == 3 && foundDigit)
		{
			// "5.3." ends in state 3 with no digit and is rejected, as is an empty string in state
			// 1.
			micro = value;
		} //-- ELSE-IF (state == 3) --//
		else
		{
			// State 4 and the digitless cases above all end here.
			throw new ParseException("Invalid usage version: " + versionString, i);
		} //-- ELSE (false) --//
		
		// return the version
		try
		{
			return new UsageVersion(major, minor, micro);
		}
		catch (IllegalArgumentException iae)
		{
			throw new ParseException(iae.getMessage(), i);
		}
	} //-- parseVersion(String) --//
	
	
	//-- Encode/Decode Methods ---------------------------------------------------------------------------------//
	/**
	 * Decodes a usage version object from the given double.  The double must be in the range from 0 to 999999999.
	 * @param encodedValue  a double representing an encoded usage version
	 * @return the decoded usage version
	 * @see #encode()
	 */
	public static UsageVersion decode(double encodedValue)
	{
		// make sure that the value is well formatted
		long value = Math.round(encodedValue);
		// The value is rounded first, so 1020003.4 decodes like 1020003.
		if (value < 0 || value > 999999999)
		{
			throw new IllegalArgumentException("Invalid encoded UsageVersion value.");
		} //-- IF (value < 0 || value > 999999999) --//
		
		// decode the value
		int ivalue = (int) value;
		// Each part is taken by digit position. For 1020003: 1020003/1000000=1,
		// (1020003/10000)%100=2, 1020003%10000=3, which gives 1.2.3.
		return new UsageVersion(ivalue / 1000000, (ivalue / 10000) % 100, ivalue % 10000);
	} //-- decode(double) --//
	
	/**
	 * Encodes this usage version as a double.
	 * <p>
	 * This encoding is such that major.minor.micro ordering corresponds to double ordering.  Furthermore a.equals(b) if and only if a.encode() == b.encode()
	 * </p>
	 *
	 * @return an encoded version of this usage version
	 * @see #decode(double)
	 */
	public double encode()
	{
		// 1.2.3 encodes to 1*1000000 + 2*10000 + 3 = 1020003. The field widths keep ordering and
		// equality the same as compareTo and equals.
		return this.major * 1000000 + this.minor * 10000 + this.micro;
	} //-- encode() --//
	
	/**
	 * Gets a hashcode based on the encoded representation of this object.
	 * @return  hashcode of this object
	 */
	public int hashCode()
	{
		// This is the same value as encode, so equal versions hash alike.
		return this.major * 1000000 + this.minor * 10000 + this.micro;
	} //-- hashCode() --//

	
	
	//-- Query Methods -----------------------------------------------------------------------------------------//
	/**
	 * Determines if the usage version represented by this object
	 * is a read compatible version with the
	 * object using the supplied oldest and current usage versions.  In this case the <code>currentVersion</code>
	 * argument indicates a usage version breakpoint when backwards incompatible changes occurred.  This object
	 * is read compatible if its major and minor version is not less than <code>oldestVersion</code> and its
	 * major version is not greater than that of <code>currentVersion</code>.
	 *
	 * @param oldestVersion         the oldest version against which this read compatibility is tested
	 * @param currentVersion        the current version of the object being tested
	 * @return true if this is read compatible with the object for the given oldest and current versions,
	 *         false otherwise
	 * @throws NullPointerException  if <code>currentVersion</code> is <code>null</code>.
	 */
	public boolean isReadCompatible(UsageVersion oldestVersion, UsageVersion currentVersion)
	{
		// Micro is ignored. A null oldestVersion counts as 0.0 and passes; a null currentVersion
		// throws NullPointerException.
		return this.compareMajorMinor(oldestVersion) >= 0 && this.major <= currentVersion.getMajorVersion();
	} //-- isReadCompatible(UsageVersion, UsageVersion) --//
	
	/**
	 * Determines if the usage version represented by this object
	 * is compatible with the
	 * object using the supplied oldest and current usage versions. In this case the verions are assumed to form
	 * a contiguous range of values over which the object being tested is in fact compatible. Therefore <code>false</code>
	 * is returned if the major and minor version of this object lie outside of the supplied range.
	 *
	 * @param oldestVersion          the oldest version against which this usage version is checked
	 * @param currentVersion       the current version of the object being tested
	 * @return true if the major and minor version of this object lie between the supplied versions,
	 *         false otherwise.
	 */
	public boolean isCompatible(UsageVersion oldestVersion, UsageVersion currentVersion)
	{
		// Both ends are inclusive on major.minor, so 2.1.7 is compatible with the range 2.1 to
		// 2.1.
		return this.compareMajorMinor(oldestVersion) >= 0 && this.compareMajorMinor(currentVersion) <= 0;
	} //-- isCompatible(UsageVersion, UsageVersion) --//	
	

	//-- Comparison Methods ------------------------------------------------------------------------------------//
	/**
	 * Checks if this version equals another version.
	 * @param objectVersion       the object to compare this version against
	 * @return <code>true</code> if <code>objectVersion</code> is a <code>UsageVersion</code> with the same
	 *         major, minor and micro version numbers, <code>false</code> otherwise
	 */
	public boolean equals(Object objectVersion)
	{
		// Micro takes part here, so 1.2.0 and 1.2.3 are unequal but compareMajorMinor gives 0.
		if (!(objectVersion instanceof UsageVersion)) return false;
		UsageVersion serializedVersion = (UsageVersion)objectVersion;

		return this.major == serializedVersion.getMajorVersion()
			&& this.minor == serializedVersion.getMinorVersion()
			&& this.micro == serializedVersion.getMicroVersion();
	} //-- equals(Object) --//

	/**
	 * Compares this version to another version.
	 * @param objectVersion       the version to compare this version against
	 * @return an integer equal to 0 if <code>version</code> == this version;
	 *         an integer less than 0 if this version < <code>version</code>;
	 *         and an integer greater than 0 if this version > <code>version</code> 
	 * @see Comparable
	 */
	public int compareTo(Object objectVersion)
	{
		// Any argument that is not a UsageVersion throws ClassCastException; null throws
		// NullPointerException.
		UsageVersion version = (UsageVersion)objectVersion;
		
		if (this.major > version.getMajorVersion()) return 1;
		else if (this.major < version.getMajorVersion()) return -1;
		
		if (this.minor > version.getMinorVersion()) return 1;
		else if (this.minor < version.getMinorVersion()) return -1;

		if (this.micro > version.getMicroVersion()) return 1;
		else if (this.micro < version.getMicroVersion()) return -1;
		
		return 0;
	} //-- compareTo(Object) --//
	
	/**
	 * Compares only the major and minor components of this version to another version.
	 * @param version       the version to compare this version against, or <code>null</code>
	 *                      representing 0.0
	 * @return an integer equal to 0 if <tt>version</tt>.getMajorVersion() == 
	 *         this.getMajorVersion() && <tt>version</tt>.getMinorVersion() == 
	 *         this.getMinorVersion() or <tt>version</tt> == null and this 
	 *         version is 0.0; an integer less than 0 if this 
	 *         version < <tt>version</tt>; and an integer greater than 
	 *         0 otherwise.
	 * @see Comparable
	 */
	public int compareMajorMinor(UsageVersion version)
	{
		if (version == null)
		{
			// Null counts as 0.0. Components are never negative, so only 0.0.x compares equal to
			// it.
			return (major <= 0 && minor <= 0) ? 0 : 1;
		} //-- IF (version == null) --//
		
		if (this.major > version.getMajorVersion()) return 1;
		else if (this.major < version.getMajorVersion()) return -1;
		
		if (this.minor > version.getMinorVersion()) return 1;
		else if (this.minor < version.getMinorVersion()) return -1;
		
		return 0;
	} //-- compareMajorMinor() --//
	
	
} //-- CLASS --//

//-- END DEFINITION --//
