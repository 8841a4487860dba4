/*
 * Fills VideoPlayerActivity's single video view field from a view tree and clears it on unbind.
 * The id must resolve to a VideoView. One unbind per binding object is allowed, and a second
 * throws.
 */
package com.fentara.app.activities.dashboard.attraction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity; null marks the binding as spent.
     */
    private VideoPlayerActivity target;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // The content view must be set before binding against the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Only the field is nulled; the view and any playback in it are left as they are.
        target.videoView = null;
    }
}
