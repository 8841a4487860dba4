/*
 * Fills WelcomeActivity's two sign-up button fields from a view tree and clears them on unbind.
 * Both ids must resolve to Buttons, and each binding object allows exactly one unbind.
 */
package com.fentara.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, until unbind sets it to null.
     */
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // The content view must be set before binding against the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type.
        target.buttonSignUp = Utils.findRequiredViewAsType(source, R.id.buttonSignUp, "field 'buttonSignUp'", Button.class);
        target.buttonSignUpSocialMedia = Utils.findRequiredViewAsType(source, R.id.buttonSignUpSocialMedia, "field 'buttonSignUpSocialMedia'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable for the field clearing below after the
        // binding's own field is nulled.
        WelcomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.buttonSignUp = null;
        target.buttonSignUpSocialMedia = null;
    }
}
