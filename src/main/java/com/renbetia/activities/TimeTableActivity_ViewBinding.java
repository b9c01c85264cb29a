/*
 * Attaches the timetable screen's views to the activity's fields and detaches them again. A
 * constructor looks up each view by id under a root view and stores it in the matching
 * TimeTableActivity field. unbind later sets those same fields back to null. It can run only once
 * per binding.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.views.TextViewWithFont;

/**
 * ButterKnife binding that sets the timetable screen's list, student header, date button,
 * no-information view and messageBackArrowBtn.
 */
public class TimeTableActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which marks the bindings as cleared.
   */
  private TimeTableActivity target;

  public TimeTableActivity_ViewBinding(TimeTableActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TimeTableActivity_ViewBinding(TimeTableActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing under the root or
    // the view is of another type. No field is left silently null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.actionBarIV = Utils.findRequiredViewAsType(source, R.id.actionBarIV, "field 'actionBarIV'", ImageView.class);
    target.student_name_tv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'student_name_tv'", TextViewWithFont.class);
    target.student_profile = Utils.findRequiredViewAsType(source, R.id.student_profile, "field 'student_profile'", MenorImageView.class);
    target.bheaderRL = Utils.findRequiredViewAsType(source, R.id.bheaderRL, "field 'bheaderRL'", LinearLayout.class);
    target.calendar_btn = Utils.findRequiredViewAsType(source, R.id.calendar_btn, "field 'calendar_btn'", Button.class);
    target.No_information_tt = Utils.findRequiredViewAsType(source, R.id.No_information_tt, "field 'No_information_tt'", LinearLayout.class);
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimeTableActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the binding no longer holds on to the activity.
    this.target = null;

    target.listView = null;
    target.actionBarIV = null;
    target.student_name_tv = null;
    target.student_profile = null;
    target.bheaderRL = null;
    target.calendar_btn = null;
    target.No_information_tt = null;
    target.messageBackArrowBtn = null;
  }
}
