package com.melvera.framework.widget.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;

/**
 * Picks a date range for the ParamSigner that hosts it: the first tap is the start, a later tap
 * the end; a range longer than getMaxMonthSpan() months is refused, and a tap before the start
 * starts again.
 */
public class DayPickerView extends CalendarView {
    private Calendar start;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(context instanceof ParamSigner)) return;
        final ParamSigner signer = (ParamSigner) context;
        Calendar min = (Calendar) signer.getToday().clone();
        min.add(Calendar.MONTH, signer.getMinDayOffset());
        setMinDate(min.getTimeInMillis());
        setMaxDate(signer.getToday().getTimeInMillis());
        setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(year, month, dayOfMonth);
            signer.hideLabel();
            if (start == null || day.before(start)) {
                start = day;
                signer.onStartDateSelected(day);
                return;
            }
            Calendar limit = (Calendar) start.clone();
            limit.add(Calendar.MONTH, signer.getMaxMonthSpan());
            if (day.after(limit)) {
                signer.showOverRangeToast();
            } else {
                signer.onEndDateSelected(day);
            }
            start = null;
        });
    }
}
