package com.pelvobex.device.channel.port;

/**
 * The raw data port of a channel.
 */
public class DataPort extends Port {
}
