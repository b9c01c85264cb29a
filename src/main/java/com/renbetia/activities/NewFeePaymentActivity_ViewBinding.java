/*
 * Binds the fee dashboard's 29 views into NewFeePaymentActivity's fields and clears each again on
 * unbind. Lookups run in layout-group order: the student header, the paid and due amounts, the
 * three payment option cards, three video and three document help rows each with a title, the
 * history list, the help and refresh area, the back arrow and the scrolling content. Each lookup
 * fails with an exception naming the field if its id is absent or holds another type, so the
 * layout and these types must change together.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * ButterKnife binding of the fee dashboard: the student header, the amounts, the payment option
 * cards, the help rows, the tabs and the history list. Every lookup is required.
 */
public class NewFeePaymentActivity_ViewBinding implements Unbinder {
  private NewFeePaymentActivity target;

  public NewFeePaymentActivity_ViewBinding(NewFeePaymentActivity target) {
    // With only the activity given, lookups search under the window's decor view, so
    // setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public NewFeePaymentActivity_ViewBinding(NewFeePaymentActivity target, View source) {
    this.target = target;

    // The student photo must be a Material ShapeableImageView in the layout.
    target.student_image = Utils.findRequiredViewAsType(source, R.id.student_image, "field 'student_image'", ShapeableImageView.class);
    target.student_name = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'student_name'", TextView.class);
    target.student_class = Utils.findRequiredViewAsType(source, R.id.student_class, "field 'student_class'", TextView.class);
    // paid_text, due_text and paid_due_text are three separate TextViews, each required.
    target.paid_text = Utils.findRequiredViewAsType(source, R.id.paid_text, "field 'paid_text'", TextView.class);
    target.due_text = Utils.findRequiredViewAsType(source, R.id.due_text, "field 'due_text'", TextView.class);
    target.paid_due_text = Utils.findRequiredViewAsType(source, R.id.paid_due_text, "field 'paid_due_text'", TextView.class);
    // The three payment options are bound as androidx CardView, so each layout view must be a
    // CardView or a subclass of it.
    target.pay_now_card = Utils.findRequiredViewAsType(source, R.id.pay_now_card, "field 'pay_now_card'", CardView.class);
    target.easy_emi_card = Utils.findRequiredViewAsType(source, R.id.easy_emi_card, "field 'easy_emi_card'", CardView.class);
    target.auto_debit_card = Utils.findRequiredViewAsType(source, R.id.auto_debit_card, "field 'auto_debit_card'", CardView.class);
    // Each video row is a LinearLayout paired with its own title TextView; the three rows are
    // fixed pairs, so a fourth row would need new fields here and in unbind.
    target.video_one_layout = Utils.findRequiredViewAsType(source, R.id.video_one_layout, "field 'video_one_layout'", LinearLayout.class);
    target.video_one_title = Utils.findRequiredViewAsType(source, R.id.video_one_title, "field 'video_one_title'", TextView.class);
    target.video_two_layout = Utils.findRequiredViewAsType(source, R.id.video_two_layout, "field 'video_two_layout'", LinearLayout.class);
    target.video_two_title = Utils.findRequiredViewAsType(source, R.id.video_two_title, "field 'video_two_title'", TextView.class);
    target.video_three_layout = Utils.findRequiredViewAsType(source, R.id.video_three_layout, "field 'video_three_layout'", LinearLayout.class);
    target.video_three_title = Utils.findRequiredViewAsType(source, R.id.video_three_title, "field 'video_three_title'", TextView.class);
    // The document rows follow the same layout-plus-title pattern as the video rows.
    target.doc_one_layout = Utils.findRequiredViewAsType(source, R.id.doc_one_layout, "field 'doc_one_layout'", LinearLayout.class);
    target.doc_one_title = Utils.findRequiredViewAsType(source, R.id.doc_one_title, "field 'doc_one_title'", TextView.class);
    target.doc_two_layout = Utils.findRequiredViewAsType(source, R.id.doc_two_layout, "field 'doc_two_layout'", LinearLayout.class);
    target.doc_two_title = Utils.findRequiredViewAsType(source, R.id.doc_two_title, "field 'doc_two_title'", TextView.class);
    target.doc_three_layout = Utils.findRequiredViewAsType(source, R.id.doc_three_layout, "field 'doc_three_layout'", LinearLayout.class);
    target.doc_three_title = Utils.findRequiredViewAsType(source, R.id.doc_three_title, "field 'doc_three_title'", TextView.class);
    // Only the view is bound here; nothing in this class sets an adapter or layout manager.
    target.payment_history_recycler = Utils.findRequiredViewAsType(source, R.id.payment_history_recycler, "field 'payment_history_recycler'", RecyclerView.class);
    // The help block and refresh row are bound as plain LinearLayouts, with an ImageView icon and
    // TextViews.
    target.help_content_layout = Utils.findRequiredViewAsType(source, R.id.help_content_layout, "field 'help_content_layout'", LinearLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", LinearLayout.class);
    target.refresh_icon = Utils.findRequiredViewAsType(source, R.id.refresh_icon, "field 'refresh_icon'", ImageView.class);
    target.help_content = Utils.findRequiredViewAsType(source, R.id.help_content, "field 'help_content'", TextView.class);
    target.recent_trans_content = Utils.findRequiredViewAsType(source, R.id.recent_trans_content, "field 'recent_trans_content'", TextView.class);
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    // data_layout must be a NestedScrollView in the layout.
    target.data_layout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'data_layout'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    NewFeePaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above instead of running
    // again.
    this.target = null;

    // Every field bound in the constructor is cleared here in the same order; a field added above
    // needs a matching line here, or its view stays referenced after unbind.
    target.student_image = null;
    target.student_name = null;
    target.student_class = null;
    target.paid_text = null;
    target.due_text = null;
    target.paid_due_text = null;
    target.pay_now_card = null;
    target.easy_emi_card = null;
    target.auto_debit_card = null;
    target.video_one_layout = null;
    target.video_one_title = null;
    target.video_two_layout = null;
    target.video_two_title = null;
    target.video_three_layout = null;
    target.video_three_title = null;
    target.doc_one_layout = null;
    target.doc_one_title = null;
    target.doc_two_layout = null;
    target.doc_two_title = null;
    target.doc_three_layout = null;
    target.doc_three_title = null;
    target.payment_history_recycler = null;
    target.help_content_layout = null;
    target.refresh_layout = null;
    target.refresh_icon = null;
    target.help_content = null;
    target.recent_trans_content = null;
    target.messageBackArrowBtn = null;
    target.data_layout = null;
  }
}
