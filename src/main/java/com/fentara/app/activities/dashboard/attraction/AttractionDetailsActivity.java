/*
 * Shows one attraction passed in the ATTRACTION extra. Its title goes in the toolbar, its files
 * appear in a horizontal, snapping carousel, and its info text is shown below the carousel. Audio
 * played through the slider adapter is stopped when the screen is left by the up arrow or paused.
 */
package com.fentara.app.activities.dashboard.attraction;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.adapter.AttractionSliderAdapter;
import com.fentara.app.entity.dashboard.InstituteAttractionResponse;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class AttractionDetailsActivity extends AppCompatActivity {

    @BindView(R.id.textInfo)
    TextView textInfo;
    @BindView(R.id.playButton)
    ImageView playButton;
    @BindView(R.id.picker)
    DiscreteScrollView picker;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private AttractionSliderAdapter attractionSliderAdapter;
    private InfiniteScrollAdapter<?> infiniteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attraction_details);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The ATTRACTION extra is required, because its title, files and info are read without a
        // null check.
        InstituteAttractionResponse attractionResponse = getIntent().getParcelableExtra("ATTRACTION");

        getSupportActionBar().setTitle(attractionResponse.getTitle());

        // The carousel's items come from the attraction's file list.
        attractionSliderAdapter = new AttractionSliderAdapter(this,attractionResponse.getFiles());

        picker.setAdapter(attractionSliderAdapter);
        picker.setOrientation(DSVOrientation.HORIZONTAL);
        // Each snap takes 150 ms, and items away from the centre shrink to 80% of their size.
        picker.setItemTransitionTimeMillis(150);
        picker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());

        textInfo.setText(attractionResponse.getInfo());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Audio is stopped before finish() so that it does not keep playing after the
                // screen closes.
                if(attractionSliderAdapter != null){
                    attractionSliderAdapter.stopAudioIfPlaying();
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pausing covers exits that skip the up arrow, such as the system back button or switching
        // apps, so audio never outlives the visible screen.
        if(attractionSliderAdapter != null){
            attractionSliderAdapter.stopAudioIfPlaying();
        }
        super.onPause();
    }
}
