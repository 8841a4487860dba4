/*
 * Fills InstituteAttractionsActivity's toolbar and attractions list fields from a view tree, and
 * nulls them on unbind. The toolbar id must hold the support-library Toolbar class and the list id
 * a RecyclerView. Each binding object supports one unbind; a second call throws.
 */
package com.fentara.app.activities.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentara.app.R;

public class InstituteAttractionsActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind checks it to reject a repeat call.
     */
    private InstituteAttractionsActivity target;

    @UiThread
    public InstituteAttractionsActivity_ViewBinding(InstituteAttractionsActivity target) {
        // Looks views up under the window's decor view, so setContentView must have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstituteAttractionsActivity_ViewBinding(InstituteAttractionsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Bound second, so a missing list id still leaves toolbar set.
        target.attractionsListView = Utils.findRequiredViewAsType(source, R.id.attractionsListView, "field 'attractionsListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstituteAttractionsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears the same two fields the constructor filled.
        target.toolbar = null;
        target.attractionsListView = null;
    }
}
