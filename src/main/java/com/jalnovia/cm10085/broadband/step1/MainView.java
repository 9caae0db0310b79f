package com.jalnovia.cm10085.broadband.step1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.bean.band.StandardAddressItem;
import com.melvera.framework.mvp.BasePresenter;

/**
 * Presenter behind the menu bar. It forwards level clicks to the model only after a standard
 * address has been chosen.
 */
class MainView extends BasePresenter<MainContract.ViewContract> implements MenuBar.Callback {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.menu_bar)
    MenuBar menuBar;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.input_name)
    EditText input_name;

    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.text_district)
    TextView textDistrict;
    @BindView(R.id.selection_list)
    RecyclerView selectionList;

    private StandardAddressItem selectedAddress;

    @Override
    public void onAddressSelected(String parentAddrCode, int depth) {
        // Clicks before any address is selected are dropped, so the model never gets a parent code
        // without a chosen address.
        if (selectedAddress != null) model.onAddressSelected(parentAddrCode, depth);
    }

    @Override
    public String getSelectedAddrCode() {
        // Gives "" rather than null when nothing is selected. The first menu level passes this
        // value on.
        return selectedAddress == null ? "" : selectedAddress.getAddrCode();
    }
}
