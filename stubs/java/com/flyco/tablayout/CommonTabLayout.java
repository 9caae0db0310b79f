// Stand-in for FlycoTabLayout (com.flyco.tablayout): tabs with a title and a selected/unselected icon each.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities = tabEntitys;
        CharSequence[] titles = new CharSequence[tabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntitys.get(i).getTabTitle();
        }
        setTabs(titles);
    }

    @Override
    void updateTab(TextView tab, boolean selected) {
        super.updateTab(tab, selected);
        int index = indexOfChild(tab);
        if (index >= 0 && index < tabEntities.size()) {
            CustomTabEntity entity = tabEntities.get(index);
            tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
    }
}
