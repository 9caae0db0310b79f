package com.melvera.framework.widget.view.calendar;

import java.util.Calendar;

/**
 * What a DayPickerView asks of and tells its host: the allowed range and the picked dates.
 */
public interface ParamSigner {
    void onStartDateSelected(Calendar startDate);

    void onEndDateSelected(Calendar endDate);

    int getMaxMonthSpan();

    Calendar getToday();

    void showOverRangeToast();

    /** The first selectable month, as an offset in months from today. */
    int getMinDayOffset();

    void hideLabel();
}
