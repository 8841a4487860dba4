/*
 * Runs the sign-up screen, where the user registers either through the email form or through
 * Facebook login; location permission and location settings then decide when the dashboard opens.
 * Form sign-up validates the input and posts to register.php. On success it either opens the
 * dashboard or, when neither location permission is held, shows an explanation dialog. A grant
 * from that dialog's permission request enables Bluetooth and starts a location client, which
 * checks location settings once it connects. A settings resolution dialog answers through
 * onActivityResult, which also feeds the Facebook callbackManager. Gender and the Facebook token
 * are stored in AppPreferences; the age lives in the picker's label text.
 */
package com.fentara.app.activities;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.Ekho;
import com.fentara.app.R;
import com.fentara.app.activities.dashboard.DashboardActivity;
import com.fentara.app.adapter.AgeAdapter;
import com.fentara.app.adapter.AgeSpinnerAdapter;
import com.fentara.app.network.Connection;
import com.fentara.app.network.ResponseCallback;
import com.fentara.app.utils.AppPreferences;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own click listener, Google API connection listener and age-picker listener, so
 * every callback runs on this one activity instance and shares its fields.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, AgeAdapter.OnAgeOptionListener {
    /**
     * Location permission request code; requestPermissions and onRequestPermissionsResult both use
     * it.
     */
    private static final int MY_PERMISSION = 45;
    /**
     * Location settings resolution code; getMyLocation and onActivityResult both use it.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 3;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    ArrayAdapter<String> adapter;
    private AgeSpinnerAdapter ageSpinnerAdapter;
    @BindView(R.id.buttonFemale)
    TextView buttonFemale;
    @BindView(R.id.buttonLoginWithFacebook)
    Button buttonLoginWithFacebook;
    @BindView(R.id.buttonLoginWithFacebookImage)
    ImageView buttonLoginWithFacebookImage;
    @BindView(R.id.buttonMale)
    TextView buttonMale;
    @BindView(R.id.buttonSignUp)
    Button buttonSignUp;
    /**
     * The Facebook SDK finishes its login flow only when activity results are passed to this
     * object, which onActivityResult does on every branch.
     */
    private CallbackManager callbackManager;
    /**
     * Kept in a field so onAgeSelected can dismiss it; each showDialog call replaces it with a new
     * dialog.
     */
    private Dialog dialog;
    @BindView(R.id.editName)
    EditText editName;
    /**
     * Stays null until setUpGClient runs after both location permissions are granted;
     * getMyLocation checks for that before using it.
     */
    private GoogleApiClient googleApiClient;
    @BindView(R.id.optionAgeSpinner)
    TextView optionAgeSpinner;
    /**
     * The chosen label is sent as the age parameter exactly as shown, for example "15-20".
     */
    private List<String> agesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        createAgeData();
        setUpGenderListener();
        this.buttonLoginWithFacebook.setOnClickListener(this);
        this.buttonLoginWithFacebookImage.setOnClickListener(this);
        this.buttonSignUp.setOnClickListener(this);
        this.optionAgeSpinner.setOnClickListener(this);
        // Must exist before any Facebook login starts, because both the login click and
        // onActivityResult use it.
        this.callbackManager = CallbackManager.Factory.create();
        // Male (1) is the default, matching the request, which sends "Male" for 1 and "Female" for
        // any other value.
        AppPreferences.setGenderSelected(this, 1);
    }

    /**
     * Opens a title-less age picker over agesList, with this activity passed as the adapter's
     * OnAgeOptionListener; onAgeSelected then closes the dialog and shows the choice.
     */
    private void showDialog() {
        this.dialog = new Dialog(this);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.custom_spinner_dialog);
        ImageView imageView = this.dialog.findViewById(R.id.closeImageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUpActivity.this.dialog.dismiss();
            }
        });
        RecyclerView recyclerViewForGroupName = this.dialog.findViewById(R.id.recycleViewForGropuName);
        recyclerViewForGroupName.setLayoutManager(new LinearLayoutManager(this));
        AgeAdapter ageAdapter = new AgeAdapter(this, this.agesList, this);
        recyclerViewForGroupName.setAdapter(ageAdapter);
        this.dialog.show();
    }

    /**
     * Fixed ranges in display order; neighbouring ranges share endpoints, for example "10-15" and
     * "15-20".
     */
    private void createAgeData() {
        this.agesList.add("<10");
        this.agesList.add("10-15");
        this.agesList.add("15-20");
        this.agesList.add("20-25");
        this.agesList.add("25-30");
    }

    /**
     * Shows a full-screen explanation only while neither coarse nor fine location is granted; its
     * button starts the system request, whose answer arrives in onRequestPermissionsResult. If
     * either permission is already held, the dashboard opens straight away.
     */
    private void showCustomPermissionDialog() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            final Dialog alertBuilder = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
            alertBuilder.setContentView(R.layout.custom_permission_dialog_layout);
            Button buttonAllowAccess = alertBuilder.findViewById(R.id.buttonAllowAccess);
            buttonAllowAccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(SignUpActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION);
                    // The dialog closes as soon as the request starts, so a denial shows a fresh
                    // dialog from onRequestPermissionsResult instead of reusing this one.
                    alertBuilder.dismiss();
                }
            });
            alertBuilder.show();
            return;
        }
        startDashboard();
    }

    /**
     * Switches Bluetooth on when it is off and does nothing when it is already on.
     */
    public void setBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth hardware has no adapter.
        if (bluetoothAdapter == null) {
            return;
        }
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (!isEnabled) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * Builds a location-services client that enableAutoManage ties to this activity's lifecycle
     * under client id 0, then connects it. Success reaches onConnected, which starts the settings
     * check; failure reaches onConnectionFailed.
     */
    private void setUpGClient() {
        this.googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        this.googleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions must be granted, in the order they were requested, to continue.
        // Anything else, a partial grant included, goes back to showCustomPermissionDialog, which
        // opens the dashboard when one of the two is held.
        if (requestCode == MY_PERMISSION) {
            // An interrupted permission request delivers empty results
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ((Ekho) getApplication()).fetchLocation();
                // After the grant, the dashboard does not open here; it opens later from the
                // location settings check started when the client connects.
                setBluetooth();
                setUpGClient();
                return;
            }
            showCustomPermissionDialog();
        }
    }

    /**
     * The two gender buttons work as a toggle: the tapped one gets the highlight and the other
     * turns transparent, and the choice is stored as 1 for male or 2 for female.
     */
    private void setUpGenderListener() {
        this.buttonMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // #b006ffc3 is an ARGB value with alpha 0xb0, so the highlight is partly
                // transparent.
                SignUpActivity.this.buttonMale.setBackgroundColor(Color.parseColor("#b006ffc3"));
                SignUpActivity.this.buttonFemale.setBackgroundColor(Color.TRANSPARENT);
                AppPreferences.setGenderSelected(SignUpActivity.this, 1);
            }
        });
        this.buttonFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUpActivity.this.buttonMale.setBackgroundColor(Color.TRANSPARENT);
                SignUpActivity.this.buttonFemale.setBackgroundColor(Color.parseColor("#b006ffc3"));
                AppPreferences.setGenderSelected(SignUpActivity.this, 2);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both Facebook controls start the same login flow.
        switch (view.getId()) {
            case R.id.buttonLoginWithFacebook:
                onButtonLoginWithFacebookClicked();
                return;
            case R.id.buttonLoginWithFacebookImage:
                onButtonLoginWithFacebookClicked();
                return;
            case R.id.buttonSignUp:
                onButtonSignUpClicked();
                return;
            case R.id.optionAgeSpinner:
                showDialog();
                return;
            default:
                return;
        }
    }

    /**
     * Checks run in order: the name field must be non-empty, it must match the platform email
     * pattern, and the age label must no longer read "Age" (case ignored). The first check that
     * fails shows a toast and stops, and only input that passes all three reaches register.php.
     */
    private void onButtonSignUpClicked() {
        if (TextUtils.isEmpty(this.editName.getText().toString())) {
            Toast.makeText(this, "Enter Email", Toast.LENGTH_SHORT).show();
        } else if (!isValidEmail(this.editName.getText().toString())) {
            Toast.makeText(this, "Email is not valid", Toast.LENGTH_SHORT).show();
        } else if (this.optionAgeSpinner.getText().toString().equalsIgnoreCase("Age")) {
            Toast.makeText(this, "Select Age", Toast.LENGTH_SHORT).show();
        } else {
            // Sends the name, the age label, the gender text, os "android" and an empty
            // fb_access_token.
            Connection.with(this, "register.php").addParameter("name", this.editName.getText().toString()).addParameter("age", this.optionAgeSpinner.getText().toString()).addParameter("gender", AppPreferences.getGenderSelected(this) == 1 ? "Male" : "Female").addParameter("os", "android").addParameter("fb_access_token", "").performNetworkCall(new ResponseCallback() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // A null body shows no message; a status other than "success" (case ignored)
                    // falls through to the failure toast below.
                    if (jsonObject != null) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {
                            Toast.makeText(SignUpActivity.this, "Registered Successfully", Toast.LENGTH_SHORT).show();
                            // After a successful registration, the permission dialog appears only
                            // when neither location permission is held; otherwise the dashboard
                            // opens at once.
                            if (ContextCompat.checkSelfPermission(SignUpActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SignUpActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                SignUpActivity.this.showCustomPermissionDialog();
                                return;
                            } else {
                                Toast.makeText(SignUpActivity.this, "Success", Toast.LENGTH_SHORT).show();
                                SignUpActivity.this.startDashboard();
                                return;
                            }
                        }
                        Toast.makeText(SignUpActivity.this, "Failed to register", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            }, true);
        }
    }

    /**
     * The callback is registered on the shared LoginManager before login starts, so the result
     * that onActivityResult passes through callbackManager reaches it.
     */
    private void onButtonLoginWithFacebookClicked() {
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    // The access token is saved before any navigation; a null result does nothing
                    // at all.
                    AppPreferences.setFacebookAccessToken(SignUpActivity.this, loginResult.getAccessToken().getToken());
                    if (ContextCompat.checkSelfPermission(SignUpActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SignUpActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        SignUpActivity.this.showCustomPermissionDialog();
                    } else {
                        Toast.makeText(SignUpActivity.this, "Logged in with facebook", Toast.LENGTH_SHORT).show();
                        SignUpActivity.this.startDashboard();
                    }
                }
            }

            public void onCancel() {
                Toast.makeText(SignUpActivity.this, "Facebook login cancelled", Toast.LENGTH_SHORT).show();
            }

            public void onError(FacebookException error) {
                Toast.makeText(SignUpActivity.this, "Error while login in facebook", Toast.LENGTH_SHORT).show();
                Log.d("Error", error.getMessage());
            }
        });
        // Only the "email" read permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    /**
     * Marks the user as logged in before opening DashboardActivity, then closes this screen. Every
     * route from sign-up to the dashboard goes through this method.
     */
    private void startDashboard() {
        AppPreferences.setIsUserLoggedIn(this, true);
        Intent dashboardIntent = new Intent(this, DashboardActivity.class);
        startActivity(dashboardIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity by default; the intent below then sends the user to
        // WelcomeActivity instead of whatever screen lay underneath.
        super.onBackPressed();
        Intent signUpIntent = new Intent(this, WelcomeActivity.class);
        startActivity(signUpIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Location settings results and Facebook login results both arrive here, so every branch
        // forwards to callbackManager and a Facebook result is never dropped.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the location settings resolution
            case REQUEST_CHECK_SETTINGS_GPS:
                switch (resultCode) {
                    // The user turned location on, so the dashboard opens.
                    case RESULT_OK:
                        startDashboard();
                        this.callbackManager.onActivityResult(requestCode, resultCode, data);
                        return;
                    // The settings check runs again and asks once more while location stays off.
                    case RESULT_CANCELED:
                        getMyLocation();
                        this.callbackManager.onActivityResult(requestCode, resultCode, data);
                        return;
                    default:
                        this.callbackManager.onActivityResult(requestCode, resultCode, data);
                        return;
                }
            default:
                this.callbackManager.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed connection is only logged; the user stays on this screen and no settings check
        // runs.
        Log.d("Connection", "Failed");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The settings check needs a connected client, so it starts only once the connection
        // succeeds.
        getMyLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Asks whether the device's location settings can serve a high-accuracy request. Reached from
     * onConnected, and again each time the user cancels the resolution dialog.
     */
    private void getMyLocation() {
        // Does nothing until the client is connected and fine location is granted.
        if (this.googleApiClient != null && this.googleApiClient.isConnected()) {
            int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                LocationRequest locationRequest = new LocationRequest();
                // Requests updates every 3000 ms, 3 s, at high accuracy;
                // setAlwaysShow removes the "never" choice from the resolution dialog.
                locationRequest.setInterval(3000L);
                locationRequest.setFastestInterval(3000L);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                // The check is asynchronous, so onResult runs later, after this method has
                // returned.
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(this.googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                        Status status = locationSettingsResult.getStatus();
                        // Fine settings open the dashboard; a resolution shows the system dialog,
                        // answered in onActivityResult; settings that cannot be changed keep the
                        // user here.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                Log.d("GPS", "Success");
                                SignUpActivity.this.startDashboard();
                                return;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.d("GPS", "Required");
                                try {
                                    status.startResolutionForResult(SignUpActivity.this, REQUEST_CHECK_SETTINGS_GPS);
                                    return;
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                Log.d("GPS", "Unavailable");
                                return;
                            default:
                                return;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAgeSelected(String age) {
        if (age != null) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            this.optionAgeSpinner.setText(age);
        }
    }
}
