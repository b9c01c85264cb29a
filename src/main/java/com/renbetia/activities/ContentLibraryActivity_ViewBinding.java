package com.renbetia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.R;

/**
 * ButterKnife binding that sets subjectSpinner and messageBackArrowBtn on the activity; the bind
 * call in onCreate must run before the subjects arrive and backArrowPressed reads the fields.
 */
public class ContentLibraryActivity_ViewBinding implements Unbinder {
  private ContentLibraryActivity target;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public ContentLibraryActivity_ViewBinding(ContentLibraryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentLibraryActivity_ViewBinding(ContentLibraryActivity target, View source) {
    this.target = target;

    // The field subjectSpinner reads the id sp_category. The layout must keep that id on a
    // Spinner, or binding throws.
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'subjectSpinner'", Spinner.class);
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContentLibraryActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which makes a repeat call fail at the check above.
    this.target = null;

    // Nulling both fields leaves the activity holding no views after unbind.
    target.subjectSpinner = null;
    target.messageBackArrowBtn = null;
  }
}
