/*
 * Binds the feedback list screen's add button and back arrow, both ImageViews, into the activity
 * and clears them on unbind.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

/**
 * ButterKnife binding that sets the add-feedback button and messageBackArrowBtn on the feedback
 * list screen.
 */
public class FeedBackListActivity_ViewBinding implements Unbinder {
  private FeedBackListActivity target;

  public FeedBackListActivity_ViewBinding(FeedBackListActivity target) {
    // Looks views up under the decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackListActivity_ViewBinding(FeedBackListActivity target, View source) {
    this.target = target;

    target.addFeedBack_btn = Utils.findRequiredViewAsType(source, R.id.addFeedBack_btn, "field 'addFeedBack_btn'", ImageView.class);
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedBackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind throws at the check above.
    this.target = null;

    target.addFeedBack_btn = null;
    target.messageBackArrowBtn = null;
  }
}
