/*
 * Lists languages in a recycler, shows the selected one bold in a highlight colour, and lets a tap
 * pick a new one. A tap marks the tapped item, saves its id as the app language, clears the flag
 * on the others and redraws the whole list. The selection therefore lives in the Language objects
 * themselves and survives rebinding.
 */
package com.fentara.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.entity.language.Language;
import com.fentara.app.utils.AppPreferences;
import com.fentara.app.utils.Utils;

import java.util.List;

public class SelectLangaugeAdapter extends RecyclerView.Adapter<SelectLangaugeAdapter.ViewHolder> {

    private final Context context;
    private final List<Language> languages;

    public SelectLangaugeAdapter(Context context, List<Language> langauges) {
        this.context = context;
        this.languages = langauges;
    }

    @Override
    public SelectLangaugeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_language_layout_item, parent, false);
        return new SelectLangaugeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectLangaugeAdapter.ViewHolder holder, final int position) {

        Language language = languages.get(position);

        holder.textLanguageLabel.setText(languages.get(position).getLanguageName());

        // Both branches set the font and colour, since a recycled row would otherwise keep the
        // look of its previous language.
        if (language.isSelected()) {
            holder.textLanguageLabel.setTypeface(Utils.getFont(context), Typeface.BOLD);
            holder.textLanguageLabel.setTextColor(context.getResources().getColor(R.color.bright_background));
        } else {
            holder.textLanguageLabel.setTypeface(Utils.getFont(context), Typeface.NORMAL);
            holder.textLanguageLabel.setTextColor(context.getResources().getColor(R.color.textColor));
        }

        holder.textLanguageLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with ids 1, 2 and 3 and item 2 selected, tapping 3 selects it and
                // stores "3". makeAllFalse then clears 1 and 2, leaving only 3 bold after the
                // refresh.
                languages.get(position).setSelected(true);
                AppPreferences.setAppLanguage(context, String.valueOf(languages.get(position).getId()));
                makeAllFalse(languages.get(position));
            }
        });

    }

    private void makeAllFalse(Language language) {
        for (Language lang : languages) {
            // Items are compared by id, so the tapped item is skipped, as is any other item
            // sharing its id, which keeps its flag.
            if (lang.getId() != language.getId()) {
                lang.setSelected(false);
            }
        }
        // Rebinds every row, since the old and new selections can be anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textLanguageLabel)
        TextView textLanguageLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
