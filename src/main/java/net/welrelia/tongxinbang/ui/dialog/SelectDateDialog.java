/*
 * Shows a year / month / day wheel picker in a dialog and hands the chosen strings back through a
 * callback. onViewCreated reads the starting values from the fragment arguments, fills the three
 * lists and puts each wheel on its starting entry. Listeners on the year and month wheels rebuild
 * the day list so it fits the chosen month. The years, months and days lists are shared by setup,
 * both listeners and the confirm click, which turns the wheel indices back into strings from these
 * lists. The confirm click calls the date listener without a null check, so setDateListener must
 * be called before the dialog is shown.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;

/**
 * 选择日期，年，月，日
 */

public class SelectDateDialog extends AppCompatDialogFragment {

    @BindView(R.id.dialog_select_date_cancel)
    Button dialogSelectDateCancel;
    @BindView(R.id.dialog_select_date_enter)
    Button dialogSelectDateEnter;
    @BindView(R.id.dialog_select_date_lv1)
    LoopView dialogSelectDateLv1;
    @BindView(R.id.dialog_select_date_lv2)
    LoopView dialogSelectDateLv2;
    @BindView(R.id.dialog_select_date_lv3)
    LoopView dialogSelectDateLv3;

    private Context context;


    /**
     * Backing data for the three wheels. A wheel's selected index is used directly as an index
     * into these lists, so each list must stay in step with the items its wheel shows.
     */
    private List<String> years = new ArrayList<>();
    private List<String> months = new ArrayList<>();
    private List<String> days = new ArrayList<>();

    /**
     * Starting values taken from the arguments. Each is either a number string or "全部", the entry
     * at index 0 of the month and day lists.
     */
    private String year = "";
    private String month = "";
    private String day = "";

    /**
     * When false, the day wheel is hidden. It is still filled, and its selection is still read on
     * confirm.
     */
    private boolean visible = true;

    /**
     * Receives the chosen year, month and day strings when the confirm button is pressed.
     */
    private onItemSelectedListener dateListener;

    public void setDateListener(onItemSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        View contentView = inflater.inflate(R.layout.dialog_select_date, container, false);
        // The width is fixed to the app-wide dialogWidth, and the height wraps the content.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    //    *************************************  初始化部分  ************************************************************
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bd = getArguments();
        // The fragment must have been given arguments with "year", "month" and "day" strings and a
        // "visible" flag. With no arguments, bd is null and this line throws.
        year = bd.getString("year");
        month = bd.getString("month");
        day = bd.getString("day");
        visible = bd.getBoolean("visible");
        if (!visible) {
            dialogSelectDateLv3.setVisibility(View.GONE);
        }

        years.clear();
        months.clear();
        days.clear();
        // The calendar starts at the current time, and only its year, month and date are
        // overwritten below. It exists only to work out how many days the starting month has.
        Calendar c = Calendar.getInstance();        //以当前系统日期为基准
        int y, m, d;

        // The year must be a number string. Month and day must be a number or "全部", otherwise
        // Integer.valueOf throws NumberFormatException.
        y = Integer.valueOf(year);
        // A month of "全部" is treated as January (month 0), and a day of "全部" as the 1st. So with
        // the whole month selected, the day list is built for January, which has 31 days.
        if (month.equals("全部")) {
            m = 0;
        } else {
            m = Integer.valueOf(month) - 1;
        }
        if (day.equals("全部")) {
            d = 1;
        } else {
            d = Integer.valueOf(day);
        }
        c.set(Calendar.YEAR, y);
        c.set(Calendar.MONTH, m);        //c.set(Calendar.MONTH, 0);就是1月
        c.set(Calendar.DATE, d);         //c.set(Calendar.DATE, 1);就是1号

        // The loop runs for i = 0 to 20 and adds 21 years, "2007" to "2027".
        int i = 0;
        while (i <= 20) {
            years.add(String.valueOf(2007 + i++));
        }
        dialogSelectDateLv1.setItems(years);

        // "全部" sits at index 0, so the month "01" to "12" is at the index equal to its month
        // number. The two-digit padding has to match the strings passed in as arguments.
        months.add("全部");
        for (int j = 1; j < 13; j++) {
            String j2;
            if (j < 10) {
                j2 = "0" + String.valueOf(j);
            } else {
                j2 = String.valueOf(j);
            }
            months.add(j2);
        }
        dialogSelectDateLv2.setItems(months);

        // Example: year "2020" and month "02" give m = 1 and count = 29. The day list then holds
        // 30 entries, "全部" followed by "01" to "29".
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);  //当前年份，月份中的最大日期数
        days.add("全部");
        for (int k = 1; k <= count; k++) {
            String k2;
            if (k < 10) {
                k2 = "0" + String.valueOf(k);
            } else {
                k2 = String.valueOf(k);
            }
            days.add(k2);
        }
        dialogSelectDateLv3.setItems(days);

        // indexOf needs an exact string match and returns -1 if there is none. This happens with
        // "3" instead of "03", or with a year outside 2007–2027.
        int yearIndex = years.indexOf(year);
        int monthIndex = months.indexOf(month);
        int dayIndex = days.indexOf(day);

        dialogSelectDateLv1.setInitPosition(yearIndex);
        dialogSelectDateLv2.setInitPosition(monthIndex);
        dialogSelectDateLv3.setInitPosition(dayIndex);

        // When the year changes, the day list is rebuilt for the month currently selected, because
        // February's length depends on the year.
        dialogSelectDateLv1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int yearSelected = Integer.valueOf(years.get(index));
                int monthSelectedIndex = dialogSelectDateLv2.getSelectedItem();
                // If the month wheel is on "全部", the day list is left unchanged.
                if(monthSelectedIndex == 0){
                    return;
                }
                int monthSelected = Integer.valueOf(months.get(monthSelectedIndex));

                Calendar c1 = Calendar.getInstance();        //以当前系统日期为基准
                c1.set(Calendar.DAY_OF_MONTH, 1);            //先定位到1号，避免切换月份时日期溢出到下个月
                c1.set(Calendar.YEAR, yearSelected);
                c1.set(Calendar.MONTH, monthSelected - 1);        //c.set(Calendar.MONTH, 0);就是1月
                int count2 = c1.getActualMaximum(Calendar.DAY_OF_MONTH);  //当前年份，月份中的最大日期数
                List<String> data = new ArrayList<>();
                data.add("全部");
                for (int k = 1; k <= count2; k++) {
                    String k2;
                    if (k < 10) {
                        k2 = "0" + String.valueOf(k);
                    } else {
                        k2 = String.valueOf(k);
                    }
                    data.add(k2);
                }
                // The current day index is read before the list is replaced, so the same day can
                // be selected again afterwards.
                int daySelectedIndex = dialogSelectDateLv3.getSelectedItem();

                // days is refilled in place rather than replaced, because the confirm click reads
                // from this same list.
                days.clear();
                days.addAll(data);
                dialogSelectDateLv3.setItems(days);
                int dayCount = days.size();
                // This keeps the day the same where possible and otherwise moves to the last day.
                // Example: index 31 ("31"), then switching to February 2021 gives 28 days and
                // dayCount = 29. Since 31 < 28 is false, the position becomes 28 ("28"). Index 0,
                // "全部", is always kept.
                if (daySelectedIndex < (dayCount - 1)) {
                    dialogSelectDateLv3.setCurrentPosition(daySelectedIndex);
                } else {
                    dialogSelectDateLv3.setCurrentPosition(dayCount - 1);
                }
            }
        });

        // This is the same rebuild as the year listener, but the new month comes from the index
        // argument and the year is read from the first wheel.
        dialogSelectDateLv2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if(index == 0){
                    return;
                }
                int ySelectedIndex = dialogSelectDateLv1.getSelectedItem();
                int yearSelected = Integer.valueOf(years.get(ySelectedIndex));
                int monthSelected = Integer.valueOf(months.get(index));

                Calendar c1 = Calendar.getInstance();        //以当前系统日期为基准
                c1.set(Calendar.DAY_OF_MONTH, 1);            //先定位到1号，避免切换月份时日期溢出到下个月
                c1.set(Calendar.YEAR, yearSelected);
                c1.set(Calendar.MONTH, monthSelected - 1);        //c.set(Calendar.MONTH, 0);就是1月
                int count2 = c1.getActualMaximum(Calendar.DAY_OF_MONTH);  //当前年份，月份中的最大日期数
                List<String> data = new ArrayList<>();
                data.add("全部");
                for (int k = 1; k <= count2; k++) {
                    String k2;
                    if (k < 10) {
                        k2 = "0" + String.valueOf(k);
                    } else {
                        k2 = String.valueOf(k);
                    }
                    data.add(k2);
                }
                int daySelectedIndex = dialogSelectDateLv3.getSelectedItem();

                days.clear();
                days.addAll(data);
                dialogSelectDateLv3.setItems(days);
                int dayCount = days.size();
                if (daySelectedIndex < (dayCount - 1)) {
                    dialogSelectDateLv3.setCurrentPosition(daySelectedIndex);
                } else {
                    dialogSelectDateLv3.setCurrentPosition(dayCount - 1);
                }
            }
        });
    }


    @OnClick({R.id.dialog_select_date_cancel, R.id.dialog_select_date_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_select_date_cancel:
                dismiss();
                break;
            case R.id.dialog_select_date_enter:
                int y = dialogSelectDateLv1.getSelectedItem();
                int m = dialogSelectDateLv2.getSelectedItem();
                int d = dialogSelectDateLv3.getSelectedItem();
                // Each wheel's selected index is mapped back to its string, for example month
                // index 3 gives "03". dateListener is dereferenced here without a null check.
                dateListener.onDateSelected(years.get(y), months.get(m), days.get(d));
                dismiss();
                break;
        }
    }


    /**
     * 回调接口
     */
    public interface onItemSelectedListener {
        /**
         * month and day may be "全部". Otherwise they are two-digit strings.
         */
        void onDateSelected(String year, String month, String day);
    }
}
