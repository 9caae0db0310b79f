package com.pelvobex.device.channel.handler;

import com.pelvobex.device.channel.port.Port;

/**
 * A peripheral channel and the port it is used through.
 */
public class ChannelHandler {
	private Port port = new Port();

	public Port getPort() {
		return port;
	}

	/**
	 * Switches the channel to a port of this type.
	 */
	public void setPortType(Class<? extends Port> type) {
		try {
			port = type.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
	}

	public Port getConnection() {
		return port;
	}
}
