/*
 * Shows the social media sign-up layout and nothing more; it sets up no listeners and reads no
 * data.
 */
package com.fentara.app.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fentara.app.R;

public class SignUpSocialMediaActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_social_media);
    }
}
