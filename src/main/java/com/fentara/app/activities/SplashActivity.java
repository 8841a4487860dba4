/*
 * Shows the splash layout and, after a 1.5 second pause on a background thread, opens one next
 * screen chosen from stored preferences and then finishes itself. The choice reads three values
 * from AppPreferences in a fixed order: the stored language, then the login flag, then the
 * intro-screen flag. If the activity is already finishing when the pause ends, no next screen is
 * opened.
 */
package com.fentara.app.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.activities.dashboard.DashboardActivity;
import com.fentara.app.utils.AppPreferences;

/**
 * Splash screen activity
 **/

public class SplashActivity extends AppCompatActivity {

    private static final int MY_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // ButterKnife.bind has to run after setContentView, because it looks up views in the
        // layout that call has just set.
        ButterKnife.bind(this);
        // Navigation starts straight from onCreate, so each new creation of this activity starts
        // its own delayed thread.
        startThread();
    }

    /**
     * Method used to display permission dialog to user
     */

    private void showCustomPermissionDialog() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            final Dialog alertBuilder = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
            alertBuilder.setContentView(R.layout.custom_permission_dialog_layout);
            Button buttonAllowAccess = alertBuilder.findViewById(R.id.buttonAllowAccess);

            buttonAllowAccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(SplashActivity.this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSION);
                    alertBuilder.dismiss();
                }
            });
            alertBuilder.show();
        }
    }

    /**
     * Method used to start a thread that picks the next screen after a short delay:
     * language selection if no language is set, dashboard if the user is logged in,
     * otherwise the welcome or intro screen.
     */

    private void startThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The pause runs on the worker thread so the splash layout stays drawn and
                    // responsive for the full 1500 ms; sleeping on the main thread would freeze
                    // it.
                    Thread.sleep(1500);
                    // Left during the delay (Back): no next screen.
                    if (isFinishing()) {
                        return;
                    }
                    // check language & login status
                    if (AppPreferences.getAppLanguage(SplashActivity.this).equalsIgnoreCase("")) {
                        Intent intent = new Intent(SplashActivity.this, SelectLanguageActivity.class);
                        startActivity(intent);
                        // Each branch calls finish() right after starting the next screen, so Back
                        // from that screen does not return to the splash.
                        finish();
                    } else if (AppPreferences.getIsUserLoggedIn(SplashActivity.this)) {
                        Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // This branch is reached only with a language set and no login. A true
                        // intro flag opens WelcomeActivity and a false one opens IntroActivity.
                        if (AppPreferences.getIntroScreenPopup(SplashActivity.this)){
                            Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(SplashActivity.this, IntroActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the pause lands here: the stack trace is printed and no
                    // next screen is opened.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
