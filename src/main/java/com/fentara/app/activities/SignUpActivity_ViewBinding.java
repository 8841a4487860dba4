/*
 * Fills seven SignUpActivity view fields from a view tree and nulls all seven on unbind.
 * buttonMale, buttonFemale and optionAgeSpinner are bound as TextView, so the layout may hold a
 * TextView or a subclass such as Button under those ids. Both buttonLoginWithFacebook and
 * buttonLoginWithFacebookImage need their own id, one as a Button and one as an ImageView.
 */
package com.fentara.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the seven fields have already been cleared.
     */
    private SignUpActivity target;

    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        // Looks views up under the window's decor view, so setContentView must have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
        // The assignments below run in alphabetical order of field name, not layout order. A
        // lookup that throws leaves every later field unset.
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type.
        target.buttonFemale = Utils.findRequiredViewAsType(source, R.id.buttonFemale, "field 'buttonFemale'", TextView.class);
        target.buttonLoginWithFacebook = Utils.findRequiredViewAsType(source, R.id.buttonLoginWithFacebook, "field 'buttonLoginWithFacebook'", Button.class);
        target.buttonLoginWithFacebookImage = Utils.findRequiredViewAsType(source, R.id.buttonLoginWithFacebookImage, "field 'buttonLoginWithFacebookImage'", ImageView.class);
        target.buttonMale = Utils.findRequiredViewAsType(source, R.id.buttonMale, "field 'buttonMale'", TextView.class);
        target.buttonSignUp = Utils.findRequiredViewAsType(source, R.id.buttonSignUp, "field 'buttonSignUp'", Button.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.optionAgeSpinner = Utils.findRequiredViewAsType(source, R.id.optionAgeSpinner, "field 'optionAgeSpinner'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpActivity target = this.target;
        if (target == null) {
            // Rejects a second unbind through the same binding object.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every field bound in the constructor is cleared here, so adding a view to one list needs
        // the matching line in the other.
        target.buttonFemale = null;
        target.buttonLoginWithFacebook = null;
        target.buttonLoginWithFacebookImage = null;
        target.buttonMale = null;
        target.buttonSignUp = null;
        target.editName = null;
        target.optionAgeSpinner = null;
    }
}
