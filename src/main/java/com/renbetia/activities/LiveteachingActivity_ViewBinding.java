/*
 * Binds the three header views of LiveteachingActivity from a root view into the activity's
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that root, so it must run after the content view is set.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

public class LiveteachingActivity_ViewBinding implements Unbinder {
  private LiveteachingActivity target;

  public LiveteachingActivity_ViewBinding(LiveteachingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveteachingActivity_ViewBinding(LiveteachingActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.liveSearchET = Utils.findRequiredViewAsType(source, R.id.liveSearchET, "field 'liveSearchET'", EditText.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  public void unbind() {
    LiveteachingActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.liveSearchET = null;
    target.clearMessage = null;
  }
}
