/*
 * Fills ReminderActivity's back image, got-it button and title text fields from a view tree, and
 * nulls them on unbind. The constructor looks the fields up in order, so an absent id stops
 * binding at that field and leaves the later fields unset. Unbind works only once, because the
 * cleared target turns a second call into an exception.
 */
package com.fentara.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class ReminderActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is the only record of whether the binding is still live.
     */
    private ReminderActivity target;

    @UiThread
    public ReminderActivity_ViewBinding(ReminderActivity target) {
        // Looks views up under the window's decor view, so setContentView must have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReminderActivity_ViewBinding(ReminderActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type.
        target.buttonGoBack = Utils.findRequiredViewAsType(source, R.id.buttonGoBack, "field 'buttonGoBack'", ImageView.class);
        target.buttonGotIt = Utils.findRequiredViewAsType(source, R.id.buttonGotIt, "field 'buttonGotIt'", Button.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReminderActivity target = this.target;
        // A second call finds the null set below and fails instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing these drops the activity's references to its views once it is unbound.
        target.buttonGoBack = null;
        target.buttonGotIt = null;
        target.textTitle = null;
    }
}
