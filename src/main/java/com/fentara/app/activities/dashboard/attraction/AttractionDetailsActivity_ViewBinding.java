/*
 * Assigns AttractionDetailsActivity's four view fields from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * throws if its id is missing or its view is of another type.
 */
package com.fentara.app.activities.dashboard.attraction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class AttractionDetailsActivity_ViewBinding implements Unbinder {
  private AttractionDetailsActivity target;

  @UiThread
  public AttractionDetailsActivity_ViewBinding(AttractionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttractionDetailsActivity_ViewBinding(AttractionDetailsActivity target, View source) {
    this.target = target;

    target.textInfo = Utils.findRequiredViewAsType(source, R.id.textInfo, "field 'textInfo'", TextView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageView.class);
    target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", DiscreteScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttractionDetailsActivity target = this.target;
    // A second unbind fails fast here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.textInfo = null;
    target.playButton = null;
    target.picker = null;
    target.toolbar = null;
  }
}
