/*
 * Binds each CalendarData in the list to a calendar_event_row view. The event's stored date string
 * is turned into a millisecond time by Utils and reformatted for display, and its title and
 * details are copied as they are.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbetia.R;
import com.renbetia.model.calendar.CalendarData;
import com.renbetia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The calendar screen's event list: each row shows the event's date, title and details.
 */
public class CalendarEventAdapter extends ArrayAdapter<CalendarData> {

    /**
     * Locale.US keeps the abbreviated day and month names in English whatever the device language
     * is.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.US);

    public CalendarEventAdapter(Context context, List<CalendarData> events) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses
        // ArrayAdapter's default one.
        super(context, 0, events);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_event_row, parent, false);
        }
        CalendarData event = getItem(position);
        ((TextView) view.findViewById(R.id.calendarEventDate)).setText(dayFormat.format(Utils.getLongDateFromDateString(event.getCal_dat())));
        ((TextView) view.findViewById(R.id.calendarEventTitle)).setText(event.getCal_title());
        ((TextView) view.findViewById(R.id.calendarEventDesc)).setText(event.getCal_desc());
        return view;
    }
}
