/*
 * Builds a new row of NumberPicker wheels on each show, starting from a date clamped into start
 * and end. Every wheel change calls updateRanges. It narrows each finer wheel only while all
 * coarser wheels sit on the start or end value, and it fixes the day count of the chosen month. On
 * confirm, current reads the wheels into a Calendar, clamps it again and hands its milliseconds to
 * the listener.
 */
package com.evlador.music.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A wheel date picker (year, month, day and, when the time is visible, hour and minute) limited to
 * the range given at construction. The chosen moment is reported in milliseconds.
 */
public class DatePickerDialog {

    public interface OnDateSelectListener {
        void onDateSelected(long timestamp);
    }

    private final Context context;
    private final OnDateSelectListener listener;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean cancelable = true;
    private boolean timeVisible = true;
    private boolean loop = true;
    private boolean animEnabled = true;
    private AlertDialog dialog;
    private NumberPicker year, month, day, hour, minute;

    public DatePickerDialog(Context context, OnDateSelectListener listener, long startMillis, long endMillis) {
        this.context = context;
        this.listener = listener;
        start.setTimeInMillis(startMillis);
        end.setTimeInMillis(endMillis);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setTimeVisible(boolean timeVisible) {
        this.timeVisible = timeVisible;
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setLoopEnabled(boolean loop) {
        this.loop = loop;
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    /**
     * Opens the picker on the given date ("yyyy-MM-dd", plus " HH:mm" when the time is visible);
     * a date that can't be read, or lies outside the range, opens on the nearest end.
     */
    public void show(String date) {
        Calendar selected = Calendar.getInstance();
        // Defaults to the end of the range. A null date, or one that fails to parse, keeps that
        // default.
        selected.setTimeInMillis(end.getTimeInMillis());
        try {
            if (date != null) {
                selected.setTime(new SimpleDateFormat(timeVisible ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).parse(date));
            }
        } catch (ParseException e) {
            // keeps the end of the range
        }
        // Clamping before the wheels are built keeps the year value between the start and end
        // years.
        clamp(selected);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = addWheel(wheels, start.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        month = addWheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1);
        // Month and day start with full ranges so the initial values fit, and updateRanges then
        // narrows them.
        day = addWheel(wheels, 1, 31, selected.get(Calendar.DAY_OF_MONTH));
        if (timeVisible) {
            hour = addWheel(wheels, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
            minute = addWheel(wheels, 0, 59, selected.get(Calendar.MINUTE));
        }
        updateRanges();
        // Dismisses a dialog left from an earlier show before the new one replaces it.
        release();
        dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDateSelected(current().getTimeInMillis());
                    }
                })
                .create();
        if (!animEnabled && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }

    public void release() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        });
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Limits month and day (and hour and minute) to the range and to the length of the month.
     */
    private void updateRanges() {
        // The bounds narrow step by step. With start 2020-03-15 and end 2021-06-10, year 2020
        // limits months to 3..12, and only March 2020 also limits days to 15..31. Year 2021 gives
        // months 1..6, and June gives days 1..10.
        boolean atStart = year.getValue() == start.get(Calendar.YEAR);
        boolean atEnd = year.getValue() == end.get(Calendar.YEAR);
        setRange(month, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12);
        atStart &= month.getValue() == start.get(Calendar.MONTH) + 1;
        atEnd &= month.getValue() == end.get(Calendar.MONTH) + 1;
        Calendar first = Calendar.getInstance();
        // Setting day 1 keeps the set date valid in any month. The day count comes from that
        // month, so February 2024 allows 29 days.
        first.set(year.getValue(), month.getValue() - 1, 1);
        setRange(day, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (hour != null) {
            atStart &= day.getValue() == start.get(Calendar.DAY_OF_MONTH);
            atEnd &= day.getValue() == end.get(Calendar.DAY_OF_MONTH);
            setRange(hour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23);
            atStart &= hour.getValue() == start.get(Calendar.HOUR_OF_DAY);
            atEnd &= hour.getValue() == end.get(Calendar.HOUR_OF_DAY);
            setRange(minute, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59);
        }
        year.setWrapSelectorWheel(loop);
    }

    private void setRange(NumberPicker wheel, int min, int max) {
        // The value is clamped to the new bounds before they are applied, so day 31 becomes 30
        // when the month shrinks.
        int value = Math.min(Math.max(wheel.getValue(), min), max);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(loop);
    }

    private Calendar current() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so the result falls on a whole minute.
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        clamp(calendar);
        return calendar;
    }

    private void clamp(Calendar calendar) {
        // before and after compare full timestamps and exclude equality, so both range ends are
        // themselves valid.
        if (calendar.before(start)) {
            calendar.setTimeInMillis(start.getTimeInMillis());
        } else if (calendar.after(end)) {
            calendar.setTimeInMillis(end.getTimeInMillis());
        }
    }
}
