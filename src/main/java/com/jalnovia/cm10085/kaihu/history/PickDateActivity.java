/*
 * Lets the user choose a start and an end day on a DayPickerView and returns them to the caller.
 * The activity implements ParamSigner, whose callbacks onStartDateSelected and onEndDateSelected
 * record the choice and whose getters supply the limits. startDate and endDate hold the current
 * range, and OK's enabled state guards ok(), which reads both dates.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.melvera.framework.widget.view.calendar.DayPickerView;
import com.melvera.framework.widget.view.calendar.ParamSigner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.welrelia.tongxinbang.R;

/**
 * Date-range picker; OK hands the range back as extras "start" and "end" (yyyy-MM-dd). OK is enabled only after an end date follows a start date, and is disabled
 * again when the span is too long.
 */
public class PickDateActivity extends BaseActivity2 implements ParamSigner {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;

    @BindView(R.id.picker)
    DayPickerView mPickerView;
    @BindView(R.id.ok)
    Button mOk;
    private Calendar startDate;
    private Calendar endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_kaihu_pick_date);
        ButterKnife.bind(this);
        mTitle.setText("选择日期");
        mLabel.setText("请依次点选开始日期和结束日期");
        mOk.setEnabled(false);
    }

    @OnClick(R.id.ok)
    void ok() {
        // Month and day are zero-padded, so the ninth day of the third month formats as MM 03 and
        // dd 09.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        setResult(RESULT_OK, new Intent().putExtra("start", day.format(startDate.getTime()))
                .putExtra("end", day.format(endDate.getTime())));
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A new start drops any old end and disables OK, so a fresh range must be finished before OK
     * works again.
     */
    @Override
    public void onStartDateSelected(Calendar startDate) {
        mOk.setEnabled(false);
        this.startDate = startDate;
        endDate = null;
    }

    @Override
    public void onEndDateSelected(Calendar endDate) {
        mOk.setEnabled(true);
        this.endDate = endDate;

    }

    /**
     * Longest allowed span in months; showOverRangeToast quotes it, giving "时间跨度不能超过2个月".
     */
    @Override
    public int getMaxMonthSpan() {
        return 2;
    }

    @Override
    public Calendar getToday() {
        return Calendar.getInstance();
    }

    /**
     * Disables OK so an over-long range cannot be returned; endDate keeps its value until the next
     * start date clears it.
     */
    @Override
    public void showOverRangeToast() {
        App.showToast("时间跨度不能超过" + getMaxMonthSpan() + "个月");
        mOk.setEnabled(false);
    }


    @Override
    public int getMinDayOffset() {
        return -6;
    }

    @Override
    public void hideLabel() {
        mLabel.setVisibility(View.GONE);
    }
}
