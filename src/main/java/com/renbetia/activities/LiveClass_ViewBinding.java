package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

/**
 * ButterKnife binding that sets messageBackArrowBtn on the live class screen; the bind call in
 * onCreate must run before backArrowPressed reads the field.
 */
public class LiveClass_ViewBinding implements Unbinder {
  private LiveClass target;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public LiveClass_ViewBinding(LiveClass target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveClass_ViewBinding(LiveClass target, View source) {
    this.target = target;

    // Required lookup: a missing id, or a view that is not an ImageView, throws while binding.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveClass target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field leaves the activity holding no view once unbound.
    target.messageBackArrowBtn = null;
  }
}
