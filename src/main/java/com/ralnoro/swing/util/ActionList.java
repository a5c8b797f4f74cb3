package com.ralnoro.swing.util;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * A named list of Actions, nested ActionLists and separators, such as a menu. The list itself
 * performs nothing; its entries do.
 */
public class ActionList extends AbstractAction implements Action
{
    /** The entry that stands for a separator. */
    public static final Object SEPARATOR = new Object();

    /** The entries. */
    private List actions;

    /**
     * @param name the name of the list
     * @param actions the entries: Actions, ActionLists and SEPARATOR
     */
    public ActionList(String name, List actions)
    {
        super(name);
        // The caller's list is kept as given, so its later changes show in getActions.
        this.actions = actions;
    }

    /**
     * @return the entries
     */
    public List getActions()
    {
        return actions;
    }

    /**
     * Does nothing, as actionPerformed does; only the entries perform.
     */
    public void performAction()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
    }
}
