/*
 * Callbacks for the socket receive thread; SocketReceiveThread calls onPacketReceived after each
 * complete frame.
 */
package com.pelvobex.SYDReader;

public abstract interface ReaderListener
{
  public abstract void onPacketReceived();

  public abstract void onDisconnect();
}
