package com.ralnoro.text;

/**
 * The Info class is a container used throughout this package 
 * to hold information about formatting directives.
 */
class Info {
	
	protected TableEntry te;
	protected String baseFormat;
	protected int  width;
	/**
	 * @param entry the table entry of the format
	 * @param baseFormat the base format name
	 * @param width the requested width, or -1 for the default width
	 */
	public Info(TableEntry entry, String baseFormat, int width) throws InvalidFormatException
	{
		this.te = entry;
		// A given width outside the range of the entry is rejected; -1 takes the default width of
		// the entry.
		if(width != -1)
		{
			if(width >= entry.getMinWidth() && width <= entry.getMaxWidth() )
				this.width = width;
			else
				throw new InvalidFormatException("Width specified for format "+baseFormat+" is invalid.");
		}
		else
		{
			this.width = entry.getDefaultWidth();
		}
		this.baseFormat = baseFormat;
	}
	/**
	 * @return Returns the baseFormat.
	 */
	public String getBaseFormat()
	{
		return baseFormat;
	}
	/**
	 * @return Returns the width.
	 */
	public int getWidth()
	{
		return width;
	}
	
	public int getDefaultWidth()
	{
		return te.getDefaultWidth();
	}
	public TableEntry getEntry()
	{
		return te;
	}
}
