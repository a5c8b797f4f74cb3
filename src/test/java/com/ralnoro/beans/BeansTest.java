/*
 * Tests the bean layer. An introspector merges a bean's extended metadata rows into its property
 * descriptors, and metadata parsing is also tested on its own. Further tests cover a bean info
 * that prints itself, a property editor that relays the edited bean's change events and finds its
 * customizer, listener event values, and the descriptor constructors. The Gadget bean, its
 * BeanInfo and its customizer are the fixtures these tests share.
 */
package com.ralnoro.beans;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnoro.ComponentException;
import com.ralnoro.InitializeInterface;
import com.ralnoro.MultipleValueEventSourceInterfaceSupport;
import java.beans.BeanDescriptor;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class BeansTest {

    /** A bean with extended metadata, a bound and a constrained property. */
    public static class Gadget {
        private final PropertyChangeSupport support = new PropertyChangeSupport(this);
        private int width;
        /**
         * Each row is a list of key/value pairs beginning with the Name pair that keys the row.
         * "secret" carries only flags, and "mode" has no row, so its descriptor shows the
         * defaults.
         */
        public static ExtendedBeanInfo getExtendedBeanInfo() {
            ExtendedBeanInfo info = new ExtendedBeanInfo();
            info.propertyMetadata = new String[][][] {
                {{"Name", "width"}, {"Description", "The width"}, {"Default value", "10"},
                 {"Linkable", "false"}, {"Persist", "true"}, {"Field name", "_width"}, {"Category", "Size"},
                 {"Property editor class", WidthEditor.class.getName()}, {"Compare value", "false"}},
                {{"Name", "secret"}, {"Masked", "true"}, {"Hidden", "true"}, {"Expert", "true"}},
            };
            return info;
        }
        public int getWidth() { return width; }
        public void setWidth(int width) {
            int old = this.width;
            this.width = width;
            // Firing here is what makes width a bound property, and it is the event the editor
            // relays in the listener test.
            support.firePropertyChange("width", old, width);
        }
        public String getSecret() { return ""; }
        public void setSecret(String secret) { }
        public String getMode() { return ""; }
        /**
         * Declaring PropertyVetoException on the setter is what the tests expect to mark mode as
         * constrained, both in introspection and in vetoable event values.
         */
        public void setMode(String mode) throws PropertyVetoException { }
        public void addPropertyChangeListener(PropertyChangeListener l) { support.addPropertyChangeListener(l); }
        public void removePropertyChangeListener(PropertyChangeListener l) { support.removePropertyChangeListener(l); }
    }

    /** Gives Gadget its customizer. */
    public static class GadgetBeanInfo extends java.beans.SimpleBeanInfo {
        /**
         * The descriptor pairs Gadget with its customizer class; the property editor test expects
         * a GadgetCustomizer back for this bean.
         */
        public BeanDescriptor getBeanDescriptor() { return new BeanDescriptor(Gadget.class, GadgetCustomizer.class); }
    }

    /** Records how it was set up. */
    public static class GadgetCustomizer extends JPanel implements Customizer, InitializeInterface {
        /**
         * The list records calls in order, so the test can check that initialize ran before
         * setObject received the bean.
         */
        final List steps = new ArrayList();
        public void initialize() { steps.add("initialize"); }
        public void setObject(Object bean) { steps.add(bean); }
    }

    /** An editor class named in the metadata. */
    public static class WidthEditor extends PropertyEditor {
    }

    @Test
    void introspectorAnnotatesProperties() throws Exception {
        java.beans.BeanInfo info = Introspector.getBeanInfo(Gadget.class);
        PropertyDescriptor width = (PropertyDescriptor) Introspector.getPropertyDescriptor("width", info);
        // Only a Description is given, and the short description takes the same text.
        assertEquals("The width", width.getDescription());
        assertEquals("The width", width.getShortDescription());
        assertEquals("10", width.getDefaultValue());
        // Linkable and Compare value rows set to "false" turn those flags off, whereas mode, with
        // no row, stays linkable at 421.
        assertFalse(width.isLinkable());
        assertFalse(width.comparesValue());
        assertTrue(width.isPersisted());
        assertEquals("_width", width.getFieldName());
        assertEquals("Size", width.getCategory());
        assertSame(WidthEditor.class, width.getPropertyEditorClass());
        assertTrue(width.isBound());
        PropertyDescriptor secret = (PropertyDescriptor) Introspector.getPropertyDescriptor("secret", info);
        assertTrue(secret.isMasked() && secret.isHidden() && secret.isExpert());
        PropertyDescriptor mode = (PropertyDescriptor) Introspector.getPropertyDescriptor("mode", info);
        assertTrue(mode.isConstrained());
        assertTrue(mode.isLinkable());
        // A name the bean lacks gives null rather than an exception. Likewise, an editor class
        // name that cannot be resolved gives a null editor class at 424.
        assertNull(Introspector.getPropertyDescriptor("height", info));
        width.setPropertyEditorClass("no.such.Editor");
        assertNull(width.getPropertyEditorClass());
    }

    @Test
    void metadataRows() {
        // A row with only a Name fills description and short description from it, and "no" for
        // Send event reads as false.
        Hashtable table = PropertyMetadata.create(new String[][][] {{{"Name", "n"}, {"Bound", "false"}, {"Send event", "no"}}});
        PropertyMetadata n = (PropertyMetadata) table.get("n");
        assertEquals("n", n.description);
        assertEquals("n", n.shortDescription);
        assertFalse(n.bound);
        assertFalse(n.sendEvent);
        ComponentException e = assertThrows(ComponentException.class,
                () -> PropertyMetadata.create(new String[][][] {{{"Description", "d"}}}));
        assertEquals("Property metadata must give a Name.", e.getMessage());
        assertTrue(PropertyMetadata.create(null).isEmpty());
        PropertyMetadata kept = (PropertyMetadata) PropertyMetadata.create(
                new String[][][] {{{"Name", "k"}, {"Persist", "false"}}}).get("k");
        // persist_set records that Persist was given at all, so an explicit false can be told
        // apart from an absent row.
        assertFalse(kept.persist);
        assertTrue(kept.persist_set);
    }

    @Test
    void simpleBeanInfoDump() throws Exception {
        java.beans.PropertyDescriptor[] properties = {new PropertyDescriptor(new java.beans.PropertyDescriptor("width", Gadget.class))};
        // The test expects the descriptor array back as the very array passed in, and a default
        // input property index of 0.
        SimpleBeanInfo info = new SimpleBeanInfo(new BeanDescriptor(Gadget.class), null, -1, properties, 0, null, null, 0, -1, null) { };
        assertSame(properties, info.getPropertyDescriptors());
        assertEquals(0, info.getDefaultInputPropertyIndex());
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // dump prints to System.out, so its output is captured in a buffer. The original stream is
        // restored in finally even if dump throws, so later output is not lost.
        System.setOut(new PrintStream(text, true));
        try {
            info.dump();
        } finally {
            System.setOut(out);
        }
        assertTrue(text.toString().contains("Property[0] = width"));
        assertTrue(text.toString().contains("Type = int"));
    }

    @Test
    void propertyEditorRefiresAndFindsACustomizer() throws Exception {
        List events = new ArrayList();
        PropertyEditor editor = new PropertyEditor() { };
        editor.addPropertyChangeListener(events::add);
        Gadget gadget = new Gadget();
        // setValue fires one event of its own and attaches the editor to the gadget. The width
        // change then adds a second event whose source is the editor, not the gadget.
        editor.setValue(gadget);
        gadget.setWidth(5);
        assertEquals(2, events.size());
        assertSame(editor, ((java.beans.PropertyChangeEvent) events.get(1)).getSource());
        // Setting null fires the third event and detaches the editor from the old bean, so the
        // width change after it adds nothing.
        editor.setValue(null);
        gadget.setWidth(6);
        assertEquals(3, events.size());

        editor.setValue(gadget);
        // A custom editor is offered while the value is the gadget, and it arrives already
        // initialized and given the bean. A plain string value has none.
        assertTrue(editor.supportsCustomEditor());
        GadgetCustomizer customizer = (GadgetCustomizer) editor.getCustomEditor();
        assertEquals(Arrays.asList("initialize", gadget), customizer.steps);
        editor.setValue("plain");
        assertFalse(editor.supportsCustomEditor());
    }

    @Test
    void eventValues() throws Exception {
        Gadget gadget = new Gadget();
        String[] bound = MultipleValueEventSourceInterfaceSupport.getEventValues(gadget,
                PropertyChangeListener.class.getMethod("propertyChange", java.beans.PropertyChangeEvent.class));
        // Bound event values are expected to be "class", "mode" and "width", quoted and in that
        // order, without secret. Only mode counts as constrained. A method that is not a listener
        // method gives null.
        assertEquals(Arrays.asList("\"class\"", "\"mode\"", "\"width\""), Arrays.asList(bound));
        String[] constrained = MultipleValueEventSourceInterfaceSupport.getEventValues(gadget,
                VetoableChangeListener.class.getMethod("vetoableChange", java.beans.PropertyChangeEvent.class));
        assertEquals(Arrays.asList("\"mode\""), Arrays.asList(constrained));
        assertTrue(MultipleValueEventSourceInterfaceSupport.supportsListenerInterface(gadget, VetoableChangeListener.class));
        assertNull(MultipleValueEventSourceInterfaceSupport.getEventValues(gadget, Object.class.getMethod("toString")));
    }

    @Test
    void propertyDescriptorsBuiltDirectly() throws Exception {
        java.lang.reflect.Method getter = Gadget.class.getMethod("getWidth");
        java.lang.reflect.Method setter = Gadget.class.getMethod("setWidth", int.class);
        PropertyDescriptor[] descriptors = {new PropertyDescriptor("width", Gadget.class),
            new PropertyDescriptor("width", Gadget.class, "getWidth", "setWidth"),
            new PropertyDescriptor("width", getter, setter)};
        // All three constructors (by name and class, by accessor names, and by Method objects)
        // must resolve the same accessors and the int type.
        for (PropertyDescriptor descriptor : descriptors) {
            assertEquals(getter, descriptor.getReadMethod());
            assertEquals(setter, descriptor.getWriteMethod());
            assertEquals(int.class, descriptor.getPropertyType());
        }
    }
}
