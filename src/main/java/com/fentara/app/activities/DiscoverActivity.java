/*
 * Shows one institute received as the parcelable "INSTITUTE" extra, sends a star rating for it and
 * opens its attraction list. onCreate binds the views, wires the three buttons to one click
 * handler and reads the extra. That one institute object is then reused for the title, for the
 * rating request and as the extra passed on to InstituteAttractionsActivity. Rating results are
 * reported only through toasts.
 */
package com.fentara.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.activities.dashboard.InstituteAttractionsActivity;
import com.fentara.app.entity.dashboard.InstituteResponse;
import com.fentara.app.network.Connection;
import com.fentara.app.network.ResponseCallback;
import com.fentara.app.utils.Constants;
import com.google.gson.JsonObject;

public class DiscoverActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.buttonRateYourExperience)
    Button buttonRateYourExperience;
    @BindView(R.id.textTitle)
    TextView textTitle;
    @BindView(R.id.buttonGoBack)
    ImageView buttonGoBack;
    @BindView(R.id.ratingExperience)
    RatingBar ratingExperience;
    @BindView(R.id.buttonViewAttractions)
    Button buttonViewAttractions;

    private InstituteResponse institute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and the listener calls below need the bound fields.
        ButterKnife.bind(this);
        this.buttonGoBack.setOnClickListener(this);
        this.buttonRateYourExperience.setOnClickListener(this);
        this.buttonViewAttractions.setOnClickListener(this);
        // Required extra, as in ReminderActivity which starts this screen.
        this.institute = getIntent().getParcelableExtra("INSTITUTE");
        this.textTitle.setText(this.institute.getInstituteName());
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id; any other view falls to the default case and is
        // ignored.
        switch (view.getId()) {
            case R.id.buttonGoBack:
                // Closes this screen without a result and returns to whatever screen started it.
                finish();
                return;
            case R.id.buttonRateYourExperience:
                rateExperience();
                return;
            case R.id.buttonViewAttractions:
                Intent intent = new Intent(this, InstituteAttractionsActivity.class);
                // The same institute is forwarded under the same key, so the attraction screen and
                // its rows can read it from their own intent.
                intent.putExtra("INSTITUTE", this.institute);
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Posts the institute id and the star count to the rating endpoint and reports the outcome in
     * a toast.
     */
    private void rateExperience() {
        // The rating bar's float is cut to an int before sending, so 3.5 stars is sent as "3" and
        // a half star is never sent.
        Connection.with(this, Constants.RATE_ATTRACTION)
                .addParameter("institute_id", this.institute.getId())
                .addParameter("rating", String.valueOf((int) this.ratingExperience.getRating()))
                .performNetworkCall(new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // Success needs a non-null response whose "status" reads "success" in any
                        // letter case. A missing status or any other value shows the failure
                        // toast, the same as a transport failure.
                        if (response != null && response.has("status") && response.get("status").getAsString().equalsIgnoreCase("success")) {
                            Toast.makeText(DiscoverActivity.this, "Thanks for rating your experience", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DiscoverActivity.this, "Failed to send your rating", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(DiscoverActivity.this, "Failed to send your rating", Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }
}
