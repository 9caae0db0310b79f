/*
 * Shows a dialog whose title summarizes one shipment and whose list draws that shipment's entries
 * as a vertical line of dots. All data comes from the fragment arguments, read in onViewCreated:
 * the "express" bean for the title and "expressInfoList" for the rows. The caller must therefore
 * put both there before showing it. The first row is drawn with a green dot, no line above it and
 * the c1 color, and every later row in gray with the connecting line shown.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.model.bean.ExpressBean;
import net.welrelia.tongxinbang.model.bean.ExpressInfoBean;
import net.welrelia.tongxinbang.ui.adapter.MenuAdapter;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class ExpressInfoDialog extends AppCompatDialogFragment {
    @BindView(R.id.dialog_express_info_list)
    EmptyRecyclerView dialog_express_info_list;
    @BindView(R.id.dialog_express_info_title)
    TextView dialog_express_info_title;
    private Context context;
    private MenuAdapter<ExpressInfoBean> adapter;
    /**
     * Starts empty but is replaced by the arguments list in onViewCreated, so the adapter wraps
     * the list supplied by the caller.
     */
    private ArrayList<ExpressInfoBean> expressInfoList = new ArrayList<>();
    private ExpressBean express;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Window window = getDialog().getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(R.color.transparent);   //设置window背景
        View v = inflater.inflate(R.layout.dialog_express_info, container, false);
        v.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must have been set, and both keys are read without any fallback value.
        express = arguments.getParcelable("express");
        expressInfoList=arguments.getParcelableArrayList("expressInfoList");
        // The express_info_title_1 format string receives four values in this order: company name,
        // code, name and number; where each appears depends on that resource.
        String title = String.format(getString(R.string.express_info_title_1), express.getExpressCompanyName(), express.getExpressCode(), express.getExpressName(), express.getExpressNumber());
        dialog_express_info_title.setText(title);
        dialog_express_info_list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MenuAdapter<ExpressInfoBean>(expressInfoList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_dialog_express_info_list;
            }

            @Override
            public void bindData(VH holder, ExpressInfoBean expressInfoBean, int position) {
                ImageView pointIv = (ImageView) holder.findView(R.id.item_dialog_express_info_list_point);
                TextView opNameTv = (TextView) holder.findView(R.id.item_dialog_express_info_list_opName);
                TextView opActionTv = (TextView) holder.findView(R.id.item_dialog_express_info_list_opAction);
                TextView opDateTv = (TextView) holder.findView(R.id.item_dialog_express_info_list_opDate);
                View topLine = holder.findView(R.id.item_dialog_express_info_list_line_top);
                // On the first row the top line is made INVISIBLE rather than GONE, so it keeps
                // its space and the dots of all rows stay aligned.
                if (position == 0) {
                    topLine.setVisibility(View.INVISIBLE);
                    pointIv.setImageResource(R.drawable.bg_express_point_green);
                    opNameTv.setTextColor(getResources().getColor(R.color.c1));
                    opActionTv.setTextColor(getResources().getColor(R.color.c1));
                    opDateTv.setTextColor(getResources().getColor(R.color.c1));
                } else {
                    topLine.setVisibility(View.VISIBLE);
                    pointIv.setImageResource(R.drawable.bg_express_point_gray);
                    opNameTv.setTextColor(getResources().getColor(R.color.c16));
                    opActionTv.setTextColor(getResources().getColor(R.color.c16));
                    // Later rows show the date in c17, a different color from the name and action,
                    // which use c16.
                    opDateTv.setTextColor(getResources().getColor(R.color.c17));
                }
                opNameTv.setText(expressInfoBean.getOpName());
                opActionTv.setText(expressInfoBean.getOpAction());
                opDateTv.setText(expressInfoBean.getOpDate());
            }
        };
        dialog_express_info_list.setAdapter(adapter);
    }


}
