package com.renbetia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbetia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The month grid of the calendar screen: whole weeks from the one holding the 1st to the one
 * holding the last day, each cell one day, with the month's days in black, the neighbouring
 * months' days in grey, today in bold blue, a dot under days with events and the tapped day
 * highlighted.
 */
public class CalendarAdapter extends BaseAdapter {

    /**
     * The date (yyyy-MM-dd) of each grid cell, by position.
     */
    public static List<String> dayString = new ArrayList<>();

    private final Context context;
    private final GregorianCalendar month;
    /**
     * Locale.US keeps the digits ASCII, so getView can cut the month (chars 5-6) and day (8-9) out
     * of each string and parse them.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private ArrayList<String> items = new ArrayList<>();
    private String selectedDate;
    private View selectedView;

    /**
     * The grid follows month, which the screen moves and then asks for refreshDays.
     */
    public CalendarAdapter(Context context, GregorianCalendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    /**
     * The dates (yyyy-MM-dd) that have events.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    /**
     * Rebuilds the grid for the current month, always in whole weeks.
     */
    public void refreshDays() {
        dayString.clear();
        // Works on a copy so the caller's month is not moved.
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Days to show before the 1st. If the 1st is a Wednesday (4) and weeks start on Sunday
        // (1), lead = (4 - 1 + 7) % 7 = 3. The +7 keeps it non-negative when weeks start on Monday
        // and the 1st is a Sunday: (1 - 2 + 7) % 7 = 6.
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        // Rounds up to whole weeks: lead 3 plus 31 days gives (3 + 31 + 6) / 7 * 7 = 35 cells.
        int cells = (lead + month.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < cells; i++) {
            dayString.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Highlights the tapped cell and clears the one tapped before.
     */
    public void setSelected(View view, String date) {
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_selected_day));
        selectedView = view;
        selectedDate = date;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public String getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.calendar_day_cell, parent, false);
        }
        String date = dayString.get(position);
        TextView dayTV = view.findViewById(R.id.calendarDayText);
        dayTV.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        // Only the month number is compared. Neighbouring days always fall in a different month,
        // so they go grey even across a year end.
        boolean inMonth = Integer.parseInt(date.substring(5, 7)) == month.get(Calendar.MONTH) + 1;
        boolean today = date.equals(format.format(new Date()));
        dayTV.setTextColor(ContextCompat.getColor(context, today ? R.color.primary_blue : inMonth ? R.color.black : R.color.calendar_other_month));
        dayTV.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        view.findViewById(R.id.calendarEventDot).setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);
        // Views are recycled, so selectedView follows whichever view now shows the selected date.
        // A reused view that showed it before is cleared.
        if (date.equals(selectedDate)) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_selected_day));
            selectedView = view;
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }
}
