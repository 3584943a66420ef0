/*
 * Converts between integers and little-endian byte arrays, compares, joins and slices byte arrays,
 * and reads streams or gzip-compresses and decompresses whole buffers in memory. The int and long
 * encoders write the lowest byte first and their decoders read the same order back, so intToBytes
 * and bytesToInt round-trip. gunzip uses readAll to collect the decompressed stream. Both gzip
 * methods wrap any IOException in DataException.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ByteUtils 
{
  //------------------------------------------------------------------
  public static byte[] intToBytes(int n)
  {
    // Byte i holds bits i*8 to i*8+7, so 0x01020304 becomes {4, 3, 2, 1}.
    byte b[] = new byte[4];
    int i;

    for (i=0; i<4; i++)
      b[i] = (byte)((n >> (i*8)) & 0xff);

    return b;
  }    
  //------------------------------------------------------------------
  public static int bytesToInt(byte b[])
  {
    int i, max, n = 0;
    if(b == null)
      b = new byte[0];

    // Only the first four bytes are read, and a shorter or null array decodes as if its missing
    // high bytes were zero, so {0x34, 0x12} gives 0x1234.
    max = 4;
    if(b.length < max)
      max = b.length;

    // Masking with 0xff stops sign extension, so byte -1 adds 255 rather than -1.
    for (i=0; i<max; i++)
      n += (b[i] & 0xff) << (i*8);

    return n;
  }    
  //------------------------------------------------------------------
  public static byte[] longToBytes(long n)
  {
    // Same little-endian layout as intToBytes, spread over eight bytes.
    byte b[] = new byte[8];
    int i;

    for (i=0; i<8; i++)
      b[i] = (byte)((n >> (i*8)) & 0xff);

    return b;
  }    
  //------------------------------------------------------------------
  public static long bytesToLong(byte b[])
  {
    int i, max;
    long n = 0;

    if(b == null)
      b = new byte[0];

    max = 8;
    if(b.length < max)
      max = b.length;

    // The cast to long before shifting is needed because an int shift by 32 or more wraps the
    // shift count, which would drop byte 4 back into the low bits.
    for (i=0; i<max; i++)
      n += ((long)b[i] & 0xff) << (i*8);

    return n;
  }    
  //------------------------------------------------------------------
  public static int unsignedByte(byte b)
  {
    // Maps the signed range -128..127 onto 0..255, so -1 becomes 255.
    int n = b;
    if(n < 0)
      n += 256;

    return n;
  }
  //------------------------------------------------------------------
  public static boolean equalBytes(byte b1[], byte b2[])
  {
    boolean out = true;

    // Two nulls count as equal and one null as unequal; after that the lengths and then each byte
    // are compared, and the loop stops at the first mismatch.
    if(b1 == null && b2 == null)
      return true;

    if(b1 == null || b2 == null)
      return false;

    if(b1.length != b2.length)
      return false;

    for(int i=0; i<b1.length && out; i++)
    {
      if(b1[i] != b2[i])
        out = false;
    }

    return out;
  }    
  //------------------------------------------------------------------
  public static byte[] concat(byte b1[], byte b2[])
  {
    if(b1 == null && b2 == null)
      return null;

   // When one side is null or empty, the other array itself is returned rather than a copy, so the
   // caller shares it; only two non-empty inputs get a fresh array.
   if(b1 == null || b1.length == 0)
     return b2;

   if(b2 == null || b2.length == 0)
     return b1;

    byte[] b = new byte[b1.length + b2.length];
    System.arraycopy(b1, 0, b, 0, b1.length);
    System.arraycopy(b2, 0, b, b1.length, b2.length);

    return b;
  }
  //------------------------------------------------------------------
  public static byte[] subArray(byte b[], int start, int noBytes)
    throws ArrayIndexOutOfBoundsException
  {
    // Rejects a slice that runs past the end or has a negative length, such as start 6 with
    // noBytes 5 on a 10-byte array.
    if(start + noBytes > b.length || noBytes < 0)
      throw new ArrayIndexOutOfBoundsException(errorMessage);

    byte out[] = new byte[noBytes];
    System.arraycopy(b, start, out, 0, out.length);

    return out;
  }
  //------------------------------------------------------------------
  public static byte[] readAll(InputStream is )
    throws IOException
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    byte b[] = new byte[128];
    int len = 0;

    // Reads in 128-byte chunks until read returns -1. A zero-length read hits continue, and the
    // loop test then sees len 0 and keeps going.
    while(is.available() >= 0 && len >= 0)
    {
      len = is.read( b, 0, b.length );
      if(len < 1)
        continue;

      bout.write( b, 0, len );
    }

    return bout.toByteArray();
  }
  //------------------------------------------------------------------
  public static byte[] gzip(byte b[])
    throws DataException
  {
    try
    {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      GZIPOutputStream gzipOut = new GZIPOutputStream( bout );

      gzipOut.write(b, 0, b.length);
      // finish writes the gzip trailer, which must happen before toByteArray is taken, or the
      // result would be an incomplete gzip stream.
      gzipOut.finish();
      gzipOut.close();

      bout.close();

      return bout.toByteArray();
    }
    catch(IOException ioe)
    {
      throw new DataException(ioe);
    }
  }
  //------------------------------------------------------------------
  public static byte[] gunzip(byte b[])
    throws DataException
  {
    try
    {
      byte[] out;
      ByteArrayInputStream bis = new ByteArrayInputStream( b );

      // The GZIPInputStream constructor already reads the gzip header, so input that is not gzip
      // fails here with an IOException, which is reported as DataException.
      GZIPInputStream gzipIn = new GZIPInputStream( bis );
      BufferedInputStream bis2 = new BufferedInputStream( gzipIn );

      out = readAll(bis2);
      gzipIn.close();
      bis.close();

      return out;
    }
    catch(IOException ioe)
    {
      throw new DataException(ioe);
    }
  }
  //------------------------------------------------------------------
  private static String errorMessage = "".intern();
  //------------------------------------------------------------------
} // class ByteUtils
