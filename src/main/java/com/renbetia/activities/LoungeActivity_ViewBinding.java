/*
 * Binds the lounge screen's back-arrow ImageView into the activity's field, using the window's
 * decor view as root unless another view is given, and nulls the field on unbind.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

public class LoungeActivity_ViewBinding implements Unbinder {
  private LoungeActivity target;

  public LoungeActivity_ViewBinding(LoungeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoungeActivity_ViewBinding(LoungeActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoungeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call throws instead of nulling again.
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
