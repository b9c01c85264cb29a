/*
 * Binds the payment result screen's eight views into FeeResponseActivity's fields and clears them
 * on unbind; a second unbind throws.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.views.TextViewWithFont;

/**
 * ButterKnife binding of the payment result screen: the header, the result image and its two texts.
 * Every lookup is required, so the layout must hold each id with a matching view type.
 */
public class FeeResponseActivity_ViewBinding implements Unbinder {
  private FeeResponseActivity target;

  public FeeResponseActivity_ViewBinding(FeeResponseActivity target) {
    // Lookups from the window's decor view only work once the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public FeeResponseActivity_ViewBinding(FeeResponseActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.bheaderRL = Utils.findRequiredViewAsType(source, R.id.bheaderRL, "field 'bheaderRL'", LinearLayout.class);
    // student_profile and the two student texts must be the app's MenorImageView and
    // TextViewWithFont types, not plain framework views.
    target.student_profile = Utils.findRequiredViewAsType(source, R.id.student_profile, "field 'student_profile'", MenorImageView.class);
    target.student_name_tv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'student_name_tv'", TextViewWithFont.class);
    target.stu_details = Utils.findRequiredViewAsType(source, R.id.stu_details, "field 'stu_details'", TextViewWithFont.class);
    // The field responseImg is filled from the id response_image, so renaming either side alone
    // breaks the binding.
    target.responseImg = Utils.findRequiredViewAsType(source, R.id.response_image, "field 'responseImg'", ImageView.class);
    // The status line and the message text are plain TextViews, unlike the student texts above.
    target.response_status_msg = Utils.findRequiredViewAsType(source, R.id.response_status_msg, "field 'response_status_msg'", TextView.class);
    target.response_msg = Utils.findRequiredViewAsType(source, R.id.response_msg, "field 'response_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    FeeResponseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means the fields are cleared once, and any repeat call
    // fails at the check above.
    this.target = null;

    target.messageBackArrowBtn = null;
    target.bheaderRL = null;
    target.student_profile = null;
    target.student_name_tv = null;
    target.stu_details = null;
    target.responseImg = null;
    target.response_status_msg = null;
    target.response_msg = null;
  }
}
