package com.ralnoro.util;

/**
 * An action that can be executed and, where it allows, undone.
 */
public interface Command extends Cloneable {

    /**
     * @return true if the command can be executed now
     */
    boolean isExecutable();

    /**
     * Executes the command.
     *
     * @param source the object on whose behalf the command runs
     */
    void execute(Object source);

    /**
     * @return true if the command can be undone
     */
    boolean isUndoable();

    /**
     * Undoes the command.
     */
    void undo();

    /**
     * @return the text of the command
     */
    String getText();

    /**
     * @param text the text of the command
     */
    void setText(String text);
}
