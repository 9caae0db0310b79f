/*
 * Connection.dispatch passes each MapFrame here and returns the int result.
 */
package com.renletro.net;

import com.renletro.protocol.MapFrame;

public interface PacketHandler {

	int handle(Connection connection, MapFrame packet);

}
