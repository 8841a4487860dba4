/*
 * Copies each view of an attraction slider row into the matching field of its view holder, and
 * clears those fields again on unbind. The constructor looks up eight views by id in the row's
 * root view and checks the type of each one. unbind sets the same eight fields to null, so the
 * holder stops holding on to the views.
 */
package com.fentara.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class AttractionDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private AttractionDetailsAdapter.ViewHolder target;

  @UiThread
  public AttractionDetailsAdapter$ViewHolder_ViewBinding(AttractionDetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.playButtonLayout = Utils.findRequiredViewAsType(source, R.id.playButtonLayout, "field 'playButtonLayout'", RelativeLayout.class);
    target.buttonPlayPauseVideo = Utils.findRequiredViewAsType(source, R.id.buttonPlayPauseVideo, "field 'buttonPlayPauseVideo'", ImageButton.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audioSeekbar, "field 'audioSeekbar'", SeekBar.class);
    target.textCurrentTime = Utils.findRequiredViewAsType(source, R.id.textCurrentTime, "field 'textCurrentTime'", TextView.class);
    target.textTotalTime = Utils.findRequiredViewAsType(source, R.id.textTotalTime, "field 'textTotalTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttractionDetailsAdapter.ViewHolder target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder is released even though its views are nulled one by
    // one below.
    this.target = null;

    target.imageView = null;
    target.playButtonLayout = null;
    target.buttonPlayPauseVideo = null;
    target.videoView = null;
    target.videoLayout = null;
    target.audioSeekbar = null;
    target.textCurrentTime = null;
    target.textTotalTime = null;
  }
}
