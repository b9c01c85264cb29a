/*
 * Connects an OnlineTest's back arrow and web view to the views with matching ids in its window,
 * and sets both fields back to null on unbind.
 */
package com.renbetia.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

public class OnlineTest_ViewBinding implements Unbinder {
  private OnlineTest target;

  @UiThread
  public OnlineTest_ViewBinding(OnlineTest target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineTest_ViewBinding(OnlineTest target, View source) {
    this.target = target;

    // Here the back arrow must be an ImageView, so a layout using a Button under this id fails the
    // type check.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.opwebview = Utils.findRequiredViewAsType(source, R.id.opwebview, "field 'opwebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineTest target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.opwebview = null;
  }
}
