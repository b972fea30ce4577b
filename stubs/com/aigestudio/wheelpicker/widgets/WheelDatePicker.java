// Stand-in for com.aigestudio.wheelpicker.widgets.WheelDatePicker: three linked wheels (year, month, day) in the
// library's layout view_wheel_date_picker, starting on today. The day wheel follows the chosen year and month, and
// every change calls the date-selected listener with the chosen date.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.hk.syvevia.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelDatePicker extends LinearLayout implements WheelPicker.OnItemSelectedListener {
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private static final int YEAR_END = 3000;

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker dayPicker;
    private int yearStart = 1000;
    private int year;
    private int month;
    private int day;
    private OnDateSelectedListener onDateSelectedListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_wheel_date_picker, this);
        yearPicker = (WheelPicker) findViewById(R.id.wheel_date_picker_year);
        monthPicker = (WheelPicker) findViewById(R.id.wheel_date_picker_month);
        dayPicker = (WheelPicker) findViewById(R.id.wheel_date_picker_day);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        monthPicker.setData(numbers(1, 12));
        fillYears();
        fillDays();
        monthPicker.setSelectedItemPosition(month - 1);
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private void fillYears() {
        year = Math.max(year, yearStart);
        yearPicker.setData(numbers(yearStart, YEAR_END));
        yearPicker.setSelectedItemPosition(year - yearStart);
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.min(day, days);
        dayPicker.setData(numbers(1, days));
        dayPicker.setSelectedItemPosition(day - 1);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker == yearPicker) {
            year = (Integer) data;
            fillDays();
        } else if (picker == monthPicker) {
            month = (Integer) data;
            fillDays();
        } else {
            day = (Integer) data;
        }
        if (onDateSelectedListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, day);
            onDateSelectedListener.onDateSelected(this, calendar.getTime());
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setYearStart(int start) {
        yearStart = start;
        fillYears();
    }

    public void setVisibleItemCount(int count) {
        yearPicker.setVisibleItemCount(count);
        monthPicker.setVisibleItemCount(count);
        dayPicker.setVisibleItemCount(count);
    }

    public void setSelectedItemTextColor(int color) {
        yearPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        dayPicker.setSelectedItemTextColor(color);
    }

    public void setItemTextSize(int size) {
        yearPicker.setItemTextSize(size);
        monthPicker.setItemTextSize(size);
        dayPicker.setItemTextSize(size);
    }

    public void setItemSpace(int space) {
        yearPicker.setItemSpace(space);
        monthPicker.setItemSpace(space);
        dayPicker.setItemSpace(space);
    }

    public void setCurved(boolean curved) {
        yearPicker.setCurved(curved);
        monthPicker.setCurved(curved);
        dayPicker.setCurved(curved);
    }

    public void setCurtain(boolean curtain) {
        yearPicker.setCurtain(curtain);
        monthPicker.setCurtain(curtain);
        dayPicker.setCurtain(curtain);
    }
}
