package net.welrelia.tongxinbang.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.welrelia.tongxinbang.R;

/**
 * 示例照片弹窗：arguments 中 pathId 为图片资源，showTitle 决定是否显示标题
 */
public class PhotoEgDialog extends AppCompatDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_photo_eg, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            root.findViewById(R.id.photo_eg_title).setVisibility(bundle.getBoolean("showTitle") ? View.VISIBLE : View.GONE);
            ((ImageView) root.findViewById(R.id.photo_eg_image)).setImageResource(bundle.getInt("pathId"));
        }
        root.findViewById(R.id.photo_eg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }
}
