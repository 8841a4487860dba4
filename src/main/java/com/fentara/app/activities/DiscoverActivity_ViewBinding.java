/*
 * Connects a DiscoverActivity to its layout views. Construction looks up five required views by id
 * and stores them in the activity's fields, and unbind clears those fields again. The binding
 * holds the activity as its target until unbind, which may run only once.
 */
package com.fentara.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class DiscoverActivity_ViewBinding implements Unbinder {
    private DiscoverActivity target;

    @UiThread
    public DiscoverActivity_ViewBinding(DiscoverActivity target) {
        // The one-argument form searches the whole window's decor view, so setContentView must
        // already have run on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscoverActivity_ViewBinding(DiscoverActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is absent or the view is of another
        // type.
        target.buttonRateYourExperience = Utils.findRequiredViewAsType(source, R.id.buttonRateYourExperience, "field 'buttonRateYourExperience'", Button.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.buttonGoBack = Utils.findRequiredViewAsType(source, R.id.buttonGoBack, "field 'buttonGoBack'", ImageView.class);
        target.ratingExperience = Utils.findRequiredViewAsType(source, R.id.ratingExperience, "field 'ratingExperience'", RatingBar.class);
        target.buttonViewAttractions = Utils.findRequiredViewAsType(source, R.id.buttonViewAttractions, "field 'buttonViewAttractions'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw above instead of silently nulling
        // fields again.
        this.target = null;
        target.buttonRateYourExperience = null;
        target.textTitle = null;
        target.buttonGoBack = null;
        target.ratingExperience = null;
        target.buttonViewAttractions = null;
    }
}
