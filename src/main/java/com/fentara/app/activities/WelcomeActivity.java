/*
 * Entry screen offering two ways to sign up. The plain sign-up button starts SignUpActivity and
 * finishes this screen. The social-media button starts SignUpSocialMediaActivity and keeps this
 * screen underneath it.
 */
package com.fentara.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.buttonSignUp)
    Button buttonSignUp;
    @BindView(R.id.buttonSignUpSocialMedia)
    Button buttonSignUpSocialMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Listeners are set only after binding, because the button fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        this.buttonSignUp.setOnClickListener(this);
        this.buttonSignUpSocialMedia.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSignUp:
                startActivity(new Intent(this, SignUpActivity.class));
                // SignUpActivity's back starts this screen again, so this one leaves the stack.
                finish();
                return;
            case R.id.buttonSignUpSocialMedia:
                // Without a finish here, this screen stays under the social-media sign-up, and
                // back returns to it.
                startActivity(new Intent(this, SignUpSocialMediaActivity.class));
                return;
            default:
                return;
        }
    }
}
