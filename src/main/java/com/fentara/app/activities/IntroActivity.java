/*
 * First-run screen with a single continue button. Pressing the button stores the intro preference,
 * starts WelcomeActivity and finishes this screen.
 */
package com.fentara.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.utils.AppPreferences;

/**
 * Shown until the user goes on once; the stored flag sends SplashActivity to WelcomeActivity
 * afterwards.
 */
public class IntroActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.textIntro)
    TextView textIntro;
    @BindView(R.id.buttonContinue)
    Button buttonContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);
        this.buttonContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonContinue:
                // Written before navigating, so the preference is already set by the time
                // WelcomeActivity starts.
                AppPreferences.setIntroScreenPopup(this, true);
                startActivity(new Intent(this, WelcomeActivity.class));
                // Finishing removes the intro from the back stack, so back from WelcomeActivity
                // does not show it again.
                finish();
                return;
            default:
                return;
        }
    }
}
