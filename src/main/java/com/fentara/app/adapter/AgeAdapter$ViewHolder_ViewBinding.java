/*
 * Binds one age row. The constructor fills the holder's text field from the row view, and unbind
 * nulls it and throws if called a second time.
 */
package com.fentara.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

/**
 * Looks up the views of AgeAdapter.ViewHolder and clears them on unbind.
 */
public class AgeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind nulls it first, so a repeat call throws.
   */
  private AgeAdapter.ViewHolder target;

  @UiThread
  public AgeAdapter$ViewHolder_ViewBinding(AgeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the layout lacks the id or the view has another type.
    target.textAge = Utils.findRequiredViewAsType(source, R.id.textAge, "field 'textAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAge = null;
  }
}
