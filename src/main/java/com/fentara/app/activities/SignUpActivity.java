package com.fentara.app.activities;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentSender;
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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, AgeAdapter.OnAgeOptionListener {
    /**
     * Location permission request code; requestPermissions and onRequestPermissionsResult both use
     * the value 45.
     */
    private static final int MY_PERMISSION = 45;
    /**
     * Location settings resolution code; getMyLocation and onActivityResult both use the value 3.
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
    private CallbackManager callbackManager;
    private Dialog dialog;
    @BindView(R.id.editName)
    EditText editName;
    private GoogleApiClient googleApiClient;
    @BindView(R.id.optionAgeSpinner)
    TextView optionAgeSpinner;
    /**
     * Age bucket labels shown in the picker dialog; the chosen label is sent to the server
     * unchanged.
     */
    private List<String> agesList = new ArrayList();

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
        // Must exist before any Facebook login, since onActivityResult forwards every result to
        // it.
        this.callbackManager = CallbackManager.Factory.create();
        // Gender defaults to 1, sent as "Male", until the user taps either button.
        AppPreferences.setGenderSelected(this, 1);
    }

    /**
     * Builds a new dialog on every tap; the field is kept so onAgeSelected can dismiss it.
     */
    private void showDialog() {
        this.dialog = new Dialog(this);
        // A transparent background lets only the custom layout's own shape show.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView.
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.custom_spinner_dialog);
        ImageView imageView = (ImageView) this.dialog.findViewById(R.id.closeImageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUpActivity.this.dialog.dismiss();
            }
        });
        RecyclerView recyclerViewForGroupName = (RecyclerView) this.dialog.findViewById(R.id.recycleViewForGropuName);
        recyclerViewForGroupName.setLayoutManager(new LinearLayoutManager(this));
        AgeAdapter ageAdapter = new AgeAdapter(this, this.agesList, this);
        recyclerViewForGroupName.setAdapter(ageAdapter);
        this.dialog.show();
    }

    private void createAgeData() {
        this.agesList.add("<10");
        this.agesList.add("10-15");
        this.agesList.add("15-20");
        this.agesList.add("20-25");
        this.agesList.add("25-30");
    }

    /**
     * When neither coarse nor fine location is granted, a full-screen explanation comes before the
     * system prompt; otherwise the dashboard opens directly.
     */
    private void showCustomPermissionDialog() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            final Dialog alertBuilder = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
            alertBuilder.setContentView(R.layout.custom_permission_dialog_layout);
            Button buttonAllowAccess = (Button) alertBuilder.findViewById(R.id.buttonAllowAccess);
            buttonAllowAccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(SignUpActivity.this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 45);
                    alertBuilder.dismiss();
                }
            });
            alertBuilder.show();
            return;
        }
        startDashboard();
    }

    /**
     * Turns Bluetooth on only when it is currently off.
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

    private void setUpGClient() {
        // enableAutoManage ties the client to this activity's lifecycle with client id 0 and
        // routes failures to onConnectionFailed.
        this.googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, 0, this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        this.googleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 45) {
            // An interrupted permission request delivers empty results
            if (grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0) {
                ((Ekho) getApplication()).fetchLocation();
                // With both granted, location fetching and Bluetooth start; the settings check in
                // onConnected then decides when the dashboard opens.
                setBluetooth();
                setUpGClient();
                return;
            }
            // If neither permission is now granted the explanation reappears; if one is, the
            // dashboard opens.
            showCustomPermissionDialog();
        }
    }

    /**
     * Gender is stored at tap time, 1 for male and 2 for female; the highlight marks the current
     * choice.
     */
    private void setUpGenderListener() {
        this.buttonMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUpActivity.this.buttonMale.setBackgroundColor(Color.parseColor("#b006ffc3"));
                SignUpActivity.this.buttonFemale.setBackgroundColor(0);
                AppPreferences.setGenderSelected(SignUpActivity.this, 1);
            }
        });
        this.buttonFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUpActivity.this.buttonMale.setBackgroundColor(0);
                SignUpActivity.this.buttonFemale.setBackgroundColor(Color.parseColor("#b006ffc3"));
                AppPreferences.setGenderSelected(SignUpActivity.this, 2);
            }
        });
    }

    @Override
    public void onClick(View view) {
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
     * The name field must be non-empty and a valid email, and an age must be picked; each failure
     * shows a toast and stops.
     */
    private void onButtonSignUpClicked() {
        if (TextUtils.isEmpty(this.editName.getText().toString())) {
            Toast.makeText(this, "Enter Email", 0).show();
        } else if (!isValidEmail(this.editName.getText().toString())) {
            Toast.makeText(this, "Email is not valid", 0).show();
        } else if (this.optionAgeSpinner.getText().toString().equalsIgnoreCase("Age")) {
            Toast.makeText(this, "Select Age", 0).show();
        } else {
            // Gender is sent as "Male" for 1 and "Female" for any other value; this path always
            // sends an empty Facebook token.
            Connection.with(this, "register.php").addParameter("name", this.editName.getText().toString()).addParameter("age", this.optionAgeSpinner.getText().toString()).addParameter("gender", AppPreferences.getGenderSelected(this) == 1 ? "Male" : "Female").addParameter("os", "android").addParameter("fb_access_token", "").performNetworkCall(new ResponseCallback() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    // A null body shows nothing; any status other than "success" shows the failure
                    // toast.
                    if (jsonObject != null) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("success")) {
                            Toast.makeText(SignUpActivity.this, "Registered Successfully", 0).show();
                            // After registering, the permission flow runs when neither location
                            // permission is granted; otherwise the dashboard opens.
                            if (ContextCompat.checkSelfPermission(SignUpActivity.this, "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat.checkSelfPermission(SignUpActivity.this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                                SignUpActivity.this.showCustomPermissionDialog();
                                return;
                            } else {
                                Toast.makeText(SignUpActivity.this, "Success", 0).show();
                                SignUpActivity.this.startDashboard();
                                return;
                            }
                        }
                        Toast.makeText(SignUpActivity.this, "Failed to register", 0).show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                }
            }, true);
        }
    }

    /**
     * Registers the callback on every click before starting login; the result arrives through
     * callbackManager in onActivityResult.
     */
    private void onButtonLoginWithFacebookClicked() {
        LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                if (loginResult != null) {
                    // The token is stored before the permission check so it is kept whichever
                    // branch runs.
                    AppPreferences.setFacebookAccessToken(SignUpActivity.this, loginResult.getAccessToken().getToken());
                    if (ContextCompat.checkSelfPermission(SignUpActivity.this, "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat.checkSelfPermission(SignUpActivity.this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        SignUpActivity.this.showCustomPermissionDialog();
                    } else {
                        Toast.makeText(SignUpActivity.this, "Logged in with facebook", 0).show();
                        SignUpActivity.this.startDashboard();
                    }
                }
            }

            public void onCancel() {
                Toast.makeText(SignUpActivity.this, "Facebook login cancelled", 0).show();
            }

            public void onError(FacebookException error) {
                Toast.makeText(SignUpActivity.this, "Error while login in facebook", 0).show();
                Log.d("Error", error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    /**
     * Marks the user logged in before leaving; finish() keeps sign-up off the back stack.
     */
    private void startDashboard() {
        AppPreferences.setIsUserLoggedIn(this, true);
        Intent dashboardIntent = new Intent(this, DashboardActivity.class);
        startActivity(dashboardIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, then WelcomeActivity is started in its
        // place.
        super.onBackPressed();
        Intent signUpIntent = new Intent(this, WelcomeActivity.class);
        startActivity(signUpIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every path ends by passing the result to callbackManager, so Facebook login results are
        // always delivered.
        switch (requestCode) {
            // Result of the location settings resolution
            case 3:
                switch (resultCode) {
                    // -1 is RESULT_OK: the user turned location on, so the dashboard opens.
                    case -1:
                        startDashboard();
                        this.callbackManager.onActivityResult(requestCode, resultCode, data);
                        return;
                    // 0 is RESULT_CANCELED: the settings check runs again and asks once more while
                    // location stays off.
                    case 0:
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

    /**
     * Null and anything Patterns.EMAIL_ADDRESS rejects count as invalid.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("Connection", "Failed");
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        getMyLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    private void getMyLocation() {
        // Does nothing until the client is connected and fine location is granted; 0 is
        // PERMISSION_GRANTED.
        if (this.googleApiClient != null && this.googleApiClient.isConnected()) {
            int permissionLocation = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
            if (permissionLocation == 0) {
                LocationRequest locationRequest = new LocationRequest();
                // Requests updates every 3000 ms, 3 s, at priority 100, high accuracy;
                // setAlwaysShow removes the "never" choice from the resolution dialog.
                locationRequest.setInterval(3000L);
                locationRequest.setFastestInterval(3000L);
                locationRequest.setPriority(100);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(this.googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                        Status status = locationSettingsResult.getStatus();
                        // 0 means settings are fine and the dashboard opens; 6 shows the system
                        // dialog, answered in onActivityResult with code 3; 8502 means settings
                        // cannot be changed and the user stays here.
                        switch (status.getStatusCode()) {
                            case 0:
                                Log.d("GPS", "Success");
                                SignUpActivity.this.startDashboard();
                                return;
                            case 6:
                                Log.d("GPS", "Required");
                                try {
                                    status.startResolutionForResult(SignUpActivity.this, 3);
                                    return;
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            case 8502:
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
        // A null age is ignored and leaves the dialog open.
        if (age != null) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            this.optionAgeSpinner.setText(age);
        }
    }
}
