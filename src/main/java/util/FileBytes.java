/*
 * Loads a whole file into a byte array sized from its reported length, reading in a loop until the
 * array is full. readFileSkippingPrefix builds on it and returns the same contents minus the first
 * prefix.length bytes.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileBytes
{
    // Leading bytes that readFileSkippingPrefix drops from the file contents
    private static byte[] prefix = new byte[]{(byte)'a'};
    public static byte[] readFileBytes(File file) throws IOException
    {
        FileInputStream fin = new FileInputStream(file);

        long flen = file.length();
        // A Java array length is an int, so larger files are refused; the stream is closed here
        // because the finally block is not yet active.
        if(flen > Integer.MAX_VALUE)
        {
            fin.close();
            throw new IOException("File is to large " + file.getName());
        }

        byte[] rv = new byte[(int)flen];

        int offset = 0;
        try
        {
        while(offset<rv.length)
        {

            // read may fill only part of the request, so offset advances by each count; -1 means
            // end of stream.
            int bread = fin.read(rv, offset, rv.length-offset);
            if(bread<0) break;
            offset += bread;
        }
        // Reaching end of stream early means the file held fewer bytes than its reported length.
        if(offset<rv.length)
        {
            throw new IOException("Could not completely read file " + file.getName());
        }
        }
        finally
        {
            fin.close();
        }
        return rv;
    }

    public static byte[] readFileSkippingPrefix(File file) throws IOException
    {
        byte[] allbytes = readFileBytes(file);
        // Bytes are dropped by count without checking their values, so a 5-byte file yields 4
        // bytes; an empty file gives a negative size, which throws.
        byte[] rv = new byte[allbytes.length-prefix.length];
        System.arraycopy(allbytes, prefix.length, rv, 0, rv.length);
        return rv;
    }



}
