/*
 * Shows a full-screen transparent dialog with an image loaded from the "imgUrl" argument. Tapping
 * the image closes the dialog and passes the "pathUrl" argument to the host. The host context must
 * implement FirstFragmentDialogListener, since onAttach casts it to that type. The image loads
 * asynchronously, and the close button appears only after loading succeeds.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.utils.ScreenUtils;

public class FirstFragmentDialog extends AppCompatDialogFragment {

    private FirstFragmentDialogListener listener;
    private String imgUrl;
    private String pathUrl;
    private ImageView image;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement the interface; the stored
        // listener is used later by image taps.
        listener = (FirstFragmentDialogListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = inflater.inflate(R.layout.dialog_firstfragment_dialog, null);
        RelativeLayout allView = (RelativeLayout) root.findViewById(R.id.allView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) allView.getLayoutParams();
        // The root is stretched to the full screen size, so the transparent window covers the
        // whole display.
        layoutParams.width = ScreenUtils.getScreenWidth(SampleApplicationLike.applicationContext);
        layoutParams.height = ScreenUtils.getScreenHeight(SampleApplicationLike.applicationContext);
        allView.setLayoutParams(layoutParams);

        // Close button stays hidden until the image has loaded
        final ImageView closeButton = (ImageView) root.findViewById(R.id.img_close);
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        image = (ImageView) root.findViewById(R.id.image);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // The image width is 80 percent of the screen width, truncated to an int; a 1080 px wide
        // screen gives 864 px. Height is left to the layout and adjustViewBounds.
        lp.width = Double.valueOf(ScreenUtils.getScreenWidth(SampleApplicationLike.applicationContext) * 0.8).intValue();
        image.setLayoutParams(lp);


        Bundle bundle = getArguments();
        // Without arguments, both imgUrl and pathUrl stay null.
        if (bundle != null) {
            imgUrl = bundle.getString("imgUrl");
            pathUrl = bundle.getString("pathUrl");
        }

        // imgUrl is only a path appended to the image host's base address.
        Glide.with(getContext())
        .load(AppHelper.imageHost("cdn.example") + imgUrl)
                .into(new GlideDrawableImageViewTarget(image) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // super keeps the normal display of the loaded image before the close
                        // button is revealed; if the load never succeeds, the button stays
                        // invisible.
                        super.onResourceReady(resource, animation);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the host is notified, so it is already closing
                // when the host handles the path.
                if (listener != null) {
                    dismiss();
                    listener.onPathSelected(pathUrl);
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Implemented by the hosting context to receive pathUrl when the image is tapped.
     */
    public interface FirstFragmentDialogListener {
        void onPathSelected(String url);
    }
}
