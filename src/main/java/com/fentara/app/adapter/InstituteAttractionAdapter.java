/*
 * Shows each attraction in a list as its title. A tap on a title opens
 * InstituteAttractionDetailsActivity with two parcelable extras: the tapped attraction under
 * "ATTRACTION", and the institute that the hosting screen itself received under "INSTITUTE". The
 * adapter therefore depends on its context being the activity that was started with that institute
 * extra.
 */
package com.fentara.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.activities.dashboard.attraction.InstituteAttractionDetailsActivity;
import com.fentara.app.entity.dashboard.InstituteAttractionResponse;

import java.util.List;

/**
 * Lists attractions by title; a tap opens the attraction's details.
 */
public class InstituteAttractionAdapter extends RecyclerView.Adapter<InstituteAttractionAdapter.ViewHolder> {

    /**
     * Must be an Activity: the click handler casts it to read the host's intent, and with any
     * other context every tap throws ClassCastException.
     */
    private final Context context;
    private final List<InstituteAttractionResponse> attractions;

    public InstituteAttractionAdapter(Context context, List<InstituteAttractionResponse> attractions) {
        this.context = context;
        this.attractions = attractions;
    }

    @Override
    public InstituteAttractionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_institute_attraction_item, parent, false);
        return new InstituteAttractionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InstituteAttractionAdapter.ViewHolder holder, int position) {
        // Final so the listener keeps this row's attraction; each bind replaces the listener, so a
        // recycled row opens the attraction it now shows.
        final InstituteAttractionResponse attraction = attractions.get(position);
        holder.textAttractionTitle.setText(attraction.getTitle());
        holder.textAttractionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InstituteAttractionDetailsActivity.class);
                intent.putExtra("ATTRACTION", attraction);
                // The context is the list screen; its own institute extra is passed on.
                intent.putExtra("INSTITUTE", (Parcelable) ((Activity) context).getIntent().getParcelableExtra("INSTITUTE"));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attractions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textAttractionTitle)
        TextView textAttractionTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
