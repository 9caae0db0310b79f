/*
 * A two-choice dialog: tapping either row reports the choice as a boolean through
 * OnItemSelectListener and closes the dialog. onCreateView inflates the layout, makes the window
 * background transparent and stops taps outside the dialog from closing it. onViewCreated hides
 * both check icons and sets a click listener on each row.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;

public class SelectFrontOrNotDialog extends AppCompatDialogFragment {

    @BindView(R.id.item_dialog_select_front_iv)
    ImageView itemDialogSelectFrontIv;
    @BindView(R.id.item_dialog_select_front_ll)
    LinearLayout itemDialogSelectFrontLl;
    @BindView(R.id.item_dialog_select_bg_iv)
    ImageView itemDialogSelectBgIv;
    @BindView(R.id.item_dialog_select_bg_ll)
    LinearLayout itemDialogSelectBgLl;

    private Context context;

    /**
     * Optional. Each click checks it for null before calling it.
     */
    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);//在外面点击时不让Dialog消失
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        View contentView = inflater.inflate(R.layout.dialog_select_front_ornot, container, false);
        // The width is fixed to the app-wide dialogWidth, and the height wraps the content.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    //    *************************************  初始化部分  ************************************************************
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both check icons start hidden, so neither choice is marked when the dialog opens.
        itemDialogSelectBgIv.setVisibility(View.GONE);
        itemDialogSelectFrontIv.setVisibility(View.GONE);

        itemDialogSelectFrontLl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View view) {
                // The icon for the tapped row is shown and the other is hidden, then the dialog
                // closes straight after reporting the choice.
                itemDialogSelectFrontIv.setVisibility(View.VISIBLE);
                itemDialogSelectBgIv.setVisibility(View.GONE);
                if(onItemSelectListener!=null){
                    // true means the front row was chosen.
                    onItemSelectListener.onFrontSelected(true);
                }
                dismiss();
            }
        });

        itemDialogSelectBgLl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View view) {
                itemDialogSelectFrontIv.setVisibility(View.GONE);
                itemDialogSelectBgIv.setVisibility(View.VISIBLE);

                if(onItemSelectListener!=null){
                    // false means the background row was chosen.
                    onItemSelectListener.onFrontSelected(false);
                }
                dismiss();
            }
        });
    }


    public interface OnItemSelectListener{
        /**
         * isFront is true for the front row and false for the background row.
         */
        void onFrontSelected(boolean isFront);
    }
}
