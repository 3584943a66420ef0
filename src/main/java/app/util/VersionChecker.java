/*
 * Compares version strings as sequences of integers and checks system properties named in the
 * propertyKeys table. isSystemVersionAtLeast passes one property value to versionAtLeast, which
 * splits both strings with parseVersion. A SecurityException, a null or a non-numeric part makes
 * the check answer false.
 */
package app.util;

import java.util.StringTokenizer;
import java.util.Vector;

public class VersionChecker
{
  //------------------------------------------------------------------------------
  public static boolean isSystemVersionAtLeast(String version)
  {
    try
    {
      return versionAtLeast(System.getProperty( propertyKeys[5] ), version);
    }
    catch(SecurityException se)
    {
      return false;
    }
  }
  //------------------------------------------------------------------------------
  public static int classifySystemProperty()
  {
    try
    {
      String value = System.getProperty(propertyKeys[2]);
      // Returns 0 when the value contains either key of the first pair, 1 when it contains either
      // key of the second pair, and -1 otherwise or when reading is denied. The first pair is
      // tested first, so a value matching both pairs yields 0.
      if(value.indexOf(propertyKeys[4]) != -1 || value.indexOf(propertyKeys[0]) != -1)
        return 0;

      if(value.indexOf(propertyKeys[3]) != -1 || value.indexOf(propertyKeys[1]) != -1)
        return 1;

      return -1;
    }
    catch(SecurityException se)
    {
      return -1;
    }
  }
  //------------------------------------------------------------------------------
  public static boolean versionAtLeast(String actual, String want)
  {
    int[] actualArray = null;
    int[] wantArray = null;
    int i;
    int nChecks;

    if (actual == null || want == null)
      return false;

    try
    {
      actualArray = parseVersion(actual);
      wantArray = parseVersion(want);
    } 
    catch (NumberFormatException e) 
    {
      return false;
    }

    // Only the shared leading components are compared here: actual {1,4} against want {1,3,9}
    // returns true at the second component because 4 > 3.
    nChecks = Math.min(actualArray.length, wantArray.length);
    for (i = 0; i < nChecks; ++i) 
    {
      if (actualArray[i] < wantArray[i]) 
        return false;
      // a higher leading component already decides the comparison
      if (actualArray[i] > wantArray[i]) 
        return true;
    }
    // a missing component of the actual version counts as zero
    for (; i < wantArray.length; ++i)
      if (wantArray[i] > 0)
        return false;

    // Reached when all compared components are equal and any extra wanted components are zero.
    // Extra actual components are ignored, so {1,2,5} meets {1,2}.
    return true;
  }
  //------------------------------------------------------------------------------
  private static int[] parseVersion(String vers) 
    throws NumberFormatException 
  {
    int i = 0;
    int[] vl;
    Vector v = new Vector();
    StringTokenizer sv, st = new StringTokenizer(vers, "", false);

    while (st.hasMoreTokens()) 
    {
      String tstr = st.nextToken();
      sv = new StringTokenizer(tstr, "", false);
      while (sv.hasMoreTokens()) 
      {
         String str = sv.nextToken();
         v.addElement(str);
      }
    }

    // Each collected token must parse as a decimal int; any other token throws
    // NumberFormatException, which versionAtLeast turns into false.
    vl = new int[v.size()];
    for (i = 0; i < v.size(); i++) 
    {
      vl[i] = Integer.parseInt((String) v.elementAt(i));
    }

    return vl;
  }
  //------------------------------------------------------------------------------
  private static String propertyKeys[] =
  {
    "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(),
  };
  //------------------------------------------------------------------------------
}
