/*
 * Links seven view fields of FeePaymentWebActivity to views by id, and clears them on unbind. Each
 * lookup here is optional: a view absent from the layout leaves its field null instead of
 * throwing. Code that uses these fields must therefore allow for null. A view that has the id but
 * a different type still fails. A second unbind throws IllegalStateException.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.views.TextViewWithFont;

public class FeePaymentWebActivity_ViewBinding implements Unbinder {
  private FeePaymentWebActivity target;

  public FeePaymentWebActivity_ViewBinding(FeePaymentWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeePaymentWebActivity_ViewBinding(FeePaymentWebActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findOptionalViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.bheaderRL = Utils.findOptionalViewAsType(source, R.id.bheaderRL, "field 'bheaderRL'", LinearLayout.class);
    target.student_profile = Utils.findOptionalViewAsType(source, R.id.student_profile, "field 'student_profile'", MenorImageView.class);
    target.student_name_tv = Utils.findOptionalViewAsType(source, R.id.student_name_tv, "field 'student_name_tv'", TextViewWithFont.class);
    target.stu_details = Utils.findOptionalViewAsType(source, R.id.stu_details, "field 'stu_details'", TextViewWithFont.class);
    // The field feeDescList reads the id feedesclist, which is spelled differently from the field
    // name.
    target.feeDescList = Utils.findOptionalViewAsType(source, R.id.feedesclist, "field 'feeDescList'", TextViewWithFont.class);
    target.fee_amount = Utils.findOptionalViewAsType(source, R.id.fee_amount, "field 'fee_amount'", TextViewWithFont.class);
  }

  @Override
  public void unbind() {
    FeePaymentWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.bheaderRL = null;
    target.student_profile = null;
    target.student_name_tv = null;
    target.stu_details = null;
    target.feeDescList = null;
    target.fee_amount = null;
  }
}
