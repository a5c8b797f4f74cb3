package com.ralnoro.text;

import com.ralnoro.MissingValues;
import com.ralnoro.util.MissingValueRangeSegment;
import com.ralnoro.util.NumericRangeSegment;
import com.ralnoro.util.RangeSegment;
import com.ralnoro.util.StringRangeSegment;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/* API doc is in ValueFormatDescription.java
 */

class ValueEntry extends TableEntry implements ValueFormatDescription {

    /**
     * Defaults to unsorted; init only reorders and overlap-checks rangeSegments after
     * setNotSorted(false).
     */
    private boolean notSort = true;

    protected boolean fmt;
    protected String otherLabel;
    protected SASFormat oFormat;

    /* Vector of RangeSegment objects */
    protected Vector rangeSegments = new Vector();
    protected Vector missingRangeSegments = new Vector();

    private boolean characterFormat;

    /* The width of the format, ie: the value of 'w' in the format */
    protected int width;

    /* CTOR */
    protected ValueEntry(String format, String className) {
        super(format, className);
        // A leading '$' marks a character format; this fixes which RangeSegment type
        // addRangeSegment accepts. An empty format name throws here.
        if (format.charAt(0) == '$') {
            characterFormat = true;
        } else {
            characterFormat = false;
        }
        fmt = false;
        otherLabel = null;
        oFormat = null;
        // Widths are bounded to 1..200; a default width of -1 means none was given, so init
        // computes one from the labels.
        setMinWidth(1);
        setMaxWidth(200);
        setDefaultWidth(-1);
        width = -1;
    }

    public void setNotSorted(boolean trueOrFalse) {
        notSort = trueOrFalse;
    }

    public boolean isNotSorted() {
        return notSort;
    }

    public String getBaseFormatName() {
        return format;
    }

    /**
     * Set the value to be returned when a value is input that is not in the
     * range segments. If it is surrounded by [ ], it is a format name. If not,
     * it is a literal for the value to be returned.
     *
     * @param otherValue Format name or literal value - Surrounding [] indicate
     *                   it is a format. Missproper/missing ending brackets
     *                   indicate a string literal is being used.
     */
    @Override
    public void setOtherValue(String otherValue) {
        if (otherValue != null) {

            otherValue = otherValue.trim();
            int length = otherValue.length();

            // A null or all-blank value leaves the previous label and fmt flag untouched.
            if (length >= 1) {

                fmt = false;
                char c;

                c = otherValue.charAt(0);

                if (c == '[') { // Format indicator
                    c = otherValue.charAt(length - 1);
                    if (c == ']') {
                        // "[DOLLAR8.]" stores "DOLLAR8." with fmt set; init resolves it into
                        // oFormat. A single "[" has the same first and last char and yields an
                        // empty name.
                        otherLabel = otherValue.substring(1, length - 1);
                        fmt = true;
                    } else {
                        // Set to a literal since missing ending bracket
                        otherLabel = otherValue;
                    }
                } else if (c == '\'') { // Literal indicator
                    c = otherValue.charAt(length - 1);
                    if (c == '\'' && length > 1) {
                        // "'N/A'" stores N/A without the quotes; only the outer pair is removed.
                        otherLabel = otherValue.substring(1, length - 1);
                    } else { // literal without ending tick
                        otherLabel = otherValue;
                    }
                } else { // Set to a literal since no '[', ']', or `'` is present
                    otherLabel = otherValue;
                }
            }
        }
    }

    /**
     * Add the <code>RangeSegment</code> to this format's list of ranges.
     *
     * @param rs the <code>RangeSegment</code> to add.
     * @return <code>true</code> if the segment was added, <code>false</code>
     * otherwise.
     */
    @Override
    public boolean addRangeSegment(RangeSegment rs) {

        boolean result = true;

        // Missing-value segments go to their own list whatever the format kind, so getRangeSegment
        // checks them only for MissingValues input.
        if (rs instanceof MissingValueRangeSegment) {
            missingRangeSegments.addElement(rs);

        } else if (characterFormat == false
                && rs instanceof NumericRangeSegment) {
            rangeSegments.addElement(rs);

        } else if (characterFormat == true && rs instanceof StringRangeSegment) {
            rangeSegments.addElement(rs);

        } else {
            // A segment whose type does not match the format kind is rejected, not converted.
            result = false;
        }
        return result;
    }

    public boolean isCharacterFormat() {
        return characterFormat;
    }

    /**
     * Determine the value to return based on the validity of the fmt flag.
     *
     * @param sid Value to be formatted when the fmt flag is valid
     */
    @Override
    public String getOtherValue(Object sid) {
        String result;

        if (fmt == true) {
            // oFormat is filled in by init, so this needs init to have run first when fmt is true.
            result = oFormat.format(sid);
        } else {
            result = otherLabel;
        }

        return result;
    }

    /**
     * Set the specified width.
     *
     * @param width The width specified in the format
     */
    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Get the width specified in the format if one was, -1 otherwise.
     *
     * @return The width specified on the format
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Get the label defined for this value in the format defition.
     *
     * @param value The value to be translated
     * @return The label defined for the value
     */
    @Override
    public String getValue(Object value) {

        String result;

        RangeSegment segment = getRangeSegment(value);

        if (segment != null) {

            Object obj = segment.getValue(value);

            // parseValue may have swapped a bracketed label for a SASFormat, which then formats
            // the input value itself.
            if (obj instanceof java.text.Format) {
                result = ((java.text.Format) obj).format(value);
            } else {
                result = obj.toString();
            }
        } else {
            result = getOtherValue(value);
        }

        return result;
    }

    /**
     * Return the <code>RangeSegment</code> that <code>value</code> is in.
     *
     * @param value the value whose <code>RangeSegment</code> is returned
     * @return the <code>RangeSegement</code> that <code>value</code> is in or
     * <code>null</code> of none contain the value.
     */
    @Override
    public RangeSegment getRangeSegment(Object value) {

        RangeSegment result = null;
        Vector candidates;

        if (value instanceof MissingValues) {
            candidates = missingRangeSegments;
        } else {
            candidates = rangeSegments;
        }

        int numOfRanges = candidates.size();

        // The first segment, in list order, that contains the value wins; with sorting off that is
        // insertion order, so earlier overlapping segments take precedence.
        for (int i = 0; i < numOfRanges; i++) {
            RangeSegment e = (RangeSegment) candidates.elementAt(i);

            if (e.inRange(value) == 0) {
                result = e;
                break;
            }
        }
        return result;
    }

    protected void init() {
        init(null);
    }

    @Override
    public void init(Hashtable table) {

        Vector sort = new Vector();

        int length = -1;
        // Starts at 1 so the computed default width is never below the minimum of 1.
        int dWidth = 1;

        Enumeration elts = rangeSegments.elements();
        while (elts.hasMoreElements()) {

            RangeSegment entry = (RangeSegment) elts.nextElement();

            // parseValue also rewrites the segment's stored label, so this must run before any
            // lookup by getValue.
            length = parseValue(entry, table);

            dWidth = Math.max(dWidth, length);

            if (!notSort) {
                /*
                 * Insert the entry into the sorted Vector by its minimum.
                 */
                boolean inserted = false;
                NumericRangeSegment nrs;
                StringRangeSegment srs;

                // Walks from the end to find the last segment with a smaller minimum and inserts
                // after it; a new segment whose minimum is not above any existing one goes first.
                for (int i = sort.size() - 1; i >= 0 && inserted == false; i--) {

                    if (characterFormat == false) {

                        nrs = (NumericRangeSegment) sort.elementAt(i);
                        NumericRangeSegment e = (NumericRangeSegment) entry;

                        // The new range starts inside an earlier one: ending before it means it
                        // lies strictly within it, which is rejected.
                        if (e.getMin() > nrs.getMin()) {
                            if (e.getMax() < nrs.getMax()) {
                                throw new RuntimeException(
                                        "ERROR: These two ranges overlap:");
                            } else if (e.getMax() == nrs.getMax()) {
                                // Equal maxima: excluding the new minimum keeps the boundary value
                                // out of the shorter range.
                                e.setMinExclude(true);
                            }

                            inserted = true;
                            sort.insertElementAt(entry, i + 1);
                        }
                    } else {
                        srs = (StringRangeSegment) sort.elementAt(i);
                        StringRangeSegment e = (StringRangeSegment) entry;

                        // String ranges are ordered by String.compareTo, i.e. by UTF-16 code
                        // units, not by locale.
                        int scp = e.getMin().compareTo(srs.getMin());
                        int ecp = e.getMax().compareTo(srs.getMax());

                        if (scp > 0) {
                            if (ecp < 0) {
                                throw new RuntimeException(
                                        "ERROR: These two ranges overlap:");
                            } else if (ecp == 0) {
                                e.setMinExclude(true);
                            }

                            inserted = true;

                            sort.insertElementAt(entry, i + 1);
                        }
                    }
                }
                if (inserted == false) {
                    sort.insertElementAt(entry, 0);
                }
            }
        }
        if (notSort == false) {
            rangeSegments = sort;
        }

        elts = missingRangeSegments.elements();
        while (elts.hasMoreElements()) {
            RangeSegment entry = (RangeSegment) elts.nextElement();

            // Missing-value labels also count toward the default width.
            dWidth = Math.max(dWidth, parseValue(entry, table));
        }

        if (otherLabel != null) {
            if (fmt == true) {
                oFormat = getFormat(otherLabel, table);

                if (oFormat != null) {
                    // A resolved other-format contributes its own width; an unresolved one falls
                    // back to the label's length.
                    dWidth = Math.max(dWidth, oFormat.formatInfo.getWidth());
                } else {
                    dWidth = Math.max(dWidth, otherLabel.length());
                }
            } else {
                dWidth = Math.max(dWidth, otherLabel.length());
            }
        }

        // An explicit default width set before init is kept; only -1 is replaced.
        if (getDefaultWidth() == -1) {
            setDefaultWidth(dWidth);
        }

        dWidth = getDefaultWidth();

        if (minWidth < 1 || minWidth > 200) {
            System.err
                    .println("ERROR: The parameter value " + minWidth
                            + " is not within the required range of 1 and 200."
                            + " Using default min width of 1");
            minWidth = 1;
        }

        if (maxWidth < 1 || maxWidth > 200) {
            System.err
                    .println("ERROR: The parameter value " + maxWidth
                            + " is not within the required range of 1 and 200."
                            + " Using default max width of 200");
            maxWidth = 200;
        }

        // The default width widens the min/max window to include itself. For example, default 250
        // with max 200 makes max 250.
        if (dWidth < minWidth) {
            minWidth = dWidth;
        } else if (dWidth > maxWidth) {
            maxWidth = dWidth;
        }

        // Reached only if the window is inverted; both bounds then go back to 1 and 200.
        if (minWidth > maxWidth) {
            System.err.println("NOTE: MIN value of " + minWidth
                    + " greater than MAX value of " + maxWidth
                    + " . Both values will be ignored.");
            minWidth = 1;
            maxWidth = 200;
        }

        // A width set through setWidth survives init; otherwise the default width is used.
        width = (width != -1) ? width : getDefaultWidth();

        // if WARN message will be generated, this is where it is done
        if (fmt == true && oFormat == null) {
            oFormat = getDefaultFormat(dWidth);
            System.err.println("WARN: format " + otherLabel
                    + " could not be instantiated.\nFormat "
                    + oFormat.getBaseFormatName() + " to be used");
        } else if (otherLabel == null) {
            // Without any other value, unmatched inputs get a plain $w or BESTw default format.
            fmt = true;
            oFormat = getDefaultFormat(dWidth);
        }
    }

    private SASFormat getDefaultFormat(int defaultWidth) {
        int oWidth;
        SASFormat result = null;

        oWidth = (width != -1) ? width
                : (getDefaultWidth() != -1) ? getDefaultWidth() : defaultWidth;

        if (characterFormat == true) {
            result = SASFormat.getInstance(("$" + oWidth));
        } else {
            int tempWidth = oWidth;
            // BEST is capped at 32. For example, a width of 40 gives BEST32.
            if (tempWidth > 32) {
                tempWidth = 32;
            }
            result = SASFormat.getInstance(("BEST" + tempWidth));
        }

        return result;
    }

    protected int parseValue(RangeSegment segment, Hashtable table) {
        String value;
        char c;
        SASFormat format;
        String label;

        int length = 0;

        // getValue(null) reads the stored label; only String labels are parsed, so a second pass
        // over an already-resolved segment is skipped.
        if (segment.getValue(null) instanceof String) {
            value = ((String) segment.getValue(null)).trim();
            length = value.length();
            if (length >= 1) {
                c = value.charAt(0);
                if (c == '[') {
                    c = value.charAt(length - 1);
                    if (c == ']') {
                        format = getFormat(value.substring(1, length - 1),
                                table);

                        // This dereferences the result directly, so an unresolvable bracketed
                        // format here fails with an exception instead of falling back.
                        length = format.formatInfo.getWidth();
                        segment.setValue(format);
                    }
                } else if (c == '\'') {
                    c = value.charAt(length - 1);
                    if (c == '\'' && length > 1) {
                        label = value.substring(1, length - 1);
                        // Width counts the unquoted label; "'Low'" gives 3.
                        length = label.length();

                        segment.setValue(label);
                    }
                }
            }
        }
        return length;
    }

    private SASFormat getFormat(String sFormat, Hashtable table) {

        SASFormat format;

        String pf[] = SASFormat.parseFormat(sFormat.trim().toUpperCase());
        String baseFormat = (pf[0] == null) ? String.valueOf(' ') : pf[0];
        int width = (pf[1] == null) ? -1 : Integer.parseInt(pf[1], 10);
        int decimalWidth = (pf[2] == null) ? 0 : Integer.parseInt(pf[2], 10);

        if (decimalWidth != 0) {
            // Decimals are clamped below the width. For example, 5.5 becomes 5.4.
            if (decimalWidth >= width) {
                decimalWidth = width - 1;
            }
        }

        /*
         * If user defined formats are used, determine if the one being used now
         * is actually a user defined format or an internal one with the same
         * name (i.e. '$TF<n>'). If it is, order of precedence dictates
         * instantiating the user defined one.
         */
        if (table != null) {

            TableEntry entry;

            // A user-defined entry whose name matches overrides the built-in format of that name.
            entry = ((TableEntry) table.get(baseFormat));

            if (entry != null) {
                try {
                    Class formatClass = Class.forName(entry.getClassName());

                    format = (SASFormat) formatClass.newInstance();
                    format.locale = Locale.getDefault();
                    format.formatInfo = new Info(entry, baseFormat, width);
                    format.init();

                    return format;

                } catch (InvalidFormatException ife) /* Problem with UDF */
                {
                    // Any failure to build the user format returns null; callers take the fallback
                    // paths.
                    return null;
                } catch (Exception cnfe) {
                    return null;
                }
            }
        }

        format = SASFormat.getInstance(baseFormat, width, decimalWidth,
                Locale.getDefault());

        return format;
    }

    @Override
    public boolean isDecimalWidthSupported() {
        return false;
    }

    @Override
    public int getMinDValue() {
        return -1;
    }

    @Override
    public int getMaxDValue() {
        return -1;
    }
}
