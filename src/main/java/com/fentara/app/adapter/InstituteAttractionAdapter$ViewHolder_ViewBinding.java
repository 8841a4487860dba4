/*
 * Binds one attraction row. The constructor fills the holder's title text field from the row view,
 * and unbind nulls it. A second unbind throws, because the target has already been cleared.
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
 * Looks up the views of InstituteAttractionAdapter.ViewHolder and clears them on unbind.
 */
public class InstituteAttractionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound, or null once unbind has run.
   */
  private InstituteAttractionAdapter.ViewHolder target;

  @UiThread
  public InstituteAttractionAdapter$ViewHolder_ViewBinding(InstituteAttractionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the layout lacks the id or the view has another type.
    target.textAttractionTitle = Utils.findRequiredViewAsType(source, R.id.textAttractionTitle, "field 'textAttractionTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstituteAttractionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAttractionTitle = null;
  }
}
