package com.ralnoro.datatypes;

/**
 * Represents a range of Time values.
 */
public class TimeRangeType extends DateRangeType
{
    /**
     * The minimum and maximum of this range are TimeType values.
     */
    public final static TimeRangeType DEFAULT_INSTANCE_TIME = new TimeRangeType(TimeType.DEFAULT_INSTANCE);

    /**
     * @param dataType the type of the minimum and maximum
     */
    public TimeRangeType(DataTypeInterface dataType)
    {
        super(dataType);
    }
}
