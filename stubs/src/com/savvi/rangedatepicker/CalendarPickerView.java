// Stand-in for com.savvi.rangedatepicker (range date picker, not served): a scrolling list of month
// grids between a minimum and maximum date. Taps select days in SINGLE, MULTIPLE or RANGE mode and are
// reported to the OnDateSelectedListener; decorators restyle cells after each change.
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        /** One date; a tap replaces it. */
        SINGLE,
        /** Any number of dates; a tap toggles one. */
        MULTIPLE,
        /** A start and an end date and every selectable day between them. */
        RANGE
    }

    public interface OnDateSelectedListener {

        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** Returned by init to set the mode and the days of the week that can't be picked. */
    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            clearSelection();
            adapter.notifyDataSetChanged();
            return this;
        }

        /** Days of the week (Calendar.SUNDAY ... Calendar.SATURDAY) that can't be selected. */
        public FluentInitializer withDeactivateDates(List<Integer> deactivatedDaysOfWeek) {
            deactivatedDays = new ArrayList<>(deactivatedDaysOfWeek);
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    private static final int HIGHLIGHT = Color.rgb(0x3F, 0x51, 0xB5);
    private static final int RANGE_FILL = Color.argb(0x40, 0x3F, 0x51, 0xB5);

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<Date> selectedDates = new ArrayList<>();
    private List<CalendarCellDecorator> decorators = new ArrayList<>();
    private List<Integer> deactivatedDays = new ArrayList<>();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener listener;
    private TimeZone timeZone = TimeZone.getDefault();
    private Locale locale = Locale.getDefault();
    private DateFormat monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    /** First day shown (inclusive) and the day after the last (exclusive), both at midnight. */
    private Date minDate;
    private Date maxDate;
    private int monthCount;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /** Shows the months from minDate to maxDate (exclusive) with the default time zone and locale. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        return init(minDate, maxDate, TimeZone.getDefault(), Locale.getDefault(),
                new SimpleDateFormat("MMMM yyyy", Locale.getDefault()));
    }

    /**
     * Shows the months from minDate to maxDate (exclusive); month titles use monthNameFormat. Clears
     * the selection, the deactivated days and sets SINGLE mode.
     */
    public FluentInitializer init(Date minDate, Date maxDate, TimeZone timeZone, Locale locale, DateFormat monthNameFormat) {
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate: " + minDate + ", " + maxDate);
        }
        this.timeZone = timeZone;
        this.locale = locale;
        this.monthNameFormat = monthNameFormat;
        this.minDate = startOfDay(minDate);
        this.maxDate = maxDate;
        selectionMode = SelectionMode.SINGLE;
        deactivatedDays = new ArrayList<>();
        selectedDates.clear();
        Calendar min = calendar(this.minDate);
        Calendar max = calendar(maxDate);
        monthCount = (max.get(Calendar.YEAR) - min.get(Calendar.YEAR)) * 12
                + max.get(Calendar.MONTH) - min.get(Calendar.MONTH) + 1;
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public List<CalendarCellDecorator> getDecorators() {
        return decorators;
    }

    /** Replaces the decorators and redraws the cells. */
    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators == null ? new ArrayList<CalendarCellDecorator>() : new ArrayList<>(decorators);
        adapter.notifyDataSetChanged();
    }

    /** The selected days at midnight, earliest first. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>(selectedDates);
        Collections.sort(dates);
        return dates;
    }

    /**
     * Selects the day of date as a tap would, without telling the listener, and scrolls to its month.
     * As in the library, only the calendar's range is checked: a deactivated weekday, which a tap can't
     * pick, is selected too. Returns false when the day is outside the range.
     */
    public boolean selectDate(Date date) {
        if (date == null) {
            return false;
        }
        Date day = startOfDay(date);
        if (!inRange(day)) {
            return false;
        }
        if (!(selectionMode == SelectionMode.SINGLE && selectedDates.contains(day))) {
            applySelection(day, false);
        }
        setSelection(monthIndex(day));
        adapter.notifyDataSetChanged();
        return true;
    }

    private void onCellTapped(Date day) {
        if (!isSelectable(day)) {
            return;
        }
        applySelection(day, true);
        adapter.notifyDataSetChanged();
    }

    /** Changes the selection for a chosen day; notify says whether the listener hears of it. */
    private void applySelection(Date day, boolean notify) {
        switch (selectionMode) {
            case MULTIPLE:
                if (selectedDates.remove(day)) {
                    if (notify && listener != null) {
                        listener.onDateUnselected(day);
                    }
                    return;
                }
                selectedDates.add(day);
                break;
            case RANGE:
                if (selectedDates.size() == 1 && day.after(selectedDates.get(0))) {
                    Date start = selectedDates.get(0);
                    selectedDates.clear();
                    Calendar c = calendar(start);
                    while (!c.getTime().after(day)) {
                        if (c.getTime().equals(start) || c.getTime().equals(day) || isSelectable(c.getTime())) {
                            selectedDates.add(c.getTime());
                        }
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                } else {
                    clearSelection();
                    selectedDates.add(day);
                }
                break;
            default:
                selectedDates.clear();
                selectedDates.add(day);
                break;
        }
        if (notify && listener != null) {
            listener.onDateSelected(day);
        }
    }

    private void clearSelection() {
        selectedDates.clear();
    }

    private boolean inRange(Date day) {
        return minDate != null && !day.before(minDate) && day.before(maxDate);
    }

    /** A day a tap can pick: in range and not a deactivated weekday. */
    private boolean isSelectable(Date day) {
        return inRange(day) && !deactivatedDays.contains(calendar(day).get(Calendar.DAY_OF_WEEK));
    }

    private Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance(timeZone, locale);
        c.setTime(date);
        return c;
    }

    private Date startOfDay(Date date) {
        Calendar c = calendar(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private int monthIndex(Date day) {
        Calendar min = calendar(minDate);
        Calendar c = calendar(day);
        return (c.get(Calendar.YEAR) - min.get(Calendar.YEAR)) * 12 + c.get(Calendar.MONTH) - min.get(Calendar.MONTH);
    }

    /** The first day of the month at position. */
    private Calendar monthStart(int position) {
        Calendar c = calendar(minDate);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, position);
        return c;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return minDate == null ? 0 : monthCount;
        }

        @Override
        public Object getItem(int position) {
            return monthStart(position).getTime();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            view.bind(monthStart(position));
            return view;
        }
    }

    /** A month title, a row of weekday initials and six rows of seven cells. */
    private class MonthView extends LinearLayout {

        private final TextView title;
        private final TextView[] weekdays = new TextView[7];
        private final CalendarCellView[] cells = new CalendarCellView[42];

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int pad = (int) dp(8f);
            setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, pad, 0, pad);
            addView(title);
            LinearLayout header = row(context);
            for (int i = 0; i < 7; i++) {
                weekdays[i] = new TextView(context);
                weekdays[i].setGravity(Gravity.CENTER);
                header.addView(weekdays[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(header);
            for (int w = 0; w < 6; w++) {
                LinearLayout week = row(context);
                for (int d = 0; d < 7; d++) {
                    CalendarCellView cell = new CalendarCellView(context);
                    cell.setOnClickListener(v -> {
                        Object tag = v.getTag();
                        if (tag instanceof Date) {
                            onCellTapped((Date) tag);
                        }
                    });
                    cells[w * 7 + d] = cell;
                    week.addView(cell, new LayoutParams(0, (int) dp(40f), 1f));
                }
                addView(week);
            }
        }

        private LinearLayout row(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            return row;
        }

        void bind(Calendar month) {
            title.setText(monthNameFormat.format(month.getTime()));
            int firstDayOfWeek = month.getFirstDayOfWeek();
            Calendar c = (Calendar) month.clone();
            for (int i = 0; i < 7; i++) {
                c.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i > 7 ? firstDayOfWeek + i - 7 : firstDayOfWeek + i);
                weekdays[i].setText(new SimpleDateFormat("EEEEE", locale).format(c.getTime()));
            }
            c = (Calendar) month.clone();
            int lead = (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
            c.add(Calendar.DAY_OF_MONTH, -lead);
            Date today = startOfDay(new Date());
            List<Date> selected = getSelectedDates();
            for (CalendarCellView cell : cells) {
                Date day = startOfDay(c.getTime());
                boolean inMonth = c.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                boolean selectable = inMonth && isSelectable(day);
                boolean isSelected = inMonth && selected.contains(day);
                cell.setCurrentMonth(inMonth);
                cell.setTag(inMonth ? day : null);
                cell.setClickable(selectable);
                TextView text = cell.getDayOfMonthTextView();
                text.setText(inMonth ? String.valueOf(c.get(Calendar.DAY_OF_MONTH)) : "");
                text.setTypeface(day.equals(today) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                boolean rangeEnd = isSelected && (selectionMode != SelectionMode.RANGE
                        || day.equals(selected.get(0)) || day.equals(selected.get(selected.size() - 1)));
                if (rangeEnd) {
                    cell.setBackgroundColor(HIGHLIGHT);
                    text.setTextColor(Color.WHITE);
                } else if (isSelected) {
                    cell.setBackgroundColor(RANGE_FILL);
                    text.setTextColor(Color.BLACK);
                } else {
                    cell.setBackgroundColor(Color.TRANSPARENT);
                    text.setTextColor(selectable ? Color.BLACK : Color.LTGRAY);
                }
                for (CalendarCellDecorator decorator : decorators) {
                    decorator.decorate(cell, day);
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
