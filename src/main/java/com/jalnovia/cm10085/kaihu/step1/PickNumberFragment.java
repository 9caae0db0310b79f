/*
 * Drives number selection: it asks the server for numbers under the current rule and typed
 * condition, shows them as formatted rows, records a tapped row as the picked number, and on next
 * preoccupies that number. numbers and rows are rebuilt together on each successful query, so a
 * row's position indexes its JSON record. The host decides what follows: RepickNumberActivity gets
 * the number back as its result, and any other host goes on to ReadCardActivity once the
 * recognition mode config is requested. mainNumber starts from the host intent and may be replaced
 * by MainNumberCheckActivity's result.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseView;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.step2.ReadCardActivity;
import com.melvera.framework.network.ResponseHelper;
import com.melvera.framework.network.StringMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.welrelia.tongxinbang.R;

import util.PhoneNumberFormatter;

/**
 * Lists the free numbers by a rule (starting with or holding the digits typed, lucky numbers, ones
 * ending alike); the one picked is preoccupied and the flow goes on to reading the customer's ID
 * card. A vice card first checks its main number. PickNumberFragmentBinder.unbind nulls all seventeen fields here, including the array, so a new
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
     * The four indicators in the order rule_2 to rule_5; pickRule indexes this array by rule, so
     * the order must match its tab list.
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

    /**
     * Index of the selected rule tab, sent as RULE; it starts at 0, which is rule_start_with, so
     * the first query uses that rule.
     */
    private int rule;
    /**
     * numbers and rows keep the same length and order, because the row click handler looks up
     * numbers by the row position.
     */
    private final List<JSONObject> numbers = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    /**
     * Number from the last row tap; null until then, which next() rejects with a toast. A later
     * query replacing the list leaves it as it was.
     */
    private JSONObject picked;
    /**
     * Main number for a vice card; null unless the host intent carries it or the check screen
     * returns one, and passed on in the intent extras after preoccupation.
     */
    private String mainNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_pick_number, container, false);
        ButterKnife.bind(this, view);
        mainNumber = getActivity().getIntent().getStringExtra("mainNumber");
        KaiHu.showRows(mList, rows, position -> pick(numbers.get(position)));
        query();
        return view;
    }

    @OnClick({R.id.rule_start_with, R.id.rule_center, R.id.rule_special, R.id.rule_ilk})
    void pickRule(View tab) {
        // Maps the tapped tab to its index in this list; tapping rule_special sets rule to 2.
        rule = Arrays.asList(R.id.rule_start_with, R.id.rule_center, R.id.rule_special, R.id.rule_ilk).indexOf(tab.getId());
        for (int i = 0; i < mTabIndicators.length; i++) {
            // The indicator at index rule gets color c1 and the other three get c7.
            mTabIndicators[i].setBackgroundResource(i == rule ? R.color.c1 : R.color.c7);
        }
        query();
    }

    private void query() {
        StringMap params = KaiHu.params();
        params.put("RULE", String.valueOf(rule));
        // The condition is sent as typed, without trim.
        params.put("CONDITION", mNumberInput.getText().toString());
        KaiHu.call((BaseView) getActivity(), KaiHu.api().queryNumbers(params), json -> {
            // Clearing both lists together keeps them parallel.
            numbers.clear();
            rows.clear();
            numbers.addAll(json.getJSONArray("beans").toJavaList(JSONObject.class));
            for (JSONObject number : numbers) {
                // Each row is the formatted number, four spaces, then the deposit, so FEE "100"
                // ends the row with "预存100元".
                rows.add(PhoneNumberFormatter.formatPhone(number.getString("NUMBER")) + "    预存" + number.getString("FEE") + "元");
            }
            // rows was handed to KaiHu.showRows in onCreateView and is rebuilt in place, so the
            // adapter is told the data changed.
            mList.getAdapter().notifyDataSetChanged();
            mEmpty.setVisibility(numbers.isEmpty() ? View.VISIBLE : View.GONE);
            mError.setVisibility(View.GONE);
        }, e -> {
            mError.setText(ResponseHelper.getErrorMessage(e));
            mError.setVisibility(View.VISIBLE);
        });
    }

    private void pick(JSONObject number) {
        picked = number;
        mCurrent.setText("已选号码：" + PhoneNumberFormatter.formatPhone(number.getString("NUMBER")));
        mAmount.setText("预存话费：" + number.getString("FEE") + "元");
    }

    @OnClick(R.id.scroll_to_top)
    void scrollToTop() {
        mList.scrollToPosition(0);
    }

    @OnClick(R.id.vice_card)
    void checkMainNumber() {
        startActivityForResult(new Intent(getActivity(), MainNumberCheckActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result replaces mainNumber; a cancelled check keeps the old value. The
            // request code goes unchecked because 1 is the only request started here, and
            // mViceCard must be a TextView in the layout or the cast throws ClassCastException.
            mainNumber = data.getStringExtra("mainNumber");
            ((TextView) mViceCard).setText("副卡（主卡" + mainNumber + "）");
        }
    }

    @OnClick(R.id.next)
    void next() {
        if (picked == null) {
            App.showToast("请选择号码");
            return;
        }
        final String number = picked.getString("NUMBER");
        StringMap params = KaiHu.params();
        params.put("TEL_NUM", number);
        KaiHu.call((BaseView) getActivity(), KaiHu.api().preoccupyNumber(params), json -> {
            // The preoccupied number and the response's INDICTSEQ are stored in KaiHu's static
            // fields, shared beyond this fragment.
            KaiHu.telNum = number;
            KaiHu.indictSeq = json.getJSONObject("bean").getString("INDICTSEQ");
            final Activity activity = getActivity();
            // getIntent() returns the host's own intent and putExtra changes it in place, so
            // billId and mainNumber stay on it and are copied to ReadCardActivity with the other
            // extras.
            Intent intent = activity.getIntent().putExtra("billId", number).putExtra("mainNumber", mainNumber);
            // In the re-pick flow the intent goes back as the result and the host finishes,
            // skipping the mode extra and the card reading.
            if (activity instanceof RepickNumberActivity) {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            // 开户 reads the customer's ID card by the way chosen in the settings
            intent.putExtra("mode", 2);
            // The next screen starts only from the callback handed to requestRecogModeConfig, and
            // it receives every extra of the host intent, mode included.
            App.requestRecogModeConfig(activity, () -> activity.startActivity(
                    new Intent(activity, ReadCardActivity.class).putExtras(activity.getIntent())));
        }, null);
    }
}
