// Stand-in for the RongCloud IM SDK (io.rong): no chat server here; a local loop accepts each sent message and delivers it back as a received one.
package io.rong.imlib.model;

public abstract class MessageContent {
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The message as JSON, the form it travels in. */
    public abstract byte[] encode();
}
