/*
 * Assigns sixteen view fields of InstituteAttractionDetailsActivity from a root view and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view. Each
 * findRequiredViewAsType call throws if the layout lacks that id or the view is not of the stated
 * class. The description string names the field in that error.
 */
package com.fentara.app.activities.dashboard.attraction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class InstituteAttractionDetailsActivity_ViewBinding implements Unbinder {
  private InstituteAttractionDetailsActivity target;

  @UiThread
  public InstituteAttractionDetailsActivity_ViewBinding(InstituteAttractionDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstituteAttractionDetailsActivity_ViewBinding(InstituteAttractionDetailsActivity target, View source) {
    this.target = target;

    // Each declared class must match the layout. For example, buttonMute and buttonUnmute are
    // looked up as ImageView, while the other buttons are looked up as ImageButton.
    target.buttonGoBack = Utils.findRequiredViewAsType(source, R.id.buttonGoBack, "field 'buttonGoBack'", ImageButton.class);
    target.attractionsListView = Utils.findRequiredViewAsType(source, R.id.attractionsListView, "field 'attractionsListView'", RecyclerView.class);
    target.layoutDots = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'layoutDots'", LinearLayout.class);
    target.textAttractionDetail = Utils.findRequiredViewAsType(source, R.id.textAttractionDetail, "field 'textAttractionDetail'", TextView.class);
    target.textAttractionTitle = Utils.findRequiredViewAsType(source, R.id.textAttractionTitle, "field 'textAttractionTitle'", TextView.class);
    target.textScrollLayout = Utils.findRequiredViewAsType(source, R.id.textScrollLayout, "field 'textScrollLayout'", ScrollView.class);
    target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audioSeekbar, "field 'audioSeekbar'", SeekBar.class);
    target.textCurrentTime = Utils.findRequiredViewAsType(source, R.id.textCurrentTime, "field 'textCurrentTime'", TextView.class);
    target.textTotalTime = Utils.findRequiredViewAsType(source, R.id.textTotalTime, "field 'textTotalTime'", TextView.class);
    target.buttonPlay = Utils.findRequiredViewAsType(source, R.id.buttonPlay, "field 'buttonPlay'", ImageButton.class);
    target.buttonPause = Utils.findRequiredViewAsType(source, R.id.buttonPause, "field 'buttonPause'", ImageButton.class);
    target.buttonMute = Utils.findRequiredViewAsType(source, R.id.buttonMute, "field 'buttonMute'", ImageView.class);
    target.buttonUnmute = Utils.findRequiredViewAsType(source, R.id.buttonUnmute, "field 'buttonUnmute'", ImageView.class);
    target.layoutDescriptionView = Utils.findRequiredViewAsType(source, R.id.layoutDescriptionView, "field 'layoutDescriptionView'", LinearLayout.class);
    target.buttonFastPrevious = Utils.findRequiredViewAsType(source, R.id.buttonFastPrevious, "field 'buttonFastPrevious'", ImageButton.class);
    target.buttonFastForward = Utils.findRequiredViewAsType(source, R.id.buttonFastForward, "field 'buttonFastForward'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstituteAttractionDetailsActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is released first, so no later call can reach it through this object.
    this.target = null;

    // After this, every bound field is null, so code that runs after unbind must not touch these
    // views.
    target.buttonGoBack = null;
    target.attractionsListView = null;
    target.layoutDots = null;
    target.textAttractionDetail = null;
    target.textAttractionTitle = null;
    target.textScrollLayout = null;
    target.audioSeekbar = null;
    target.textCurrentTime = null;
    target.textTotalTime = null;
    target.buttonPlay = null;
    target.buttonPause = null;
    target.buttonMute = null;
    target.buttonUnmute = null;
    target.layoutDescriptionView = null;
    target.buttonFastPrevious = null;
    target.buttonFastForward = null;
  }
}
