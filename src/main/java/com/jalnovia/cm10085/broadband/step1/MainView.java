/*
 * Runs the address picker of the first broadband step. Typing in input_name asks the model to
 * search, and showAddresses fills the upper list. A pick in that list stores the standard address,
 * clears the menu bar and clicks its first tab. Tab clicks come back through onAddressSelected and
 * go to the model, and level lists are handed in through showLevel. Each pick in the level list is
 * written into the bar at the current child index, and the next tab is clicked. next() joins the
 * chosen names into one line for onAddressConfirmed.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.bean.band.StandardAddressItem;
import com.melvera.framework.mvp.BasePresenter;
import com.alibaba.fastjson.JSONArray;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.bean.band.MenuAddressItem;

import util.SimpleTextWatcher;

/**
 * Also serves as the MenuBar callback, so the bar reaches the model only through this class.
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

    /**
     * Null until a search result is picked. While it is null, menu bar clicks are not passed to
     * the model and getSelectedAddrCode gives an empty code.
     */
    private StandardAddressItem selectedAddress;
    private String selectedName = "";
    /**
     * The Rows adapters read both arrays by position, so each array must be replaced together with
     * a notifyDataSetChanged, as showAddresses and showLevel do.
     */
    private JSONArray addresses = new JSONArray();
    private JSONArray items = new JSONArray();
    /**
     * pick uses this as a MenuBar child index, where tabs sit at even indices and separators sit
     * between them.
     */
    private int level;

    MainView(MainContract.ViewContract model) {
        this.model = model;
    }

    /**
     * The standard addresses found by name fill recyclerView; the one picked opens the building
     * level of the menu bar, whose levels fill selectionList, each pick opening the next level.
     */
    void init(String district) {
        mTitle.setText("选择地址");
        textDistrict.setText(district);
        menuBar.setCallback(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new Rows(true));
        selectionList.setLayoutManager(new LinearLayoutManager(selectionList.getContext()));
        selectionList.setAdapter(new Rows(false));
        input_name.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                model.onSearch(s.toString().trim());
            }
        });
    }

    void showAddresses(JSONArray found) {
        addresses = found;
        recyclerView.getAdapter().notifyDataSetChanged();
        show(recyclerView, addresses);
    }

    void showLevel(int lvl, JSONArray found) {
        level = lvl;
        items = found;
        selectionList.getAdapter().notifyDataSetChanged();
        show(selectionList, items);
    }

    /**
     * Shows only the given list and hides the other one. The empty view follows the rows passed
     * in, so an empty search result shows it even though the level list is hidden.
     */
    private void show(RecyclerView list, JSONArray rows) {
        recyclerView.setVisibility(list == recyclerView ? View.VISIBLE : View.GONE);
        selectionList.setVisibility(list == selectionList ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * address true means a search result at position in addresses. false means a row of the
     * current level in items.
     */
    private void pick(boolean address, int position) {
        if (address) {
            selectedAddress = new StandardAddressItem();
            selectedAddress.setAddrCode(addresses.getJSONObject(position).getString("addrCode"));
            selectedName = addresses.getJSONObject(position).getString("name");
            // Clearing from child 0 drops every level already chosen. Clicking child 0 then
            // highlights the first tab and asks for its rows under the new code, through
            // getAddrCodeAt(0).
            menuBar.setItem(0, null);
            menuBar.getChildAt(0).performClick();
            return;
        }
        MenuAddressItem item = new MenuAddressItem();
        item.setAddress(items.getJSONObject(position).getString("address"));
        item.setAddrCode(items.getJSONObject(position).getString("addrCode"));
        // Example with seven children (four tabs and three separators): at level 2 the unit is
        // stored and children 4 and 6 are cleared, then 2 < 6 clicks child 4 to load floors under
        // the unit's code. At level 6 no tab follows, so nothing is clicked.
        menuBar.setItem(level, item);
        if (level < menuBar.getChildCount() - 1) menuBar.getChildAt(level + 2).performClick();
    }

    @OnClick(R.id.next)
    void next() {
        // An untagged door tab yields a fresh item with an empty address, so this stops the step
        // until a door is picked.
        if (menuBar.getDoorName().isEmpty()) {
            App.showToast("请选择到门牌");
            return;
        }
        // A non-empty door name means child 6 holds a tag, so the cast finds the door item. The
        // text is the district label, the search name and the four level names, joined with no
        // separators.
        model.onAddressConfirmed(textDistrict.getText() + selectedName + menuBar.getBuildingName() + menuBar.getUnitName()
                + menuBar.getFloorName() + menuBar.getDoorName(), ((MenuAddressItem) menuBar.getChildAt(6).getTag()).getAddrCode());
    }

    /** Another district: back to the list of districts. */
    @OnClick({R.id.text_district, R.id.back})
    void back() {
        ((Activity) mTitle.getContext()).finish();
    }

    /** The rows of the standard addresses (name) or of the menu level shown (address). */
    class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean address;

        Rows(boolean address) {
            this.address = address;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(View.inflate(parent.getContext(),
                    android.R.layout.simple_list_item_1, null)) {
            };
            // The position is read when the row is clicked, not when it is bound, so rows moved by
            // a later refresh still map to the right entry.
            holder.itemView.setOnClickListener(v -> pick(address, holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(address ? addresses.getJSONObject(position).getString("name")
                    : items.getJSONObject(position).getString("address"));
        }

        @Override
        public int getItemCount() {
            return address ? addresses.size() : items.size();
        }
    }

    @Override
    public void onAddressSelected(String parentAddrCode, int depth) {
        // Ignores tab clicks until a search result has been picked, so no level is requested
        // before a standard address exists.
        if (selectedAddress != null) model.onAddressSelected(parentAddrCode, depth);
    }

    @Override
    public String getSelectedAddrCode() {
        // MenuBar reads this as the parent code for its first tab.
        return selectedAddress == null ? "" : selectedAddress.getAddrCode();
    }
}
