/*
 * Copies the language label view of a language row into its holder's field and clears it on
 * unbind. A second unbind throws instead of clearing twice.
 */
package com.fentara.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class SelectLangaugeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectLangaugeAdapter.ViewHolder target;

  @UiThread
  public SelectLangaugeAdapter$ViewHolder_ViewBinding(SelectLangaugeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view is not a TextView. The quoted name
    // appears in that error.
    target.textLanguageLabel = Utils.findRequiredViewAsType(source, R.id.textLanguageLabel, "field 'textLanguageLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLangaugeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLanguageLabel = null;
  }
}
