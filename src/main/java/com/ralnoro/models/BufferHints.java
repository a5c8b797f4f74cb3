package com.ralnoro.models;

/**
 * A class that is used as the input to {@link DataBufferInterface#useBufferHints(BufferHints)}.
 * It provides the details on how data buffer is to be used.
 * <p>
 * It is an immutable linked list of buffer hint objects.
 * </p>
 *
 */
public class BufferHints
{
  //Constants for the 'what' argument:
  /**
   * The 'what' constant for sequential access.
   */
  public final static int SEQUENTIAL_ACCESS = 0x1000;
  /**
   * The 'what' constant for random access.
   */
  public final static int RANDOM_ACCESS     = 0x2000;
  /**
   * The 'what' constant for read direction.
   */
  public final static int READ_DIRECTION    = 0x4000;

  //Constants for the 'how' argument:
  /**
   * The 'how' constant for read forward.
   */
  public final static int READ_FORWARD      = 0x0100; // next values come from next rows
  /**
   * The 'how' constant for read backward.
   */
  public final static int READ_BACKWARD     = 0x0200; // next values come from previous rows
  /**
   * The 'how' constant for read access.
   */
  public final static int READ_ACCESS       = 0x0001;
  /**
   * The 'how' constant for write access.
   */
  public final static int WRITE_ACCESS      = 0x0002;
  /**
   * The 'how' constant for unknown access.
   */
  public final static int UNKNOWN_ACCESS    = 0x0004;


  //Common combinations
  /**
   * The constant for sequential read access.
   */
  public final static int SEQUENTIAL_READ_ACCESS = SEQUENTIAL_ACCESS | READ_ACCESS;
  /**
   * The constant for random read access.
   */
  public final static int RANDOM_READ_ACCESS     = RANDOM_ACCESS | READ_ACCESS;
  /**
   * The constant for sequential write access.
   */
  public final static int SEQUENTIAL_WRITE_ACCESS = SEQUENTIAL_ACCESS | WRITE_ACCESS;
  /**
   * The constant for random write access.
   */
  public final static int RANDOM_WRITE_ACCESS     = RANDOM_ACCESS | WRITE_ACCESS;



  /**
   * The integer constant for hint topic.
   */
  public final int   what;
  /**
   * Depending on the what argument, this argument is used as a count
   * (of channels) or a look ahead value.
   */
  public final int   count;

  /**
   * An integer code (one of the values defined in these constants) that pertains
   * to the specified topic (the <code>what</code> value).
   */
  public final int   how;
  /**
   * Extra data (may be <code>null</code>).  Depending on the <code>what</code> value,
   * this argument might be used for such data as a HashMap of numeric values that allow
   * the data buffer to optimally set up its read / write access.  See the comments
   * for the <code>what</code> constants.
   */
  public final Object data;

  /**
   * The <code>BufferHints</code> linked list; the hints in this list are to be considered
   * ONLY after the hints in the current object are processed.
   */
  public final BufferHints moreHints;

  /**
   * Constructor.
   *
   * @param w  The integer code for hint topic (one of the 'what' constant
   * values defined in the class).
   * @param n  An integer code pertaining to the <code>what</code> value <code>w</code>.
   * @param h  The maximum number of channels to be accessed at a time (i.e., the maximum
   * number of values that can be read or written in a single call to the data buffer).
   */
  public  BufferHints(int w, int n, int h)
  {
    // The second argument is stored as how and the third as count, whatever the parameter
    // descriptions say.
    this.what = w;
    this.how  = n;
    this.count = h;
    this.data = null;
    moreHints = null;
  }

  /**
   * Constructor.
   *
   * @param w  The integer code for hint topic (one of the 'what' constant
   * values defined in the class).
   * @param n  An integer code pertaining to the <code>what</code> value <code>w</code>.
   * @param h  The maximum number of channels to be accessed at a time (i.e., the maximum
   * number of values that can be read or written in a single call to the data buffer).
   * @param d  Extra data (may be <code>null</code>).  Depending on the <code>what</code> value,
   * this argument might be used for such data as a HashMap of numeric values that allow
   * the data buffer to optimally set up its read / write access.  See the comments
   * for the <code>what</code> constants.
   */
  public  BufferHints(int w, int n, int h, Object d)
   {
    // Same argument order as the three-argument constructor. data is the only extra field.
    this.what = w;
    this.how  = n;
    this.count = h;
    this.data = d;
    moreHints = null;
  }

  /**
   * Hint with additional hints.  BufferHints object for this <code>BufferHints</code> should
   * only be processed after the hints in this object are processed.
   *
   * @param w  The integer code for hint topic (one of the 'what' constant
   * values defined in the class).
   * @param n  An integer code pertaining to the <code>what</code> value <code>w</code>.
   * @param h  The maximum number of channels to be accessed at a time (i.e., the maximum
   * number of values that can be read or written in a single call to the data buffer).
   * @param d  Extra data (may be <code>null</code>).  Depending on the <code>what</code> value,
   * this argument might be used for such data as a HashMap of numeric values that allow
   * the data buffer to optimally set up its read / write access.  See the comments
   * for the <code>what</code> constants.
   * @param hints  The <code>BufferHints</code> for additional processing.
   */
  public  BufferHints(int w, int n, int h, Object d, BufferHints hints)
  {
    // The chained hints are handled only after this one. Every field is final, so a chain cannot
    // change after it is built.
    this.what = w;
    this.how  = n;
    this.count = h;
    this.data = d;
    moreHints = hints;
  }

  /**
   * Retrieve a String representation of this request.
   */
  public String toString()
  {
    // Chained hints are printed recursively, each one nested inside the outer text before its
    // closing ">".
    return "<BufferHints what: 0x" + Integer.toHexString(what) +
          ", how: 0x" + Integer.toHexString(how) +
          ", count: " + count +
          ", data: " + data + (moreHints == null ? "" : moreHints.toString())+ ">";
  }

}
