package com.ralnoro.datatypes;

/**
 * Represents a range of TimeStamp values.
 */
public class TimeStampRangeType extends DateRangeType
{
    /**
     * Shares the GMT TimeStampType instance, so this range parses and displays its ends in GMT.
     */
    public final static TimeStampRangeType DEFAULT_INSTANCE_TIMESTAMP = new TimeStampRangeType(TimeStampType.DEFAULT_INSTANCE);

    /**
     * @param dataType the type of the minimum and maximum
     */
    public TimeStampRangeType(DataTypeInterface dataType)
    {
        super(dataType);
    }
}
