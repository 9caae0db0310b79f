package net.welrelia.tongxinbang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.SingleBean;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonEditListener;

public class EditTextDialog extends AppCompatDialogFragment {
    @BindView(R.id.dialog_editText_title)
    TextView dialog_editText_title;
    @BindView(R.id.dialog_editText_et)
    EditText dialog_editText_et;
    @BindView(R.id.dialog_editText_list)
    RecyclerView dialog_editText_list;
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private MenuAdapter<SingleBean> adapter;
    private Context context;
    private BaseActivity activity;

    /**
     * The list passed to setItems is kept by reference, so the selection flags set on item clicks
     * change the caller's own beans. It must be set before the view is created, since the adapter
     * wraps whatever list is held at that moment.
     */
    private List<SingleBean> items = new ArrayList<>();

    public void setItems(List<SingleBean> items) {
        this.items = items;
    }

    /**
     * Read only in onViewCreated, so a title set after the view exists is not shown.
     */
    private String title = "";

    public void setTitle(String title) {
        this.title = title;
    }

    private OnTwoButtonEditListener twoButtonEditListener;

    public void setOnTwoButtonEditListener(OnTwoButtonEditListener twoButtonEditListener) {
        this.twoButtonEditListener = twoButtonEditListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        // The host activity must be a BaseActivity, because rows read its density and colors; any
        // other host makes this cast throw ClassCastException.
        activity = (BaseActivity) getActivity();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);// 设置点击外边框不消失
        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(R.color.transparent);   //设置window背景
        View v = inflater.inflate(R.layout.dialog_edittext, container, false);
        // Width comes from the app-wide dialogWidth value and height wraps the content, replacing
        // the layout's own root size.
        v.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog_editText_et.setText("http://");
        dialog_editText_et.setSelection(dialog_editText_et.length());//将光标追踪到内容的最后
        dialog_editText_title.setText(title);
        dialog_editText_list.setLayoutManager(new LinearLayoutManager(context));
        // Only the selected item gets the c1 text color and a visible icon; the others use c16 and
        // hide the icon with GONE, so it takes no space.
        adapter = new MenuAdapter<SingleBean>(items) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_dialog_select_single_rv;
            }

            @Override
            public void bindData(VH holder, SingleBean single, int position) {
                TextView item_dialog_select_single_rv_tv = (TextView) holder.findView(R.id.item_dialog_select_single_rv_tv);
                ImageView item_dialog_select_single_rv_iv = (ImageView) holder.findView(R.id.item_dialog_select_single_rv_iv);
                // Left padding of 10 density units converted to pixels; for example, density 3.0
                // gives 30 px.
                item_dialog_select_single_rv_tv.setPadding((int) (10 * activity.density), 0, 0, 0);
                item_dialog_select_single_rv_tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                if (single.isSelect()) {
                    item_dialog_select_single_rv_tv.setTextColor(activity.loadColor(R.color.c1));
                    item_dialog_select_single_rv_iv.setVisibility(View.VISIBLE);
                } else {
                    item_dialog_select_single_rv_tv.setTextColor(activity.loadColor(R.color.c16));
                    item_dialog_select_single_rv_iv.setVisibility(View.GONE);
                }
                item_dialog_select_single_rv_tv.setText(single.getText());
            }
        };
        dialog_editText_list.setAdapter(adapter);
        dialog_editText_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Sets the flag true only at the tapped position and false everywhere else, so at
                // most one item is selected; then every row is redrawn.
                int size = items.size();
                for (int i = 0; i < size; i++)
                    items.get(i).setSelect(i == position);
                adapter.notifyDataSetChanged();
                // Replaces whatever was typed with the chosen item's text, so confirm submits that
                // text unless it is edited afterwards.
                dialog_editText_et.setText(items.get(position).getText());
            }
        });
    }

    @OnClick({R.id.dialog_editText_enter, R.id.dialog_editText_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_editText_enter:
                dismiss();
                if (twoButtonEditListener != null) {
                    String url = dialog_editText_et.getText().toString();
                    if (!url.endsWith("/")) url += "/";
                    if (!url.startsWith("http://") && !url.startsWith("https://")) url = "http://" + url;
                    Logger.d("url=" + url);
                    twoButtonEditListener.onTextEntered(url);
                }
                break;
            case R.id.dialog_editText_cancel:
                // Cancel only dismisses and notifies the listener; the field text is discarded.
                dismiss();
                if (twoButtonEditListener != null) {
                    twoButtonEditListener.cancel();
                }
                break;
        }
    }
}
