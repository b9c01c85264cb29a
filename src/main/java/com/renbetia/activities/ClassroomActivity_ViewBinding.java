/*
 * Binds the classroom screen's seven header views into the activity's fields on construction and
 * nulls them all on unbind. Each lookup is required, so the layout in use must contain every id
 * with a view of the listed type, or binding fails at once.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;
import com.renbetia.imagecaching.MenorImageView;

/**
 * ButterKnife binding that sets the classroom screen's header views (top bar, drawer and back
 * buttons, the student's photo with its edit icon, the blurred background); the bind call in
 * onCreate must run after the layout is chosen.
 */
public class ClassroomActivity_ViewBinding implements Unbinder {
  private ClassroomActivity target;

  public ClassroomActivity_ViewBinding(ClassroomActivity target) {
    // With only the activity given, lookups start at the window's decor view, so the content view
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ClassroomActivity_ViewBinding(ClassroomActivity target, View source) {
    this.target = target;

    target.topLLV = Utils.findRequiredViewAsType(source, R.id.topLLV, "field 'topLLV'", LinearLayout.class);
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    // backButtonRL is bound as a LinearLayout, so its view in the layout must be one.
    target.backButtonRL = Utils.findRequiredViewAsType(source, R.id.backButtonRL, "field 'backButtonRL'", LinearLayout.class);
    target.iv_edit_std_profile_img = Utils.findRequiredViewAsType(source, R.id.iv_edit_std_profile_img, "field 'iv_edit_std_profile_img'", ImageView.class);
    // stu_cir_profile_img needs the app's MenorImageView type, not a plain ImageView.
    target.stu_cir_profile_img = Utils.findRequiredViewAsType(source, R.id.stu_cir_profile_img, "field 'stu_cir_profile_img'", MenorImageView.class);
    target.bg_blur_overlay = Utils.findRequiredViewAsType(source, R.id.bg_blur_overlay, "field 'bg_blur_overlay'", RelativeLayout.class);
    target.bg_blur_IMV = Utils.findRequiredViewAsType(source, R.id.bg_blur_IMV, "field 'bg_blur_IMV'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassroomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.topLLV = null;
    target.messageBackArrowBtn = null;
    target.backButtonRL = null;
    target.iv_edit_std_profile_img = null;
    target.stu_cir_profile_img = null;
    target.bg_blur_overlay = null;
    target.bg_blur_IMV = null;
  }
}
