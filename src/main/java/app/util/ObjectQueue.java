/*
 * First-in, first-out queue over a Vector. add appends at the end, while remove and peek work on
 * index 0 and throw DataException when the queue is empty.
 */
package app.util;

import java.util.Vector;

public class ObjectQueue
{
  //-------------------------------------------------------------------------------
  public ObjectQueue()
  {
    items = new Vector();
  }
  //-------------------------------------------------------------------------------
  public int size()
  {
    return items.size();
  }
  //-------------------------------------------------------------------------------
  synchronized public void add(Object obj)
  {
    items.addElement(obj);
  }
  //-------------------------------------------------------------------------------
  synchronized public Object remove()
    throws DataException
  {
    Object obj;

    // The emptiness check and the removal run under the same lock as add, so no other synchronized
    // caller can empty the queue between them.
    if(size() <= 0)
      throw new DataException(emptyMessage);

    // Removing index 0 shifts every remaining element down, so each remove takes time linear in
    // the queue length.
    obj = items.elementAt(0);
    items.removeElementAt(0);

    return obj;
  }
  //-------------------------------------------------------------------------------
  synchronized public Object peek()
    throws DataException
  {
    if(size() <= 0)
      throw new DataException(emptyMessage);

    return items.elementAt(0);
  }
  //-------------------------------------------------------------------------------
  protected Vector items;
  private static String emptyMessage = "".intern();
  //-------------------------------------------------------------------------------
} // public class ObjectQueue
