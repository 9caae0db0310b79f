/*
 * A dialog with a title and a RecyclerView list of SingleBean rows; tapping a row closes the
 * dialog and passes the row's position to an optional listener. onCreateView sets up the window
 * and binds the views. onViewCreated sets the title from titleText and builds the adapter over
 * items. Each row shows its text, and a selected row is highlighted with colour c1 and a visible
 * check icon.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.SingleBean;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;

/**
 * 选择一组东西 Dialog
 */

public class SelectSingleDialog extends AppCompatDialogFragment {

    @BindView(R.id.dialog_select_single_title)
    TextView dialog_select_single_title;
    @BindView(R.id.dialog_select_single_rv)
    RecyclerView dialog_select_single_rv;

    private Context context;
    /**
     * Used only to load the row text colours when binding rows.
     */
    private BaseActivity baseActivity;

    private MenuAdapter<SingleBean> adapter;

    /**
     * The rows the adapter shows. A tapped position is an index into this list.
     */
    private List<SingleBean> items = new ArrayList<>();
    private String titleText = "";

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        // The host activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        baseActivity = (BaseActivity) getActivity();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);//在外面点击时不让Dialog消失
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        View contentView = inflater.inflate(R.layout.dialog_select_single, container, false);
        // The width is fixed to the app-wide dialogWidth, and the height wraps the content.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    //    *************************************  初始化部分  ************************************************************
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialog_select_single_title.setText(titleText);
        dialog_select_single_rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MenuAdapter<SingleBean>(items) {
            @Override
            public int getLayoutId(int type) {
                return R.layout.item_dialog_select_single_rv;
            }

            @Override
            public void bindData(VH holder, SingleBean data, int position) {
                TextView item_dialog_select_single_rv_tv = holder.findView(R.id.item_dialog_select_single_rv_tv);
                ImageView item_dialog_select_single_rv_iv = holder.findView(R.id.item_dialog_select_single_rv_iv);
                // Both branches set the colour and icon visibility, because RecyclerView reuses
                // row views and a reused row would otherwise keep the previous row's look.
                if (data.isSelect()) {
                    item_dialog_select_single_rv_tv.setTextColor(baseActivity.loadColor(R.color.c1));
                    item_dialog_select_single_rv_iv.setVisibility(View.VISIBLE);
                } else {
                    item_dialog_select_single_rv_tv.setTextColor(baseActivity.loadColor(R.color.c16));
                    item_dialog_select_single_rv_iv.setVisibility(View.GONE);
                }
                item_dialog_select_single_rv_tv.setText(data.getText());
            }
        };
        dialog_select_single_rv.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                // The dialog is dismissed first, then the tap is passed on with the adapter
                // position. A null listener just means the dialog closes.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, itemView);
                }
            }
        });
    }
}
