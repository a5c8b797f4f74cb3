package com.ralnoro.text;

import java.util.Locale;

/**
 This class should be used as a base class for developing 
 additional format classes.
 e.g. User defined formats.
 <p>Note. BaseSASFormat does not implement format(Object) or
 informat(value)
 @see com.ralnoro.text.SASFormat
 */
public class BaseSASFormat implements SASFormatInterface
{
    /**
     * Fields are protected so subclasses can read them directly; no setter validates its value.
     */
    protected Locale locale;
    protected String baseFormat;
    protected int width;
    protected int decimal;

    /**
     * Creates an instance with the given base format
     * name, width and default Locale.
     * @param baseFormat name of the base format
     * @param width format width
     */
    public BaseSASFormat(String baseFormat, int width) 
    {
      // A decimal width of -1 marks it as unused.
      this(baseFormat,width,-1,Locale.getDefault());
    }

    /**
     * Creates an instance with the given base format
     * name, width, decimal width and default Locale.
     * @param baseFormat name of the base format
     * @param width format width
     * @param decimalWidth format decimal width
     */
    public
    BaseSASFormat(String baseFormat, int width, int decimalWidth) 
    {
      this(baseFormat,width,decimalWidth,Locale.getDefault());
    }

    /**
     * Creates an instance with the given base format
     * name, width and Locale.
     * @param baseFormat name of the base format
     * @param width format width
     * @param locale Locale to use
     */
    public
    BaseSASFormat(String baseFormat, int width, Locale locale) 
    {
      this(baseFormat,width,-1,locale);
    }

    /**
     * Creates an instance with the given base format
     * name, width, decimal width and Locale.
     * @param baseFormat name of the base format
     * @param width format width
     * @param decimal format decimal width
     * @param locale Locale to use
     */
    public
    BaseSASFormat(String baseFormat, int width, 
        int decimal, Locale locale) 
    {
      // The locale is stored as given; a null passed here is not replaced by the default.
      this.locale = locale;
      this.baseFormat = baseFormat;
      this.width = width;
      this.decimal = decimal;
    }

    /**
     * Return the base format name of this format
     * indicating which format the instance will emulate.
     * @return Base format name of this format
     */
    public String  getBaseFormatName()
    {
     return this.baseFormat;
    }

   /**
    * Returns the width of this instance.
    * @return width of this instance.
    */
    public int getWidth()
    {
      return this.width;
    }

    /**
     * Returns the decimal place value of this instance.
     * If less than or equal to -1 indicates it is not used.
     * @return decimal place value of this instance.
     */
    public int getDecimalWidth()
    {
      return this.decimal;
    }

    /**
     * Returns the Locale of this object.
     * @return Locale
     */
    public Locale getLocale()
    {
      return this.locale;
    }

    /**
     * Set the baseFormat name of this instance.
     * @param name base format name
     */
    public void setBaseFormatName(String name)
    {
      this.baseFormat = name;
    }

    /**
     * Set the width of this instance.
     * @param value format width
     */
    public void setWidth(int value)
    {
      this.width  = value;
    }

    /**
     * Set the decimal width of this instance.
     * If less than or equal to -1 indicates it is not used.
     * @param value format decimal width
     */
    public void setDecimalWidth(int value)
    {
      // Values of -1 or below mean no decimal width is used.
      this.decimal = value;
    }

   /**
    * Set the Locale of this instance.
    * @param locale Locale to use
    */
    public void setLocale(Locale locale)
    {
      this.locale = locale;
    }

}
