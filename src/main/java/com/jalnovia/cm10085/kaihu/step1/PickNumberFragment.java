package com.jalnovia.cm10085.kaihu.step1;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import net.welrelia.tongxinbang.R;

/**
 * PickNumberFragmentBinder.unbind nulls all seventeen fields here, including the array, so a new
 * field needs a matching null-out there.
 */
public class PickNumberFragment extends Fragment {

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.rule_specials)
    LinearLayout mRuleContainer;
    @BindView(R.id.rule_1)
    GridLayout mRuleContent;
    @BindView(R.id.rule_start_with)
    View mRuleStartWith;
    @BindView(R.id.rule_special)
    View mRuleSpecialNumber;
    @BindView(R.id.rule_ilk)
    View mRuleCombinedNumber;
    @BindView(R.id.rule_center)
    View mRuleMostNumber;
    @BindView(R.id.scroll_indicator)
    View mScrollIndicator;
    @BindView(R.id.scroll_to_top)
    View mScroll2Top;
    /**
     * Holds the four views in the listed order: rule_2 at index 0 through rule_5 at index 3.
     */
    @BindViews({R.id.rule_2, R.id.rule_3, R.id.rule_4, R.id.rule_5})
    View[] mTabIndicators;
    @BindView(R.id.empty)
    View mEmpty;
    @BindView(2131690011)
    EditText mNumberInput;

    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.current)
    TextView mCurrent;
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.vice_card)
    View mViceCard;
    @BindView(R.id.next)
    Button mNext;
}
