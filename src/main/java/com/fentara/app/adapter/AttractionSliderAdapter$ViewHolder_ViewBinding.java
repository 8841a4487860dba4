/*
 * Binds one slide row. The constructor fills the holder's image and audio button fields from the
 * row view, and unbind nulls both and throws if called again. The play button must be an
 * ImageButton in the row layout.
 */
package com.fentara.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

/**
 * Looks up the views of AttractionSliderAdapter.ViewHolder and clears them on unbind.
 */
public class AttractionSliderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what makes a second unbind throw.
   */
  private AttractionSliderAdapter.ViewHolder target;

  @UiThread
  public AttractionSliderAdapter$ViewHolder_ViewBinding(AttractionSliderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws when the layout lacks the id or the view has another type.
    target.imageSlide = Utils.findRequiredViewAsType(source, R.id.imageSlide, "field 'imageSlide'", ImageView.class);
    // Bound after the image, so a missing button id still leaves imageSlide set.
    target.buttonPlayAudio = Utils.findRequiredViewAsType(source, R.id.buttonPlayAudio, "field 'buttonPlayAudio'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttractionSliderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSlide = null;
    target.buttonPlayAudio = null;
  }
}
