/*
 * Connects DashboardActivity's view fields to the views of its layout and clears them again later.
 * The constructor looks up each id in the given view, or in the window's decor view when none is
 * given, and stores the view in the matching activity field. unbind sets every field, and its own
 * target, back to null.
 */
package com.fentara.app.activities.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is null after unbind.
   */
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // The decor view is the root of the whole window, so every view set by setContentView is found
    // under it; this needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // class, so a layout that drops or changes the type of one of these views fails at bind time
    // rather than at first use.
    target.editDiscover = Utils.findRequiredViewAsType(source, R.id.editDiscover, "field 'editDiscover'", EditText.class);
    target.buttonDiscoverAttraction = Utils.findRequiredViewAsType(source, R.id.buttonDiscoverAttraction, "field 'buttonDiscoverAttraction'", Button.class);
    target.upArrow = Utils.findRequiredViewAsType(source, R.id.upArrow, "field 'upArrow'", ImageButton.class);
    target.downArrow = Utils.findRequiredViewAsType(source, R.id.downArrow, "field 'downArrow'", ImageButton.class);
    target.instituteInfoImage = Utils.findRequiredViewAsType(source, R.id.instituteInfoImage, "field 'instituteInfoImage'", ImageView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.textInfo, "field 'textInfo'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", RelativeLayout.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", LinearLayout.class);
    target.instituteNameLayout = Utils.findRequiredViewAsType(source, R.id.instituteNameLayout, "field 'instituteNameLayout'", LinearLayout.class);
    target.mapLayout = Utils.findRequiredViewAsType(source, R.id.mapLayout, "field 'mapLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textInstituteName = Utils.findRequiredViewAsType(source, R.id.textInstituteName, "field 'textInstituteName'", TextView.class);
    target.imageButtonLayout = Utils.findRequiredViewAsType(source, R.id.imageButtonLayout, "field 'imageButtonLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of one of
    // these fields gets a NullPointerException.
    target.editDiscover = null;
    target.buttonDiscoverAttraction = null;
    target.upArrow = null;
    target.downArrow = null;
    target.instituteInfoImage = null;
    target.textInfo = null;
    target.layoutInfo = null;
    target.priceLayout = null;
    target.instituteNameLayout = null;
    target.mapLayout = null;
    target.progressBar = null;
    target.textInstituteName = null;
    target.imageButtonLayout = null;
  }
}
