/*
 * Shows a reminder screen titled with the institute passed in the launching intent under the
 * "INSTITUTE" key. Going back just closes it. Confirming forwards the same institute extra to
 * DiscoverActivity and closes this screen, so back from there does not return here.
 */
package com.fentara.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.entity.dashboard.InstituteResponse;

public class ReminderActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.buttonGoBack)
    ImageView buttonGoBack;
    @BindView(R.id.buttonGotIt)
    Button buttonGotIt;
    @BindView(R.id.textTitle)
    TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        ButterKnife.bind(this);
        this.buttonGoBack.setOnClickListener(this);
        this.buttonGotIt.setOnClickListener(this);
        // The launching intent must carry this extra, because its value is used below without a
        // null check.
        InstituteResponse instituteResponse = getIntent().getParcelableExtra("INSTITUTE");
        this.textTitle.setText(instituteResponse.getInstituteName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonGoBack:
                finish();
                return;
            case R.id.buttonGotIt:
                Intent intent = new Intent(this, DiscoverActivity.class);
                // The cast selects the Parcelable overload of putExtra, so the institute is passed
                // on under the same key and type it arrived with.
                intent.putExtra("INSTITUTE", (Parcelable) getIntent().getParcelableExtra("INSTITUTE"));
                startActivity(intent);
                finish();
                return;
            default:
                return;
        }
    }
}
