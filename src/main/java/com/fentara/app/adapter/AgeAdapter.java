/*
 * RecyclerView adapter over a list of age labels. Each row shows one label, and a tap on its text
 * hands that exact string to the listener given at construction. The adapter keeps no selection of
 * its own. The list is used as passed, so later changes to it show only after the owner notifies
 * the adapter.
 */
package com.fentara.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;

import java.util.List;

/**
 * Lists the age buckets of the sign-up dialog and reports the tapped one.
 */
public class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.ViewHolder> {

    private final Context context;
    private final List<String> ages;
    private final OnAgeOptionListener listener;

    public AgeAdapter(Context context, List<String> ages, OnAgeOptionListener listener) {
        this.context = context;
        this.ages = ages;
        this.listener = listener;
    }

    @Override
    public AgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_age_item, parent, false);
        return new AgeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgeAdapter.ViewHolder holder, int position) {
        // Final so the click listener captures this row's label. A recycled holder gets a new
        // listener on its next bind, so a tap never reports a stale label.
        final String age = ages.get(position);
        holder.textAge.setText(age);
        holder.textAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgeSelected(age);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textAge)
        TextView textAge;

        public ViewHolder(View itemView) {
            super(itemView);
            // textAge is bound once, when the holder is created, not on every bind.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnAgeOptionListener {
        void onAgeSelected(String age);
    }
}
