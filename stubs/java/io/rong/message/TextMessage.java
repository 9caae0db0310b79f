// Stand-in for the RongCloud IM SDK (io.rong): no chat server here; a local loop accepts each sent message and delivers it back as a received one.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessage extends MessageContent {
    private String content;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("content", content).putOpt("extra", getExtra()).toString().getBytes();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
