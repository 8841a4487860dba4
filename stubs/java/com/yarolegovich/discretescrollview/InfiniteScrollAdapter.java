// Stand-in for DiscreteScrollView (not on Maven Central): type only; the app declares a field of it and never fills it.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;

public abstract class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
}
