package com.ralnoro.beans;

import com.ralnoro.GlobalInfoTable;
import com.ralnoro.InitializeInterface;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyChangeListener;

/**
 * A PropertyEditor class provides support for GUIs that want to
 * allow users to edit a property value of a given type.
 * <p>
 * This interface support for a variety of different kinds
 * of property editor:
 * <ul>
 *  <li><b>paintable</b></li>
 *  PropertyEditors that support the <code>paintValue</code> method
 *  should return <code>true</code> from their <code>isPaintable</code> method
 *  and implement the <code>paintValue</code> method to paint an
 *  appropriate visual representation of their value.
 *  <li><b>custom editor</b></li>
 *  PropertyEditors that are able to support their own custom editor
 *  should return <code>true</code> to <code>supportsCustomEditor</code> and
 *  should then <em>implement</em> the <code>getCustomEditor</code> method to
 *  return a reference to a Component that can be used to edit this value. If
 *  the <code>supportsCustomEditor</code> method returns <code>false</code> the caller
 *  shall ignore the return value from <code>getCustomEditor</code>.
 *  <li><b>tagged values</b></li>
 *  PropertyEditors that do not support editing directly as free-form
 *  text should return a non-null array of 'tagged values" from a call to
 *  getTags.
 * </ul>
 * A given property editor will support one or more of these basic
 * mechanisms for editing.
 * <p>
 * To edit a property using a PropertyEditor, you first call the setValue
 * to provide the PropertyEditor with the current value of the property.
 * Then you can then check if the PropertyEditor supports a custom editor
 * or if it is paintable and then instantiate a suitable widget, set it up
 * and add a PropertyChangeListener so as to be notified of any value changes.
 * <p>
 * The PropertyEditor does not itself control the moment at which
 * a change is made permanent, that is done by the get/set methods called
 * on target bean. The PropertyEditor must fire a <code>PropertyChangeEvent</code> in order
 * to notify the get/set method caller that it believes its target bean
 * needs further updating.
 * <p>
 * A PropertyEditor class must have a null constructor.
 * <p>
 * In addition the PropertyEditor will need access to the current Window to
 * be able to parent any dialog windows it might use appropriately.
 * <p>
 * @see        java.beans.PropertyEditor
 */

public
abstract
class
PropertyEditor
implements
    java.beans.PropertyEditor,
    java.beans.PropertyChangeListener,
    ParentWindowRequestor
{
    //
    // Fields
    //
    protected PropertyChangeListenerList  propertyChangeListeners = new PropertyChangeListenerList();
    /**
     * The current value. While it is set, this editor is registered as a listener on it, so
     * changes inside the value are re-fired to this editor's listeners.
     */
    protected Object value;
    protected Window parentWindow;

    //
    // java.beans.PropertyEditor methods
    //

    /**
     * Sets the property value.
     */
    public
    void
    setValue(Object value)
    {
        // Disconnect from previous value
        //
        if (this.value != null) {
            // Detach from the old value before replacing it, so the old value no longer forwards
            // its events here.
            Util.removePropertyChangeListener(this.value, this);
        }

        // Connect to new value
        //
        this.value = value;

        // If valid value connect for events
        //
        if (value != null) {
            // A null value is stored but nothing is registered. The change event below is fired in
            // both cases.
            Util.addPropertyChangeListener(value, this);
        }

        // Notify listeners of the change in the value
        //
        firePropertyChange();
    }

    /**
     * Gets the property value.
     */
    public Object getValue() { return this.value; }

    /**
     * By default, isPaintable returns false.
     * @return true if implements paintValue method
     */
    public
    boolean
    isPaintable()
    { return false; }

    /**
     * Paints a representation of the value into a given area
     * of screen real estate.  Note that the propertyEditor is
     * responsible for doing its own clipping so that it fits
     * into the given rectangle.
     * <p>
     * If the PropertyEditor doesn't honor paint requests (see isPaintable)
     * this method should be a silent noop.
     *
     * @param graphics Graphics object to paint into.
     * @param box Rectangle within graphics object into which we should paint.
     */
    public
    void
    paintValue(Graphics graphics, Rectangle box)
    {}

    /** Returns java code which can be used to initialize <b>this</b> value.
        <p>
        The default implementation returns "".
        <p>
        @return the java code to initialize this value */
    public
    String
    getJavaInitializationString()
    { return ""; }

    /**
     * @return The value as text but this method is not implemented here
     * but may be in implementers coded for their own TypConvertible class.
     */
    public
    String
    getAsText()
    { return null; }

    /** 
     * This method is not implemented as a part of this abstract class 
     * but is suggested for implementation with implementer coded for 
     * a specific TypeConvertible class.
     */
    public
    void
    setAsText(String text)
    {}

    /**
     * This method is not used in this implementation.
     */
    public
    String[] getTags()
    { return null; }

    /** Find an Object's customizer class in this order:
     *
     *   1. Via BaseCustomizerUtil.getCustomizerClass for the current value.
     *   2. Replacing the "Editor" suffix of this class name with "Customizer".
     *
     * Returns the first such Class found.
     *
     * @return the Customizer Class or null
     */
    protected
    Class
    findCustomEditorClass()
    {
        // Each call repeats the whole lookup, including class loading. Nothing is cached.
        Class customizerClass = null;

        if (value != null) {
            customizerClass = BaseCustomizerUtil.getCustomizerClass(value);
        }

        // if there was no BeanInfo one, make up a class name
        //
        if (customizerClass == null) {
            String className = getClass().getName();
            if (className.endsWith("Editor")) {
                // 6 is the length of "Editor". For example, a.b.FontEditor yields
                // a.b.FontCustomizer, resolved in the same package. Classes whose names do not end
                // in Editor get no fallback.
                String withoutEditor = className.substring(0, className.length() - 6);
                String customizerName = withoutEditor + "Customizer";
                try {
                    Class beansCustomizerClass = java.beans.Customizer.class;

                    // Any Exception while loading leaves customizerClass null, so the method then
                    // returns null.
                    customizerClass = GlobalInfoTable.loadClass(customizerName);

                    // The loaded class is used whether or not it is a java.beans.Customizer
                    //
                    if (beansCustomizerClass.isAssignableFrom(customizerClass)) {
                    }

                } catch (Exception x) {
                    // Customizer class not found
                }
            }
        }

        return customizerClass;
    }

    /** Create and return a customEditor Component via the passed value's customizer class.
     *  @see         findCustomEditorClass()
     *  @return the custom editor, or null if it could not be instantiated
     */
    public
    static
    Component
    createCustomEditor(Class customizerClass, Object value)
    {
        try {
            // Needs an accessible no-arg constructor. A class that is not a Component raises
            // ClassCastException, which reaches the caller because only the two reflective
            // exceptions are caught.
            Component customEditor = (Component) customizerClass.newInstance();
            // Order matters: initialize runs before setObject, so the customizer is set up before
            // it receives the value.
            if (customEditor instanceof InitializeInterface) {
                ((InitializeInterface) customEditor).initialize();
            }
            if (customEditor instanceof java.beans.Customizer) {
                ((java.beans.Customizer)customEditor).setObject(value);
            }
            return customEditor;   
        } catch (InstantiationException ex) {

            // The customizer class has no usable no-arg constructor
            //
        } catch (IllegalAccessException ex) {}
        // Reached only when instantiation or access failed.
        return null;
    }

    /**
     * Get a custom editor for this property.
     * If the customizer implements the InitializeInterface, its
     * "initialize()" method is called first. *Then*, if the customizer
     * implements java.beans.Customizer, setObject(...) is called on it
     * with the current value.
     *
     * @return a Component for the custom editor or null if the
     *         PropertyEditor can't support such an elaborate custom editor
     */
    public
    Component
    getCustomEditor()
    {
        Class customizerClass = findCustomEditorClass();
        if (customizerClass != null) {
            // The value passed is the one current at the time of this call. Later setValue calls
            // do not reach an already created editor through this method.
            return createCustomEditor(customizerClass, getValue());
        } else {
            return null;
        }
    }

    /**
     * @return a reference to the parent window
     */
    public
    Window
    getParentWindow()
    { return this.parentWindow; }

    /**
     * Sets a reference to the parent window for the PropertyEditor to
     * be able to parent and dialog windows it might use appropriately.
     */
    public
    void
    setParentWindow(Window w)
    { this.parentWindow = w; }

    /**
     * Determines whether something useful is returned from getCustomEditor.
     * Check that findCustomEditorClass is not null.
     *
     * @return true means getCustomEditor will return something non-null.
     * If this method returns false getCustomEditor() shall be ignored.
     */
    public
    boolean
    supportsCustomEditor()
    {
        // True only means a class was found. getCustomEditor may still return null if the class
        // cannot be instantiated.
        Class customizerClass = findCustomEditorClass();
        if (customizerClass != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Defines a mechanism for notifying PropertyChangeListeners of
     * a property change that is interesting to get/set methods.
     */
    public
    void
    addPropertyChangeListener(PropertyChangeListener listener)
    { this.propertyChangeListeners.add(listener); }

    /**
     * Removes a PropertyChangeListener
     */
    public
    void
    removePropertyChangeListener(PropertyChangeListener listener)
    { this.propertyChangeListeners.remove(listener); }

    /**
     * Causes the PropertyChangeListener to be notified of the change.
     */
    public
    void
    firePropertyChange()
    { this.propertyChangeListeners.propertyChange(new PropertyChangeEvent(this, null, null, null)); }

    /**
     * A direct call to the PropertyChangeListener of the change.
     */
    public
    void
    propertyChange(java.beans.PropertyChangeEvent ev)
    { firePropertyChange(); }
}
