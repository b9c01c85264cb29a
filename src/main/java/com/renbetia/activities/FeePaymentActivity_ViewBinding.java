/*
 * Links twenty-one view fields of FeePaymentActivity to the views with the matching ids, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view, so
 * the layout must already be set. Every lookup is required: a view that is absent, or whose type
 * does not match, makes construction throw with the field's name in the message. unbind drops
 * target first, so a second call throws IllegalStateException. It then nulls each field it set.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;
import com.renbetia.imagecaching.MenorImageView;
import com.renbetia.views.ButtonWithCustomFont;
import com.renbetia.views.TextViewWithFont;

public class FeePaymentActivity_ViewBinding implements Unbinder {
  /**
   * target stays non-null from construction until unbind, which also uses it as the guard against
   * a second call.
   */
  private FeePaymentActivity target;

  public FeePaymentActivity_ViewBinding(FeePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains these ids, not only the window's decor view.
   */
  public FeePaymentActivity_ViewBinding(FeePaymentActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.bheaderRL = Utils.findRequiredViewAsType(source, R.id.bheaderRL, "field 'bheaderRL'", LinearLayout.class);
    target.actionBarIV = Utils.findRequiredViewAsType(source, R.id.actionBarIV, "field 'actionBarIV'", ImageView.class);
    // The lookup casts to the concrete class given, so the layout must declare MenorImageView,
    // TextViewWithFont or ButtonWithCustomFont (or a subclass) for these ids.
    target.student_profile = Utils.findRequiredViewAsType(source, R.id.student_profile, "field 'student_profile'", MenorImageView.class);
    target.student_name_tv = Utils.findRequiredViewAsType(source, R.id.student_name_tv, "field 'student_name_tv'", TextViewWithFont.class);
    target.due_lbl = Utils.findRequiredViewAsType(source, R.id.due_lbl, "field 'due_lbl'", TextViewWithFont.class);
    target.due_date = Utils.findRequiredViewAsType(source, R.id.due_date, "field 'due_date'", TextViewWithFont.class);
    target.due_amount = Utils.findRequiredViewAsType(source, R.id.due_amount, "field 'due_amount'", TextViewWithFont.class);
    target.pay_due_btn = Utils.findRequiredViewAsType(source, R.id.pay_due_btn, "field 'pay_due_btn'", ButtonWithCustomFont.class);
    target.total_due_date = Utils.findRequiredViewAsType(source, R.id.total_due_date, "field 'total_due_date'", TextViewWithFont.class);
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextViewWithFont.class);
    target.pay_total_btn = Utils.findRequiredViewAsType(source, R.id.pay_total_btn, "field 'pay_total_btn'", ButtonWithCustomFont.class);
    target.paid_date = Utils.findRequiredViewAsType(source, R.id.paid_date, "field 'paid_date'", TextViewWithFont.class);
    target.paid_amount = Utils.findRequiredViewAsType(source, R.id.paid_amount, "field 'paid_amount'", TextViewWithFont.class);
    target.more_detail_btn = Utils.findRequiredViewAsType(source, R.id.more_detail_btn, "field 'more_detail_btn'", ButtonWithCustomFont.class);
    // From here on, some ids differ from their field names: optLayout uses optionall, divider uses
    // divider7, optTextView uses opt_due_lbl, optSubView uses opt_sub_lbl and optBtn uses
    // pay_opt_btn. Renaming a field does not change which view it gets.
    target.optLayout = Utils.findRequiredViewAsType(source, R.id.optionall, "field 'optLayout'", LinearLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider7, "field 'divider'", ImageView.class);
    target.optTextView = Utils.findRequiredViewAsType(source, R.id.opt_due_lbl, "field 'optTextView'", TextViewWithFont.class);
    target.optSubView = Utils.findRequiredViewAsType(source, R.id.opt_sub_lbl, "field 'optSubView'", TextViewWithFont.class);
    target.optionalsub = Utils.findRequiredViewAsType(source, R.id.optionalsub, "field 'optionalsub'", LinearLayout.class);
    target.optBtn = Utils.findRequiredViewAsType(source, R.id.pay_opt_btn, "field 'optBtn'", ButtonWithCustomFont.class);
  }

  @Override
  public void unbind() {
    FeePaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later access to them throws
    // NullPointerException.
    target.messageBackArrowBtn = null;
    target.bheaderRL = null;
    target.actionBarIV = null;
    target.student_profile = null;
    target.student_name_tv = null;
    target.due_lbl = null;
    target.due_date = null;
    target.due_amount = null;
    target.pay_due_btn = null;
    target.total_due_date = null;
    target.total_amount = null;
    target.pay_total_btn = null;
    target.paid_date = null;
    target.paid_amount = null;
    target.more_detail_btn = null;
    target.optLayout = null;
    target.divider = null;
    target.optTextView = null;
    target.optSubView = null;
    target.optionalsub = null;
    target.optBtn = null;
  }
}
