package com.ralnoro.beans;

import java.awt.Window;

/**
 * An object that needs the window to parent its dialogs.
 */
public
interface
ParentWindowRequestor
{
    /** @return the parent window */
    public
    Window
    getParentWindow();

    /** Sets the parent window. */
    public
    void
    setParentWindow(Window w);
}
