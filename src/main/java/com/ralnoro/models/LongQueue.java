package com.ralnoro.models;

import com.ralnoro.PublicClonable;

import java.io.Serializable;

/**
 * A first-in, first-out (FIFO) queue of <code>long</code> values with a fixed size
 * that may optionally grow.
 * <p>
 * Supports serialization / deserialization
 *
 */
public class LongQueue implements PublicClonable, Serializable
{
  public static final String RB_KEY = "LongQueue.";

  /*
   * This class uses a circular buffer.  <code>in</code> is the index at which
   * the next element is stored; the most recent element added to the queue is
   * at index <code>in - 1</code> and the head of the queue is <code>size</code>
   * elements before <code>in</code>.
   */

  static final long serialVersionUID = -8085230761683380277L;

  /**
   * The buffer is circular. The head sits size slots before in, counting with wraparound.
   */
  private long[] queue;
  private int size;
  private int in;
  private boolean growable;



  /**
   * Constructor that creates a queue with a fixed size.
   *
   * @param maxElements The maximum number of elements to put into the queue.
   *
   * @throws  IllegalArgumentException if maxElements <= 0.
   */
  public LongQueue(int maxElements)
  {
    this(maxElements, false);
  }

  /**
   * Constructor that creates a fixed size queue that may be
   * automatically resized.
   *
   * @param maxElements The maximum number of elements to put into the queue.
   * @param growable Set to <code>true</code> to indicate that the queue is
   *        automatically resized if more elements are put into the queue than <code>maxElements</code>.
   *
   * @throws  IllegalArgumentException if maxElements <= 0.
   *
   * @see #setGrowable(boolean)
   */
  public LongQueue(int maxElements, boolean growable)
  {
    // Zero capacity is rejected, which also keeps the modulo arithmetic from dividing by zero.
    if (maxElements <= 0)
      throw new IllegalArgumentException("maxElements <= 0");

    queue = new long[maxElements];
    size = 0;
    in = 0;
    this.growable = growable;
  }

  /**
   * Add an element to the queue.
   * <p>
   * If the queue is full and not configured to be growable, an exception is thrown;
   * otherwise, the queue is made larger.
   *
   * @param value The value to put into the queue.
   *
   * @see #isFull()
   * @see #setGrowable(boolean)
   * @see #push(long)
   */
  public void queue(long value)
  {
    if (isArrayFull())
    {
      if (!isGrowable())
        throw new IllegalStateException(RB.getStringResource(RB_KEY, "queueFull.ex.txt")); //$NON-NLS-1$
      grow();
    }
    // The index wraps around. With length 4 and in at 3, the next in is 0.
    queue[in] = value;
    in = (in + 1) % queue.length;
    size++;
  }

  /**
   * Add an element to the queue
   *
   * @param value The element to put into the queue.
   *
   * @see #queue(long)
   */
  public final void push(long value)
  {
    queue(value);
  }

  private void grow()
  {
    // The new capacity is 1 + length * 3 / 2, so 4 grows to 7 and 1 grows to 2. Draining with
    // dequeue copies the elements in FIFO order, with the head at index 0.
    long[] newQueue = new long[1 + queue.length * 3/2];
    int i = 0;
    while (!isEmpty())
      newQueue[i++] = dequeue();

    // Growth happens only when the array is full, so i equals the old length, which is below the
    // new length and therefore a valid in.
    queue = newQueue;
    in = i;
    size = i;
  }

  /**
   * Remove and return the next element from the queue.
   *
   * @return The next element in the queue.
   *
   * @throws IllegalStateException If the queue is empty.
   *
   * @see #isEmpty()
   */
  public long dequeue()
  {
    // Only size shrinks. The head moves forward because it is computed as in minus size.
    long result = peek();
    size--;
    return result;
  }

  /**
   * Remove and return the most recently added element from the queue.
   *
   * @return The last element put into the queue.
   *
   * @throws IllegalStateException If the queue is empty.
   *
   * @see #isEmpty()
   * @see #dequeue()
   */
  public long pop()
  {
    if (isEmpty())
      throw new IllegalStateException(RB.getStringResource(RB_KEY, "queueEmpty.ex.txt")); //$NON-NLS-1$
    in = (in + queue.length - 1) % queue.length;
    size--;
    return queue[in];
  }

  /**
   * Retreive the next object in the queue.
   * <p>
   * Unlike {@link #dequeue()}, this method does not remove the element from the queue.
   * </p>
   *
   * @return The next element in the queue.
   *
   * @see #dequeue()
   */
  public long peek()
  {
    if (isEmpty())
      throw new IllegalStateException(RB.getStringResource(RB_KEY, "queueEmpty.ex.txt")); //$NON-NLS-1$

    // out is at in minus size, but guard against wraparound
    int out = (in + queue.length - size) % queue.length;

    return queue[out];
  }

  /**
   * Clear all elements from the queue.
   *
   * @see #isFull()
   * @see #isEmpty()
   */
  public void removeAll()
  {
    // Old values stay in the array but are no longer reachable.
    size = 0;
    in = 0;
  }

  /**
   * Retrieve an indication whether there is no room to call {@link #queue(long)} without exceeding
   * the defined queue size.
   *
   * @return <code>true</code> is the queue is full; <code>false</code> otherwise.
   *
   * @see #isEmpty()
   * @see #isGrowable()
   * @see #queue(long)
   */
  public boolean isFull()
  {
    // A growable queue never reports full.
    return (!isGrowable() && isArrayFull());
  }

  private boolean isArrayFull()
  {
    return(size == queue.length);
  }


  /**
   * Retrieve an indication whether calling {@link #dequeue()} will throw an <code>IllegalStateException</code>.
   *
   * @return <code>true</code> if no elements are in the queue <code>false</code> otherwise.
   *
   * @see #isFull()
   * @see #dequeue()
   */
  public boolean isEmpty()
  {
    return (size == 0);
  }

  /**
   * Set an indication whether {@link #queue(long)} can be called to increase the size
   * of the queue.
   * <p>
   * Note that the queue is only automatically resized if you set this value to <code>true</code>
   * and {@link #isFull()} before calling <code>queue</code> returns <code>false</code>.
   * </p>
   * @param growable <code>true</code> indicates that the queue can be expanded as needed; <code>false</code>
   *   indicates that the queue should not be expanded (use this setting to keep the queue size the same).
   *
   * @see #isGrowable()
   */
  public void setGrowable(boolean growable)
  {
    this.growable = growable;
  }

  /**
   * Retrieve an indication of whether the queue can be automatically resized.
   *
   * @return <code>true</code> to indicate that the queue can be resized (by using calls to {@link #queue});
   *        <code>false</code> to indicate that the queue cannot me resized.
   *
   * @see #setGrowable(boolean)
   */
  public boolean isGrowable()
  {
    return growable;
  }

  /**
   * Implementation of {@link Object#clone()}.
   * The internal buffer is copied.
   *
   * @return A clone of this <code>LongQueue</code>.
   */
  public Object clone() throws CloneNotSupportedException
  {
     LongQueue clone = (LongQueue) super.clone();
     // The array is copied so that the clone and the original can be queued independently.
     clone.queue = new long[queue.length];
     System.arraycopy(queue, 0, clone.queue, 0, queue.length);
     return clone;
  }
}
