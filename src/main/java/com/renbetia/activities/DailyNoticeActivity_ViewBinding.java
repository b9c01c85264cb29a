/*
 * Copies the four views annotated in DailyNoticeActivity into its fields, searching the window's
 * decor view unless a source view is given. Each lookup must find a view of the stated type, or
 * ButterKnife throws. unbind nulls those fields, and a second call throws.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

public class DailyNoticeActivity_ViewBinding implements Unbinder {
  private DailyNoticeActivity target;

  public DailyNoticeActivity_ViewBinding(DailyNoticeActivity target) {
    // Relies on setContentView having already run, since it searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DailyNoticeActivity_ViewBinding(DailyNoticeActivity target, View source) {
    this.target = target;

    target.messageLV = Utils.findRequiredViewAsType(source, R.id.messageLV, "field 'messageLV'", RecyclerView.class);
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.messageSearchET = Utils.findRequiredViewAsType(source, R.id.messageSearchET, "field 'messageSearchET'", EditText.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  public void unbind() {
    DailyNoticeActivity target = this.target;
    // The target is cleared on the first call, so this check makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageLV = null;
    target.messageBackArrowBtn = null;
    target.messageSearchET = null;
    target.clearMessage = null;
  }
}
