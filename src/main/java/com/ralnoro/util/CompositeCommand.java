/*
 * Joins two non-null commands into one that runs the first and then the second on the same source.
 * apply skips the second when the first returns a nonzero code; a command without ApplyInterface
 * is run with execute and counts as 0. undo goes in reverse order. The pair is executable when
 * either part is, and undoable only when both are.
 */
package com.ralnoro.util;

public class CompositeCommand implements Command, ApplyInterface {
    private Command _first, _second;

    public CompositeCommand(final Command first,
                            final Command second) {

        if (first == null || second == null) {
            throw new NullPointerException();
        }

        _first = first;
        _second = second;
    }

    /**
     * Object.clone copies the field references, so a clone shares the same two command objects.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Command getFirstCommand() {
        return _first;
    }

    public Command getSecondCommand() {
        return _second;
    }

    public boolean isExecutable() {
        return (getFirstCommand().isExecutable() ||
                getSecondCommand().isExecutable());
    }

    public void execute(final Object source) {
        getFirstCommand().execute(source);
        getSecondCommand().execute(source);
    }

    public int apply(final Object source) {
        int rc = 0;
        final Command first = getFirstCommand();
        if (first instanceof ApplyInterface) {
            rc = ((ApplyInterface)first).apply(source);
        }
        else {
            first.execute(source);
        }
        if (rc == 0) {
            final Command second = getSecondCommand();
            if (second instanceof ApplyInterface) {
                rc = ((ApplyInterface)second).apply(source);
            }
            else {
                second.execute(source);
            }
        }
        return rc;
    }

    public boolean isUndoable() {
        return (getFirstCommand().isUndoable() && getSecondCommand().isUndoable());
    }

    /**
     * Reverse order lets each undo see the state its own execute left behind.
     */
    public void undo() {
        getSecondCommand().undo();
        getFirstCommand().undo();
    }

    public String getText() {
        return "";
    }

    public void setText(final String txt) {
    }
}
