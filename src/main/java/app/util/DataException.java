/*
 * An exception for data errors, built from either a message or a cause. UtilTest shows gunzip
 * keeping an IOException as its cause, and an empty ObjectQueue throwing it.
 */
package app.util;

public class DataException extends ChainedException
{
  //-------------------------------------------------------------------------------------------
  public DataException(String msg)
  {
    super(msg);
  }
  //-------------------------------------------------------------------------------------------
  public DataException(Throwable cause)
  {
    super(cause);
  }
  //-------------------------------------------------------------------------------------------
} // public class DataException extends ChainedException
