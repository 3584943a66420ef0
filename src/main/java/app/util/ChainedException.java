/*
 * Exception that keeps an optional cause in its own field and prints that cause after its own
 * stack trace. The constructors that take a cause first delegate to the message or no-argument
 * constructor and then store it. getCause returns that field. Each printStackTrace variant writes
 * this exception's trace, then a prefix and the cause's trace, all to the same stream.
 */
package app.util;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ChainedException extends Exception
{
  //-------------------------------------------------------------------------------------------
  public ChainedException()
  {
    super();
  }
  //-------------------------------------------------------------------------------------------
  public ChainedException(String msg)
  {
    super(msg);
  }
  //-------------------------------------------------------------------------------------------
  public ChainedException(String msg, Throwable cause)
  {
    this(msg);
    this.cause = cause;
  }
  //-------------------------------------------------------------------------------------------
  public ChainedException(Throwable cause)
  {
    this();
    this.cause = cause;
  }
  //-------------------------------------------------------------------------------------------
  public Throwable getCause()
  {
    return cause;
  }
  //-------------------------------------------------------------------------------------------
  public void printStackTrace()
  {
    // The no-argument form writes to System.err, like Throwable's default, so the cause is
    // appended to that same stream.
    super.printStackTrace(System.err);
    if(cause != null)
    {
      System.err.print(causePrefix);
      cause.printStackTrace(System.err);
    }
  }
  //-------------------------------------------------------------------------------------------
  public void printStackTrace(PrintStream ps)
  {
    super.printStackTrace(ps);
    if(cause != null)
    {
      ps.print(causePrefix);
      cause.printStackTrace(ps);
    }
  }
  //-------------------------------------------------------------------------------------------
  public void printStackTrace(PrintWriter pw)
  {
    super.printStackTrace(pw);
    if(cause != null)
    {
      pw.print(causePrefix);
      cause.printStackTrace(pw);
    }
  }
  //-------------------------------------------------------------------------------------------
  Throwable cause;
  private static String causePrefix = "".intern();
  //-------------------------------------------------------------------------------------------
} // public class ChainedException extends Exception
