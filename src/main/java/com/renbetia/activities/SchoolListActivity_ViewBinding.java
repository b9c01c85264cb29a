/*
 * Connects a SchoolListActivity's school list, search field, clear button and no-data message to
 * the views with matching ids in its window, and clears all four on unbind. Every lookup must
 * succeed and match its class, or construction throws. Unbind may run once; a second call throws
 * because the target is already null.
 */
package com.renbetia.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

public class SchoolListActivity_ViewBinding implements Unbinder {
  private SchoolListActivity target;

  @UiThread
  public SchoolListActivity_ViewBinding(SchoolListActivity target) {
    // The decor view spans the whole window, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolListActivity_ViewBinding(SchoolListActivity target, View source) {
    this.target = target;

    target.schoolLV = Utils.findRequiredViewAsType(source, R.id.schoolLV, "field 'schoolLV'", RecyclerView.class);
    target.schoolSearchET = Utils.findRequiredViewAsType(source, R.id.schoolSearchET, "field 'schoolSearchET'", EditText.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
    // The layout id is NoDataMsg while the field is noDataMsg; renaming either breaks this lookup.
    target.noDataMsg = Utils.findRequiredViewAsType(source, R.id.NoDataMsg, "field 'noDataMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolListActivity target = this.target;
    // Clearing the target before the fields are nulled makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolLV = null;
    target.schoolSearchET = null;
    target.clearMessage = null;
    target.noDataMsg = null;
  }
}
