/*
 * Binds the assignments screen's back arrow ImageView into the activity's messageBackArrowBtn
 * field, and clears it again on unbind.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

public class AssigenmentsActivity_ViewBinding implements Unbinder {
  private AssigenmentsActivity target;

  public AssigenmentsActivity_ViewBinding(AssigenmentsActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AssigenmentsActivity_ViewBinding(AssigenmentsActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    AssigenmentsActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
