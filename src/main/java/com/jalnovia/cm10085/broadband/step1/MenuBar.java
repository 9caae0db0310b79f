/*
 * Draws the address levels as a row of equal-width tabs built from a string-array attribute, with
 * a thin separator view between neighbours, so tabs sit at even child indices. Each chosen level
 * is kept as a MenuAddressItem in its tab's tag and shown in its content text, while untagged tabs
 * show the label attribute. Clicking tab i highlights it and reports that level's parent code and
 * the child index 2*i to the Callback, which must be set before any click.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.agile.sign.R;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.AppResources;
import com.jalnovia.cm10085.bean.band.MenuAddressItem;

public class MenuBar extends LinearLayout {

    private Context context;
    private String label;
    private int separatorColor;
    private String[] itemLabels;

    /**
     * These are child indices, not label indices, because separators take the odd indices in
     * between.
     */
    private final int buildingIndex = 0;
    private final int unitIndex = 2;
    private final int floorIndex = 4;
    private final int doorIndex = 6;

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.menuBar);
        // 属性下标：0 标签数组，1 内容文字，2 分割线颜色
        label = a.getString(1);
        separatorColor = a.getColor(2, ContextCompat.getColor(context, 2131558502));
        int itemLabelsId = a.getResourceId(0, 2131623939);
        itemLabels = getResources().getStringArray(itemLabelsId);
        a.recycle();
        buildItems();
    }

    /**
     * Never returns null. An untagged tab yields a new empty item, so the name getters give an
     * empty address before any pick.
     */
    private MenuAddressItem getItemAt(int index) {
        MenuAddressItem item = (MenuAddressItem) getChildAt(index).getTag();
        return item == null ? new MenuAddressItem() : item;
    }

    /**
     * Only LinearLayout children are reset, which passes over the plain separator views; the
     * clicked tab is marked last.
     */
    private void highlightItem(View view) {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View v = getChildAt(i);
            if (v instanceof LinearLayout) {
                v.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                v.findViewById(R.id.title).setSelected(false);
            }
        }
        view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
        view.findViewById(R.id.title).setSelected(true);
    }

    /**
     * Maps a label index to the code that level's rows hang under. Tab 0 uses the callback's
     * standard address, tab 1 the building in child 0, tab 2 the unit in child 2, and any later
     * tab the floor in child 4.
     */
    private String getAddrCodeAt(int pos) {
        if (pos == 0) return callback.getSelectedAddrCode();
        if (pos == 1) return getItemAt(0).getAddrCode();
        if (pos == 2) return getItemAt(2).getAddrCode();
        return getItemAt(4).getAddrCode();
    }

    private View createItemView(final int pos, String itemLabel) {
        View view = View.inflate(context, net.welrelia.tongxinbang.R.mipmap.refresh_loading11, null);
        ((TextView) view.findViewById(R.id.title)).setText(itemLabel);
        ((TextView) view.findViewById(R.id.content)).setText(label);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightItem(v);
                // 2 * pos turns the label index into the child index that setItem expects; for
                // example, the third tab (pos 2) reports child 4.
                callback.onAddressSelected(getAddrCodeAt(pos), 2 * pos);
            }
        });
        return view;
    }

//彩色设定分割线的颜色
    private View createSeparator() {
        View view = new View(context);
        view.setBackgroundColor(separatorColor);
        return view;
    }

    /**
     * Runs from the constructor after itemLabels is read. Each tab has zero width and weight 1, so
     * the tabs share the row equally, and separators are 1 dp wide at full height.
     */
    void buildItems() {
        LayoutParams itemLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        itemLp.weight = 1;
      //划分小横条
        LayoutParams splitLp = new LayoutParams(App.dpToPx(1), LayoutParams.MATCH_PARENT);

        int mSize = itemLabels.length;

        for (int i = 0; i < mSize; i++) {
            // 创建child view
            View itemView = createItemView(i, itemLabels[i]);
            addView(itemView, itemLp);

            // 创建虚拟分隔线
            if (i != mSize - 1) {
                View separatorView = createSeparator();
                addView(separatorView, splitLp);
            }
        }
    }

    public String getBuildingName() {
        return getItemAt(buildingIndex).getAddress();
    }

    public String getUnitName() {
        return getItemAt(unitIndex).getAddress();
    }

    public String getFloorName() {
        return getItemAt(floorIndex).getAddress();
    }

    public String getDoorName() {
        return getItemAt(doorIndex).getAddress();
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Puts item into the level at child index lvl, and clears the levels after it; null clears lvl too. */
    void setItem(int lvl, MenuAddressItem item) {
        // Steps by 2 from lvl, so only tab children are touched. For example, setItem(2, unit)
        // tags child 2, shows the unit's address there, and resets children 4 and 6 to the label.
        for (int i = lvl; i < getChildCount(); i += 2) {
            getChildAt(i).setTag(i == lvl ? item : null);
            ((TextView) getChildAt(i).findViewById(R.id.content)).setText(i == lvl && item != null ? item.getAddress() : label);
        }
    }

    /**
     * Implemented by MainView.
     */
    interface Callback {
        void onAddressSelected(String parentAddrCode, int lvl);

        String getSelectedAddrCode();
    }

    /**
     * MainView.init sets this through setCallback. Tab clicks and getAddrCodeAt(0) use it.
     */
    private Callback callback;
}
