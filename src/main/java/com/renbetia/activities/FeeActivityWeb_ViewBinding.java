/*
 * Connects FeeActivityWeb's three annotated fields to their views, and clears them again on
 * unbind. Each lookup is required, so a missing view, or one of the wrong type, throws during
 * construction. unbind works only once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.renbetia.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

public class FeeActivityWeb_ViewBinding implements Unbinder {
  private FeeActivityWeb target;

  public FeeActivityWeb_ViewBinding(FeeActivityWeb target) {
    // The decor view covers the whole window, so the activity's setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public FeeActivityWeb_ViewBinding(FeeActivityWeb target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.opwebview = Utils.findRequiredViewAsType(source, R.id.opwebview, "field 'opwebview'", WebView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", Button.class);
  }

  @Override
  public void unbind() {
    FeeActivityWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.opwebview = null;
    target.closeButton = null;
  }
}
