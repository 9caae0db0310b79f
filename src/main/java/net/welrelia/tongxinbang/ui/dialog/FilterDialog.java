/*
 * Lets the user tick any number of options laid out in two columns, then confirm. Options come
 * from the "nameList" argument in onViewCreated. Each tap flips that option's checked flag in
 * place and redraws the grid. The confirm button dismisses the dialog and calls the listener's
 * enter, and the caller can then read getCheckedItems to collect the ticked beans. Tapping outside
 * closes the dialog without calling the listener.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.model.bean.FilterBean;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.listener.OnOneButtonListener;

public class FilterDialog extends AppCompatDialogFragment {
    @BindView(R.id.dialog_filter_list)
    RecyclerView dialog_filter_list;
    private Context context;
    private MenuAdapter<FilterBean> adapter;
    /**
     * Replaced by the arguments list in onViewCreated; until then getCheckedItems scans this empty
     * list and returns nothing.
     */
    private List<FilterBean> items = new ArrayList<>();

    private OnOneButtonListener oneButtonListener;

    public void setOnOneButtonListener(OnOneButtonListener oneButtonListener) {
        this.oneButtonListener = oneButtonListener;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);//设置点击外边框消失
        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(R.color.transparent);   //设置window背景
        View v = inflater.inflate(R.layout.dialog_filter, container, false);
        v.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must carry "nameList". Toggles change the beans of this same list, which
        // getCheckedItems later scans.
        items = getArguments().getParcelableArrayList("nameList");
        dialog_filter_list.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new MenuAdapter<FilterBean>(items) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_filter_list_dialog;
            }

            @Override
            public void bindData(VH holder, FilterBean bean, int position) {
                ImageView item_filter_list_iv = (ImageView) holder.findView(R.id.item_filter_list_iv);
                TextView item_filter_list_tv = (TextView) holder.findView(R.id.item_filter_list_tv);
                // Only the icon reflects the checked state: a green check when ticked, a white one
                // otherwise.
                if (bean.isChecked()) {
                    item_filter_list_iv.setImageResource(R.mipmap.ic_circle_gou_green);
                } else {
                    item_filter_list_iv.setImageResource(R.mipmap.ic_circle_gou_white);
                }
                item_filter_list_tv.setText(bean.getTitle());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                FilterBean bean = items.get(position);
                // Toggles rather than selects, so a second tap on the same option unticks it, and
                // several options can be ticked at once.
                bean.setChecked(!bean.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        dialog_filter_list.setAdapter(adapter);
    }

    /**
     * 获取选中的集合
     */
    public List<FilterBean> getCheckedItems() {
        // Builds a new list holding the checked beans themselves, in their original order; it is
        // empty if nothing is ticked.
        List<FilterBean> filterBeanList = new ArrayList<>();
        for (FilterBean filterBean : items) {
            if (filterBean.isChecked())
                filterBeanList.add(filterBean);
        }
        return filterBeanList;
    }

    @OnClick({R.id.dialog_filter_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_filter_enter:
                // The dialog is dismissed before enter is called. items is a plain field, so
                // getCheckedItems still returns the ticked beans when called from inside enter.
                dismiss();
                if (oneButtonListener != null)
                    oneButtonListener.enter();
                break;
        }
    }
}
