/*
 * Fills SelectLanguageActivity's next button and language list fields from a view tree, and nulls
 * them on unbind. The list id must hold a RecyclerView in the layout. Each binding object serves
 * one target and may be unbound only once.
 */
package com.fentara.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class SelectLanguageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the fields were already released.
     */
    private SelectLanguageActivity target;

    @UiThread
    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target) {
        // Looks views up under the window's decor view, so setContentView must have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLanguageActivity_ViewBinding(SelectLanguageActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type.
        target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'buttonNext'", Button.class);
        // Bound after the button, so a missing list id still leaves buttonNext set on the
        // activity.
        target.languageListView = Utils.findRequiredViewAsType(source, R.id.languageListView, "field 'languageListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLanguageActivity target = this.target;
        if (target == null) {
            // Stops a stale binding from clearing the fields a second time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.buttonNext = null;
        target.languageListView = null;
    }
}
