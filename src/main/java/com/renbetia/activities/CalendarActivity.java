/*
 * An Android screen that shows a month grid calendar, a list of events under it, and a slide-out
 * drawer of menu entries. onCreate picks a layout by screen density, reads the intent extras and
 * finds the views. It then picks the starting month and, when online, asks CalendarActivityHelper
 * for the drawer data. The public callbacks setupHomeStatusListViews and setUpCalendarDataLoad
 * then fill the drawer and the event lists. The public fields eventDates and eventNext must be
 * filled before setUpCalendarDataLoad runs, and calendarEvents is a shared buffer that both list
 * builders clear and refill.
 */
package com.renbetia.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.R;
import com.renbetia.adapter.CalendarAdapter;
import com.renbetia.adapter.CalendarEventAdapter;
import com.renbetia.adapter.DrawerListAdapter;
import com.renbetia.constants.ViewConstants;
import com.renbetia.helpers.CalendarActivityHelper;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.model.calendar.CalendarData;
import com.renbetia.model.calendar.CalendarNext;
import com.renbetia.model.homestatus.HomeStatusListData;
import com.renbetia.utils.Navigator;
import com.renbetia.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity {
    /**
     * Values read from the launch intent; when notifyFlag is "CATD", calDate must hold at least
     * three dash-separated numeric parts, year first.
     */
    public String schoolId, calDate, uId, notifyFlag;
    /**
     * Public and only read here, to forward to Navigator when a drawer entry opens another screen.
     */
    public String socketUrl, schoolName, startMonth;
    public LinearLayout no_events;
    public MenorImageView schoolImageIV;
    public List<CalendarData> eventDates;
    public List<CalendarData> eventNext;
    /**
     * Handed unchanged to DrawerListAdapter together with schoolId.
     */
    public HashMap<String, Integer> map;
    private RelativeLayout next, previous;
    /**
     * Reused by both list builders, which clear it and refill it; each new CalendarEventAdapter is
     * given this same list instance.
     */
    public List<CalendarData> calendarEvents = new ArrayList<>();
    private CalendarAdapter adapter;
    private CalendarEventAdapter calendarEventAdapter;
    private DrawerLayout mSlideMenuDrawerLayout;
    public ListView mDrawerListListView;
    private FrameLayout mContentFrameLayout;
    private GridView gridView;
    /**
     * Collects the cal_dat string of every event and is handed to the grid adapter so it can mark
     * days that have events.
     */
    private ArrayList<String> dates;
    /**
     * The first list shows events for a chosen day or month ("C" mode); the second shows today's
     * events plus eventNext ("F" mode).
     */
    private ListView calendarEventListView, calendarEventUPListView;
    private DrawerListAdapter mdraweradapter;
    /**
     * The month the grid shows; setNextMonth and setPreviousMonth change it in place, and the
     * titles and "yyyy-MM" filters are formatted from it.
     */
    private GregorianCalendar month;
    private int Month;
    private String showSchListFlag;
    private CalendarActivityHelper calendarActivityHelper;
    /**
     * Bound by ButterKnife.bind, so it is null until onCreate has called bind.
     */
    @BindView(R.id.messageBackArrowBtn) ImageView messageBackArrowBtn;

    public ArrayList<CalendarNext> calendarNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below must run in this order: the layout is set before bind and any
        // findViewById, extras are read before setupViews reads notifyFlag and calDate, and
        // setUpToolbar finds the drawer views before setUpSlideMenu uses them.
        System.out.println("CalenderActivity >>");
        super.onCreate(savedInstanceState);

        checkScreenSizeAndSetView();
        ButterKnife.bind(this);

        getIntentValues();

        // Set before any date is formatted, so text that uses the default locale, such as the
        // "MMMM yyyy" month title, comes out in US English.
        Locale.setDefault(Locale.US);

        setUpToolbar();

        initViews();

        setupViews();

        clickListeners();

        setUpSlideMenu();

        // Runs after initViews because it attaches listeners to previous, next and gridView, which
        // initViews looks up.
        onClickListeners();
    }

    /**
     * Densities at or above HIGH_LEVEL get the full layout, and the two branches split only at
     * X_HIGH_LEVEL. Densities at or below HIGH_LEVEL, including a density exactly equal to
     * HIGH_LEVEL, get the small layout.
     */
    private void checkScreenSizeAndSetView() {
        float screenDensity = Utils.getScreenDensity(this);
        if ((screenDensity >= ViewConstants.X_HIGH_LEVEL)) {
            setContentView(R.layout.activity_super_calendar);
        }
        else if (screenDensity > ViewConstants.HIGH_LEVEL && (screenDensity < ViewConstants.X_HIGH_LEVEL)) {
            setContentView(R.layout.activity_super_calendar);
        }
        else {
            setContentView(R.layout.activity_super_calendar_small);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * No toolbar is passed to the toggle, so no drawer icon is drawn; the drawer opens from
     * messageBackArrowBtn or by swiping.
     */
    private void setUpSlideMenu() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(CalendarActivity.this, mSlideMenuDrawerLayout,
                null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(CalendarActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content along with the drawer: a drawer 300 px wide at offset 0.5
                // shifts the content 150 px to the right.
                float slideX = drawerView.getWidth() * slideOffset;
                mContentFrameLayout.setX(slideX);
            }
        };
        mSlideMenuDrawerLayout.addDrawerListener(drawerToggle);
        mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
        // An alpha of 1 out of 255 makes the scrim almost invisible, so the content stays visible
        // beside the open drawer.
        mSlideMenuDrawerLayout.setScrimColor(Color.argb(1, 255, 255, 255));
    }

    /**
     * Fills the drawer and only then asks for calendar data, so the calendar request comes after
     * the drawer items arrive. It reads map and schoolId, so both should be set before this call.
     */
    public void setupHomeStatusListViews(ArrayList<HomeStatusListData> arraylist) {
        mdraweradapter = new DrawerListAdapter(CalendarActivity.this, arraylist, map, schoolId);
        mDrawerListListView.setAdapter(mdraweradapter);
        mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
        calendarActivityHelper.requestForCalendarData();
    }

    /**
     * Tries to open an app through its custom URI scheme; if no activity handles it, opens the
     * app's store page as a web link instead.
     */
    private void handleSchoologyApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("schoology://"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.schoology.app")));
        }
    }

    /**
     * getExtras() must return extras, and notify_flag must be present, because setupViews calls
     * equals on notifyFlag; calDate is also dereferenced later in setUpCalendarDataLoad.
     */
    private void getIntentValues() {
        schoolId = getIntent().getExtras().getString("school_id");
        notifyFlag = getIntent().getExtras().getString("notify_flag");
        calDate = getIntent().getExtras().getString("cal_dat");
        uId = getIntent().getExtras().getString("uid");
    }

    private void initViews() {
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        gridView = findViewById(R.id.gridview);
        calendarEventListView = findViewById(R.id.calendarEventListView);
        calendarEventUPListView = findViewById(R.id.calendarEventUPListView);
        no_events = findViewById(R.id.no_events);
    }

    /**
     * For "CATD", a date string whose parts are year, 3 and day gives month index 2, because
     * GregorianCalendar counts months from 0; for any other flag the grid starts at the current
     * date.
     */
    private void setupViews() {
        calendarActivityHelper = new CalendarActivityHelper(this);

        if (notifyFlag.equals("CATD")) {
            String[] datesStringarr = calDate.split("-");
            int year = Integer.parseInt(datesStringarr[0]);
            int monthPart = Integer.parseInt(datesStringarr[1]) - 1;
            int datepart = Integer.parseInt(datesStringarr[2]);
            month = new GregorianCalendar(year, monthPart, datepart);
        } else {
            month = (GregorianCalendar) GregorianCalendar.getInstance();
        }
        dates = new ArrayList<>();

        adapter = new CalendarAdapter(this, month);
        gridView.setAdapter(adapter);

        // The progress dialog is opened here; when offline, nothing is requested, so the grid
        // shows the month without event marks.
        if (Utils.isNetworkAvailable(CalendarActivity.this)) {
            Utils.showProgressDialog(CalendarActivity.this, false, getResources().getString(R.string.loading_message));
            calendarActivityHelper.requestHomeStatusData();
        } else
            Utils.showAlertDialog(CalendarActivity.this, " ", "The internet connection appears to be offline");
    }

    private void setUpToolbar() {
        Toolbar toolbar;
        TextView toolbarTitleTV;
        toolbar = findViewById(R.id.messageListToolbar);
        schoolImageIV = findViewById(R.id.schoolImageIV);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        mContentFrameLayout = findViewById(R.id.dashboard_content_FrameLayout);
        mSlideMenuDrawerLayout = findViewById(R.id.dashboard_DrawerLayout);
        mDrawerListListView = findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitleTV = toolbar.findViewById(R.id.messageListToolBarTitle);
        toolbarTitleTV.setText(getResources().getString(R.string.calendar_item));
    }

    /**
     * eventDates must be non-null. Appends each event's date to dates and redraws the grid. With
     * "CATD" it lists the events of calDate's day ("C"); otherwise it lists today's events plus
     * eventNext ("F").
     */
    public void setUpCalendarDataLoad() {
        for (CalendarData event : eventDates) {
            dates.add(event.getCal_dat());
        }
        adapter.setItems(dates);
        adapter.notifyDataSetChanged();

        ((TextView) findViewById(R.id.title)).setText(android.text.format.DateFormat.format("MMMM yyyy", month));

        // Stays 0 when calDate is empty; the value is only used in the "CATD" branch.
        long calDateTime = 0;
        if (!calDate.equals("")) {
            calDateTime = Utils.getLongDateFromDateString(calDate);
        }
        if (notifyFlag.equals("CATD")) {
            setUpCalendarEventsListView(calDateTime, "C");
        } else {
            setUpCalendarEventsListView(new Date().getTime(), "F");
        }
    }

    private void clickListeners() {
        backArrowPressed();
    }

    /**
     * The arrow in the toolbar toggles the drawer and does not navigate back.
     */
    private void backArrowPressed() {
        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideMenuDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mSlideMenuDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mSlideMenuDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    private void onClickListeners() {
        // Moving to another month clears the event list, then refills it with every event whose
        // date starts with the new month's "yyyy-MM".
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
                refreshCalendarEventsListView();
                // "yyyy-MM" zero-pads the month, e.g. "…-04", so it can match the first seven
                // characters of an event's cal_dat.
                String Cur_date=android.text.format.DateFormat.format("yyyy-MM",month).toString();
                setUpCalendarListView(Cur_date,"C");
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
                refreshCalendarEventsListView();
                String Cur_date=android.text.format.DateFormat.format("yyyy-MM",month).toString();
                setUpCalendarListView(Cur_date,"C");
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // CalendarAdapter.dayString is indexed by grid position and holds each cell's date
                // as a dash-separated string, with the day as the third part.
                String selectedGridDate = CalendarAdapter.dayString.get(position);
                ((CalendarAdapter) parent.getAdapter()).setSelected(v, selectedGridDate);
                long selectedGridDateTime = Utils.getLongDateFromDateString(selectedGridDate);
                setUpCalendarEventsListView(selectedGridDateTime, "C");
                // Takes the day part and strips leading zeros, e.g. "05" becomes "5".
                String date=selectedGridDate.split("-")[2].replaceFirst("^0*", "");
                // Days from the adjacent months shown in the grid switch the calendar to that month
                if (Integer.parseInt(date) > 10 && position < 8) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if (Integer.parseInt(date) < 7 && position > 28) {
                    setNextMonth();
                    refreshCalendar();
                }

            }
        });
    }

    /**
     * Replaces the main list's adapter with an empty one so the previous month's events disappear;
     * no_events and the upcoming list are left as they are.
     */
    protected void refreshCalendarEventsListView() {
        CalendarEventAdapter eventAdapter = new CalendarEventAdapter(this, new ArrayList<CalendarData>());
        calendarEventListView.setAdapter(eventAdapter);
    }

    /**
     * At the last month (index 11) it jumps to the first month, day 1, of the next year. Otherwise
     * add() moves by one month and clamps the day, so day 31 lands on the last day of a shorter
     * month.
     */
    protected void setNextMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else
            month.add(GregorianCalendar.MONTH, 1);
    }

    /**
     * The reverse of setNextMonth: from the first month it jumps to the last month, day 1, of the
     * previous year.
     */
    protected void setPreviousMonth() {
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else
            month.add(GregorianCalendar.MONTH, -1);
    }

    /**
     * Asks the adapter to rebuild its day cells for the changed month and retitles the grid with
     * the full month name and year.
     */
    public void refreshCalendar() {
        TextView title = findViewById(R.id.title);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    /**
     * True when today's "yyyy-MM-dd" string is among the dates the grid currently shows.
     */
    private boolean checkForEvent() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String strDate = sdf.format(new Date().getTime());
        boolean val = false;
        if (CalendarAdapter.dayString.contains(strDate)) {
            val = true;
        }
        return val;
    }

    /**
     * Keeps the events whose day contains calDateTime. In "F" mode it appends every eventNext
     * entry and shows the upcoming list. Any other mode hides the upcoming list and shows either
     * the main list or no_events. eventDates must be non-null, and so must eventNext in "F" mode.
     */
    private void setUpCalendarEventsListView(long calDateTime, String listMode) {
        if (calendarEvents != null && calendarEvents.size() > 0) {
            calendarEvents.clear();
        }
        long eventDateTime;
        for (CalendarData event : eventDates) {
            eventDateTime = Utils.getLongDateFromDateString(event.getCal_dat());
            if(compareEventDate(calDateTime, eventDateTime)) {
                calendarEvents.add(event);
            }
        }

        if(listMode.equals("F"))
        {
            for (CalendarData nextEvent : eventNext) {

                calendarEvents.add(nextEvent);
            }

            if (calendarEvents != null && calendarEvents.size() > 0) {
                calendarEventUPListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(this, calendarEvents);
                calendarEventUPListView.setAdapter(calendarEventAdapter);

            } else if (calendarEvents.size() == 0) {
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);
            }
        }
        else {
            calendarEventUPListView.setVisibility(View.GONE);
            if (calendarEvents != null && calendarEvents.size() > 0) {
                no_events.setVisibility(View.GONE);
                calendarEventListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(this, calendarEvents);
                calendarEventListView.setAdapter(calendarEventAdapter);
            } else if (calendarEvents != null && calendarEvents.size() == 0) {
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same flow as setUpCalendarEventsListView, but it matches events by month text instead of by
     * time range. Each cal_dat must be at least seven characters long, or substring throws.
     */
    private void setUpCalendarListView(String calDateTime, String listMode) {
        if (calendarEvents != null && calendarEvents.size() > 0) {
            calendarEvents.clear();
        }
        String eventDateTime;
        for (CalendarData event : eventDates) {
            // The first seven characters, e.g. "yyyy-MM", are compared with the month string built
            // from the shown month.
            eventDateTime = (event.getCal_dat().substring(0, 7));
            if(comparenextdate(calDateTime, eventDateTime)) {
                calendarEvents.add(event);
            }
        }

        if(listMode.equals("F"))
        {
            for (CalendarData nextEvent : eventNext) {

                calendarEvents.add(nextEvent);
            }

            if (calendarEvents != null && calendarEvents.size() > 0) {
                calendarEventUPListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(this, calendarEvents);
                calendarEventUPListView.setAdapter(calendarEventAdapter);

            } else if (calendarEvents.size() == 0) {
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);
            }
        }
        else {
            calendarEventUPListView.setVisibility(View.GONE);
            if (calendarEvents != null && calendarEvents.size() > 0) {
                no_events.setVisibility(View.GONE);
                calendarEventListView.setVisibility(View.VISIBLE);
                calendarEventAdapter = new CalendarEventAdapter(this, calendarEvents);
                calendarEventListView.setAdapter(calendarEventAdapter);
            } else if (calendarEvents != null && calendarEvents.size() == 0) {
                calendarEventListView.setVisibility(View.GONE);
                no_events.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * True for any event at or after the start of calDateTime's day, so an event earlier on that
     * same day still counts as upcoming.
     */
    private boolean getUpComingDates(long eventDateTime, long calDateTime) {
        calDateTime = Utils.getStartOfDay(calDateTime);
        return (eventDateTime >= calDateTime);
    }

    /**
     * Both bounds are inclusive, so calDateTime at noon, at midnight or at the last moment of the
     * event's day all match; any time on the next day does not.
     */
    private boolean compareEventDate(long calDateTime, long eventDateTime) {
        long eventDateSODTime = Utils.getStartOfDay(eventDateTime);
        long eventDateEODTime = Utils.getEndOfDay(eventDateTime);
        return (calDateTime >= eventDateSODTime && calDateTime <= eventDateEODTime);
    }

    /**
     * Exact, case-sensitive string equality of two "yyyy-MM" values.
     */
    private boolean comparenextdate(String calDateTime, String eventDateTime) {


        return (calDateTime.equals(eventDateTime));
    }

    /**
     * Each drawer entry is dispatched on its menu code. Most codes open another screen through
     * Navigator and finish this one. "WS", the link codes and "SGY" open something on top and keep
     * this screen. "SL" and "FD_SL" only finish. Every other "FD_" code goes to
     * Navigator.startFeedefaulter, and unknown codes do nothing.
     */
    AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int groupPosition, long id) {
            // For link-type menu codes linkUrl takes the first data value of the item; it stays
            // null for all other codes and for an item without data values.
            String linkUrl = null, mc;
            // The cast assumes the drawer's adapter returns HomeStatusListData items, as
            // DrawerListAdapter is given in setupHomeStatusListViews.
            HomeStatusListData data = (HomeStatusListData) mDrawerListListView.getItemAtPosition(groupPosition);
            mc = data.getMen_code();
            // Kept apart from the chain below because "WS" also needs linkUrl; like the link
            // codes, it takes the first data value.
            if (data.getMen_code().equals("WS") && data.getMen_dat().size() > 0) {
                linkUrl = data.getMen_dat().get(0).getData_value();

            }

            if (data.getMen_code().equals("CPC") && data.getMen_dat().size() > 0) {
                linkUrl = (data.getMen_dat().get(0).getData_value());

            } else if (data.getMen_code().equals("CPS") && data.getMen_dat().size() > 0) {
                linkUrl = (data.getMen_dat().get(0).getData_value());

            } else if (data.getMen_code().equals("DRF") && data.getMen_dat().size() > 0) {
                linkUrl = (data.getMen_dat().get(0).getData_value());

            } else if (data.getMen_code().equals("EPS") && data.getMen_dat().size() > 0) {
                linkUrl = (data.getMen_dat().get(0).getData_value());

            }
            switch (mc) {

                case "AN":
                    Navigator.startLMS(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "AS":
                    Navigator.startAgg_Test(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "CD":
                    Navigator.startContactDirectoryActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CH":
                    Navigator.startAgg_ClassDiary(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "CL":
                    // Starts a new calendar screen and finishes this one, so selecting the
                    // calendar entry reloads it.
                    Navigator.startCalendarActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "CR":
                    Navigator.startClassRoomActivity(CalendarActivity.this,schoolId,schoolName,startMonth);
                    finish();
                    break;

                case "FA":
                    Navigator.startFeeActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "FB":
                    Navigator.startFeedbackActivity(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "LB":
                    Navigator.startAgg_ContentLibrary(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "LC":
                    Navigator.startLive_class(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "LN":
                    Navigator.startLoungeActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "LT":
                    Navigator.startLiveTeachingActivity(CalendarActivity.this, schoolId, schoolName, startMonth);
                    finish();
                    break;

                case "NB":
                    Navigator.startDailyNoticesActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "NT":
                    Navigator.startNotificationActivity(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "OT":
                    Navigator.startOnline_Test(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "SL":
                    finish();
                    break;

                case "TA":
                    Navigator.startTransportallActivity(CalendarActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "TP":
                    Navigator.startTransportActivity(CalendarActivity.this, schoolId, schoolName, socketUrl);
                    finish();
                    break;

                case "TT":
                    Navigator.startTimetableActivity(CalendarActivity.this, schoolId);
                    finish();
                    break;

                case "WS":
                    // Not followed by finish(), so this screen stays open under the website.
                    Navigator.loadSchoolwebsite(CalendarActivity.this, linkUrl );
                    break;

                case "CPC":
                case "CPS":
                case "DRF":
                case "EPS":
                    // All four link codes share one handler; linkUrl is null if the entry had no
                    // data values.
                    Navigator.openLink(CalendarActivity.this, linkUrl);
                    break;

                case "SGY":
                    handleSchoologyApp();
                    break;

                case "RS":
                    Navigator.startResourcesActivity(CalendarActivity.this, schoolId, schoolName);
                    finish();
                    break;

                case "FD_AN":
                case "FD_AS":
                case "FD_CD":
                case "FD_CH":
                case "FD_CL":
                case "FD_CR":
                case "FD_FA":
                case "FD_FB":
                case "FD_LB":
                case "FD_LC":
                case "FD_LN":
                case "FD_LT":
                case "FD_NB":
                case "FD_NT":
                case "FD_OT":
                case "FD_RS":
                case "FD_TA":
                case "FD_TP":
                case "FD_TT":
                case "FD_WS":
                    Navigator.startFeedefaulter(CalendarActivity.this,schoolId);
                    finish();
                    break;

                case "FD_SL":
                    finish();
                    break;

                default: break;
            }
        }
    };
}
