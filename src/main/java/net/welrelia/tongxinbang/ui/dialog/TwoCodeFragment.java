/*
 * Shows a square QR code image that encodes the "url" argument, with a close icon and a button
 * that saves the image to the gallery. onCreateView reads the argument, encodes the code into a
 * bitmap and shows it. The bitmap is kept in a field so that the save button writes the same image
 * that is on screen.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.Date;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.PubFun;

public class TwoCodeFragment extends AppCompatDialogFragment {
    private String url;
    private ImageView image;
    private Bitmap bitmap;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root view gets no layout params from a container.
        View dialogView = inflater.inflate(R.layout.dialog_share_2code, null);
        image = (ImageView) dialogView.findViewById(R.id.image);
        Bundle arguments = getArguments();
        // Without arguments, url stays null and is handed to the encoder as it is.
        if (arguments != null) {
            url = arguments.getString("url");
        }
        // 200 dp is converted to pixels for both sides, so the code is square at every screen
        // density; the null argument means no logo in the middle.
        createQrCode(url, PubFun.dp2px(getActivity().getApplicationContext(), 200),
                PubFun.dp2px(getActivity().getApplicationContext(), 200), null);
        ImageView imgClose = (ImageView) dialogView
                .findViewById(R.id.img_close_pop);
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btnsavePhoto = (Button) dialogView.findViewById(R.id.savePhoto);
        btnsavePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQrCode();
            }
        });
        return dialogView;
    }

    private void createQrCode(String url, int widthPix, int heightPix, Bitmap logoBm) {
        // The bitmap is kept in a field so saveQrCode reuses it without encoding again.
        bitmap = EncodingUtils.createQRCode(url, widthPix, heightPix, logoBm);
        image.setImageBitmap(bitmap);
    }

    private void saveQrCode() {
        // Nothing is saved if no bitmap was produced.
        if (bitmap != null) {
            // The image title is the current time's Date.toString text, so each save gets a title
            // from when it was taken.
            ImageUtils.saveBitmapToGallery(getActivity(), bitmap, new Date().toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
