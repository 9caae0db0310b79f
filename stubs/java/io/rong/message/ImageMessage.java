// Stand-in for the RongCloud IM SDK (io.rong): no chat server here; a local loop accepts each sent message and delivers it back as a received one.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends MessageContent {
    private Uri localUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.localUri = localUri;
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().putOpt("imageUri", localUri == null ? null : localUri.toString())
                    .putOpt("extra", getExtra()).toString().getBytes();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
