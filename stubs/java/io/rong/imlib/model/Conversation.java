// Stand-in for the RongCloud IM SDK (io.rong): no chat server here; a local loop accepts each sent message and delivers it back as a received one.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE }
}
