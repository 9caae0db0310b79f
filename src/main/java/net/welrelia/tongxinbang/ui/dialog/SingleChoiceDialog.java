/*
 * Shows a titled list of strings in a dialog where tapping a row marks it, reports the row's
 * position to an optional listener, then closes the dialog. The caller supplies the strings and
 * title through the arguments bundle under "data" and "title". onCreateView prepares the dialog
 * window and inflates and binds the layout; onViewCreated then fills the title and builds the
 * adapter, so the views exist before any data is applied. The host activity must be a
 * BaseActivity, because it provides the divider between rows.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.app.Dialog;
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

import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.ui.adapter.SingleAdapter;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;

public class SingleChoiceDialog extends AppCompatDialogFragment {

    @BindView(R.id.dialog_single_choice_rv)
    RecyclerView dialog_single_choice_rv;
    @BindView(R.id.dialog_single_choice_title)
    TextView dialog_single_choice_title;


    /**
     * Rebuilt on every onViewCreated over dataList; the click handler uses it to mark the chosen
     * row.
     */
    private SingleAdapter<String> adapter;
    private List<String> dataList;
    /**
     * Optional; when it is null, a tap still marks the row and closes the dialog.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Touching outside the dialog does not close it, so a choice or another cancel path is
        // needed.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout's own background give the
            // dialog its shape.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        View view = inflater.inflate(R.layout.dialog_single_choice, container, false);
        // Width comes from the shared SampleApplicationLike.dialogWidth and height wraps the list,
        // so all app dialogs share one width.
        view.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding here fills the annotated fields before onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Requires arguments to have been set before the dialog is shown.
        dataList = arguments.getStringArrayList("data");
        String title = arguments.getString("title");
        dialog_single_choice_title.setText(title);
        adapter = new SingleAdapter<String>(dataList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_select_bank_dialog;
            }

            @Override
            public void onBindItem(VH vh, String o, int position, boolean isSelected) {
                TextView tv = (TextView) vh.findView(R.id.item_select_bank_dialog_tv);
                ImageView iv = (ImageView) vh.findView(R.id.item_select_bank_dialog_iv);
                tv.setText(o);
                if (isSelected) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        };
        dialog_single_choice_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        dialog_single_choice_rv.setAdapter(adapter);
        // The cast requires the hosting activity to be a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        dialog_single_choice_rv.addItemDecoration(activity.createDividerDecoration());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The row is marked, the listener gets its position in dataList, and only then is
                // the dialog dismissed.
                adapter.selectItem(position);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, view);
                }
                dismiss();
            }
        });
    }
}
