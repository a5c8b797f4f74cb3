package com.ralnoro.beans;

import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * A list of listeners that hands each event to every listener added.
 */
public
class
PropertyChangeListenerList
implements PropertyChangeListener
{
    /**
     * Duplicates are allowed: a listener added twice gets each event twice, and remove takes out
     * one occurrence.
     */
    protected Vector listeners = new Vector();

    /** Adds a listener. */
    public
    void
    add(PropertyChangeListener listener)
    { listeners.addElement(listener); }

    /** Removes a listener. */
    public
    void
    remove(PropertyChangeListener listener)
    { listeners.removeElement(listener); }

    /** Hands the event to every listener. */
    public
    void
    propertyChange(java.beans.PropertyChangeEvent event)
    {
        // The loop runs over a snapshot, so a listener may add or remove listeners while the event
        // is being handed out.
        Object[] copy = listeners.toArray();
        for (int i = 0; i < copy.length; i++) {
            ((PropertyChangeListener) copy[i]).propertyChange(event);
        }
    }
}
