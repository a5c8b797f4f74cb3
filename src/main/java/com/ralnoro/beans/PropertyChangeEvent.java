package com.ralnoro.beans;

/**
 * A property change event of this package.
 */
public
class
PropertyChangeEvent
extends java.beans.PropertyChangeEvent
{
    /** @see java.beans.PropertyChangeEvent#PropertyChangeEvent */
    public
    PropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue)
    { super(source, propertyName, oldValue, newValue); }
}
