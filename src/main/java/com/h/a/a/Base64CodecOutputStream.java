/*
 * Buffers single-byte writes in a lazily created 1024-byte array and passes bulk writes straight
 * to a codec object, writing whatever the codec produces to the wrapped stream. A bulk write first
 * drains any pending single bytes, so the codec sees bytes in write order. close() drains the
 * buffer and makes a final pass with an empty input and the finish flag set. It then closes the
 * wrapped stream, or only flushes it when flags bit 0x10 is set, and rethrows the first
 * IOException seen.
 */
package com.h.a.a;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64CodecOutputStream extends FilterOutputStream
{
  /**
   * Zero-length input for the finishing pass in close.
   */
  private static final byte[] EMPTY = new byte[0];
  private final d.a_2 codec;
  private byte[] buffer = null;
  private int bufferCount = 0;
  /**
   * Kept for the 0x10 test in close and also handed to the codec.
   */
  private final int flags;

  public Base64CodecOutputStream(OutputStream out, int flags)
  {
    this(out, flags, true);
  }

  public Base64CodecOutputStream(OutputStream out, int flags, boolean encode)
  {
    super(out);
    this.flags = flags;
    // The encode argument picks which of the two codec classes is built.
    if (encode) 
      this.codec = new d.c_2(flags, null);
    else 
      this.codec = new d.b_2(flags, null);
  }

  private void flushBuffer()
    throws IOException
  {
    // An empty buffer causes no pass, so the only zero-count pass is the finishing one in close.
    if (this.bufferCount > 0) {
      processBuffer(this.buffer, 0, this.bufferCount, false);
      this.bufferCount = 0;
    }
  }

  private byte[] ensureCapacity(byte[] buf, int capacity)
  {
    // A long-enough array is reused as is; otherwise a new one is allocated and the old contents
    // are not copied.
    if ((buf == null) || (buf.length < capacity)) {
      return new byte[capacity];
    }
    return buf;
  }

  private void processBuffer(byte[] buffer, int offset, int count, boolean finish) throws IOException
  {
    this.codec.a = ensureCapacity(this.codec.a, this.codec.a(count));
    // A false result from the codec becomes an exception with the message "bad base-64".
    if (!this.codec.a(buffer, offset, count, finish)) {
      throw new e("bad base-64");
    }
    this.out.write(this.codec.a, 0, this.codec.b);
  }

  public void close()
    throws IOException
  {
    // The first error is held so that the wrapped stream is still closed or flushed.
    IOException thrown = null;
    try {
      flushBuffer();
      processBuffer(EMPTY, 0, 0, true);
    }
    catch (IOException e) {
      thrown = e;
    }

    try
    {
      // 0x10: keep the underlying stream open, only flush it
      if ((this.flags & 0x10) == 0)
        this.out.close();
      else
        this.out.flush();
    }
    catch (IOException e)
    {
      // A close failure never replaces an earlier processing failure.
      if (thrown == null) {
        thrown = e;
      }
    }

    if (thrown != null)
      throw thrown;
  }

  public void write(int oneByte) throws IOException
  {
    if (this.buffer == null) {
      this.buffer = new byte[1024];
    }
    // A full buffer is processed before the new byte is stored, so the 1025th single-byte write
    // triggers a pass over the first 1024.
    if (this.bufferCount >= this.buffer.length) {
      processBuffer(this.buffer, 0, this.bufferCount, false);
      this.bufferCount = 0;
    }
    this.buffer[(this.bufferCount++)] = (byte)oneByte;
  }

  public void write(byte[] buffer, int offset, int count)
    throws IOException
  {
    // A zero or negative count returns early and leaves pending bytes buffered.
    if (count <= 0)
      return;
    flushBuffer();
    processBuffer(buffer, offset, count, false);
  }
}
