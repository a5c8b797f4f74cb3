package com.ralnoro.swing.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
  Class Action utilities
 */
public final class ActionUtils
{
    /**
      Resource bundle key root
     */
    public static final String RB_KEY = "ActionUtils.";

    /**
      Create an ActionIterator from the given ActionList.  This is
      useful if the ActionList has nested ActionLists.
     */
    public static Iterator iterator(ActionList actionList)
    {
        // Visits nested lists depth first in pre-order; the list itself comes first, then its
        // entries, with a nested list returned before its own entries.
        return new ActionListIterator(actionList);
    }

    /**
     * Invokes the run() method of the given com.ralnoro.swing.util.Action
     * at some future time on the AWT Event Dispatching thread.
     * The 'future time' is most often the next time the event
     * queue is read.
     */
    public static void invokeLater(final Action action) {
        // The action is captured by the anonymous Runnable and performed on the event dispatch
        // thread.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    action.performAction();
                }
            });
    }


    /**
      Hidden constructor
     */
    private ActionUtils() { }


    /**
      Used to iterate through all Actions of an ActionList
     */
    private static class ActionListIterator implements Iterator
    {
        /**
          Root of transient tree
         */
        ActionNode _root;

        /**
          ActionNode to return next
         */
        ActionNode _next;

        /**
          Contructor
         */
        public ActionListIterator(ActionList actionList)
        {
            // The root wraps the given list itself, so the first next() call returns the list, not
            // its first entry.
            _root = new ActionNode(actionList);
            _next = _root;
        }

        /**
          Check to see we have more actions
         */
        public boolean hasNext()
        {
            return _next != null;
        }

        /**
          Get the next action
         */
        public Object next()
        {
            // Throws NullPointerException rather than NoSuchElementException once exhausted.
            ActionNode next = _next;

            // Advance before returning so hasNext reflects the following node.
            _next = _next.getNext();

            return next.getAction();
        }

        /**
          Not supported
         */
        public void remove()
        {
            throw new UnsupportedOperationException();
        }


        /**
          Class used to iterate ActionList like a tree
         */
        private class ActionNode
        {
            /**
              Actual action
             */
            Action _action;

            /**
              Parent ActionNode, used to continue iteration
             */
            ActionNode _parent;

            /**
              Index number of this action in the parent ActionNode
             */
            int _indexInParent;

            /**
              Indicates if this action is a separator
             */
            boolean _isSeparator;

            /**
              ArrayList of children nodes
             */
            ArrayList _children;

            /**
              Constructor
             */
            public ActionNode(ActionList actionList)
            {
                this(actionList, null, 0);
            }

            /**
              Constructor
             */
            public ActionNode(Object action, ActionNode parent, int indexInParent)
            {
                // Anything that is neither an Action nor the separator marker, null included, is
                // rejected.
                if (action instanceof Action) {
                    _action = (Action) action;
                } else if (action == ActionList.SEPARATOR) {
                    _isSeparator = true;
                } else {
                    throw new IllegalArgumentException(RB.getStringResource(RB_KEY, "invalidAction.txt"));
                }

                _parent = parent;
                _indexInParent = indexInParent;
            }

            /**
              Get action
             */
            public Object getAction()
            {
                if (_isSeparator) {
                    return ActionList.SEPARATOR;
                } else {
                    return _action;
                }
            }

            /**
              Recursively Build Action tree
             */
            private void addChildren(ActionList aList)
            {
                List list = aList.getActions();
                // An empty or null list leaves _children null, so the node is treated as a leaf.
                if ((list != null) && !list.isEmpty()) {
                    _children = new ArrayList();
                    int cnt = list.size();
                    for (int i = 0; i < cnt; i++) {
                        _children.add(new ActionNode(list.get(i), this, i));
                    }
                }
            }



            /**
              Get the next ActionNode
             */
            public ActionNode getNext()
            {
                // add children if this is a new ActionList
                if ((_children == null) && (_action != null) && (_action instanceof ActionList)) {
                    addChildren((ActionList) _action);
                }
                if ((_children != null) && !_children.isEmpty()) {
                    return (ActionNode) _children.get(0);
                } else if (_parent != null) {
                    // A leaf hands off to its parent to find the next sibling or climb further.
                    return _parent.getNext(this);
                } else {
                    return null;
                }
            }

            /**
              Get the next ActionNode
             */
            public ActionNode getNext(ActionNode node)
            {
                // Only reached from a child, so _children is non-null here.
                if ((node != null) && !_children.isEmpty() &&
                        (node._indexInParent + 1 < _children.size())) {
                    return (ActionNode) _children.get(node._indexInParent + 1);
                } else if (_parent != null) {
                    // Last child reached; continue with this node's own next sibling.
                    return _parent.getNext(this);
                } else {
                    return null;
                }
            }
       }

   }

}
