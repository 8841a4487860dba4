/*
 * Shows a map centred on the user's position with one marker per institute, and a bottom panel
 * that describes the tapped institute and leads on to the reminder screen. Control flows through a
 * chain of callbacks. The map becomes ready, then a Google API client connects and location
 * settings are checked, with a system dialog if they need changing. A worker thread then waits for
 * the application object to hold a location, after which the user marker, the camera move and the
 * institute download run on the main thread. Downloaded institutes are attached to their markers
 * as tags, so a tap can recover the institute and fill the panel, and markerSelected carries it on
 * to the discover button.
 */
package com.fentara.app.activities.dashboard;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.Ekho;
import com.fentara.app.R;
import com.fentara.app.activities.ReminderActivity;
import com.fentara.app.adapter.MapInfoAdapter;
import com.fentara.app.entity.dashboard.InstituteResponse;
import com.fentara.app.network.ArrayResponseCallback;
import com.fentara.app.network.Connection;
import com.fentara.app.utils.Constants;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard screen showing the user's location & institutes on a map
 **/

public class DashboardActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    @BindView(R.id.editDiscover)
    EditText editDiscover;
    @BindView(R.id.buttonDiscoverAttraction)
    Button buttonDiscoverAttraction;
    @BindView(R.id.upArrow)
    ImageButton upArrow;
    @BindView(R.id.downArrow)
    ImageButton downArrow;
    @BindView(R.id.instituteInfoImage)
    ImageView instituteInfoImage;
    @BindView(R.id.textInfo)
    TextView textInfo;
    @BindView(R.id.layoutInfo)
    RelativeLayout layoutInfo;
    @BindView(R.id.priceLayout)
    LinearLayout priceLayout;
    @BindView(R.id.instituteNameLayout)
    LinearLayout instituteNameLayout;
    @BindView(R.id.mapLayout)
    RelativeLayout mapLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.textInstituteName)
    TextView textInstituteName;
    @BindView(R.id.imageButtonLayout)
    RelativeLayout imageButtonLayout;
    /**
     * Null until onMapReady; every marker and camera call runs later in the callback chain that
     * onMapReady starts.
     */
    private GoogleMap mMap;
    private Circle myCircle;
    private GoogleApiClient googleApiClient;
    /**
     * Request code for the location-settings dialog; onActivityResult handles only results that
     * carry this code.
     */
    private static final int REQUEST_CHECK_SETTINGS_GPS = 1;
    /**
     * The institute behind the last tapped institute marker. It is null until a tap and reset to
     * null in onResume, and the discover button checks it before leaving the screen.
     */
    private InstituteResponse markerSelected;
    /**
     * Holds the institutes from the last successful fetch; a failed fetch leaves it as it was.
     */
    private List<InstituteResponse> institues = new ArrayList<>();

    /**
     * Method invoked when an activity is created
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        // This layout shows while no institute is picked; tapping it only shows the
        // selectInstitute hint.
        imageButtonLayout.setVisibility(View.VISIBLE);
        imageButtonLayout.setOnClickListener(this);
        setBluetooth();
        // mutate() gives this EditText its own copy of the background drawable, so the black tint
        // does not spread to other views sharing that drawable.
        editDiscover.getBackground().mutate().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Loading is asynchronous: onMapReady is called later on the main thread and starts all of
        // the location work.
        mapFragment.getMapAsync(this);
        buttonDiscoverAttraction.setOnClickListener(this);
        upArrow.setOnClickListener(this);

        /**
         * Initially hide details layout & slide up button
         */

        layoutInfo.setVisibility(View.GONE);
        upArrow.setVisibility(View.GONE);

        PolyUtil.decode("");


        downArrow.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is still null on the first resume, before onMapReady runs. On later resumes
        // clear() removes every marker, including the user marker.
        if (mMap != null) {
            mMap.clear();
        }
        // Resetting the selection and the panels returns the screen to its no-institute state, so
        // the discover button asks for a selection again. The text in editDiscover is kept.
        markerSelected = null;
        priceLayout.setVisibility(View.GONE);
        imageButtonLayout.setVisibility(View.VISIBLE);
        instituteNameLayout.setVisibility(View.GONE);
        upArrow.setVisibility(View.GONE);
    }

    /**
     * Turns on the default Bluetooth adapter when it exists and is off; enable() only starts the
     * change and returns without waiting for it.
     */
    public void setBluetooth() {
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth hardware has no adapter.
        if (myDevice == null) {
            return;
        }
        boolean isEnabled = myDevice.isEnabled();
        if (!isEnabled) {
            myDevice.enable();
        }
    }


    /**
     * Method used to load map when ready
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // MapInfoAdapter supplies the views for marker info windows, which open because
        // onMarkerClick returns false.
        mMap.setInfoWindowAdapter(new MapInfoAdapter(this));
        // The API client is built only once the map exists, so every later step in the chain can
        // use mMap.
        setUpGClient();

    }

    /**
     * Method used to fetch institutes
     */

    private void fetchInstitutes() {

        Connection.with(this, "get_institutes.php").performNetworkCallForArray(new ArrayResponseCallback() {
            @Override
            public void onSuccess(JsonArray jsonObject) {
                // Clearing before addAll keeps the list equal to the newest response instead of
                // growing with each fetch.
                institues.clear();
                Gson gson = new Gson();
                // TypeToken keeps the generic type List<InstituteResponse> at run time, which Gson
                // needs to build each element as an InstituteResponse rather than a generic map.
                Type listType = new TypeToken<List<InstituteResponse>>() {
                }.getType();
                List<InstituteResponse> temp = gson.fromJson(jsonObject.toString(), listType);
                institues.addAll(temp);
                // Markers are drawn from the fresh response only; markers already on the map are
                // not removed here.
                setUpMarkers(temp);
            }

            @Override
            public void onFailure(String error) {
                // On failure only a toast appears; the list and the map keep whatever they held.
                Toast.makeText(DashboardActivity.this, "Failed to get institutes", Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    /**
     * Method used to show markers of institutes on google map
     */

    private void setUpMarkers(List<InstituteResponse> temp) {
        for (InstituteResponse instituteResponse : temp) {
            // Coordinates arrive as strings. Double.parseDouble turns "12.5" into 12.5 but throws
            // NumberFormatException for text that is not a number, which ends the loop so later
            // institutes get no marker.
            LatLng institutePosition = new LatLng(Double.parseDouble(instituteResponse.getLatitide()), Double.parseDouble(instituteResponse.getLongitude()));
            Marker marker = mMap.addMarker(new MarkerOptions().position(institutePosition).title(instituteResponse.getInstituteName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_ekho_icon)));
            // The tag carries the whole institute, so onMarkerClick can cast it back without
            // searching the list.
            marker.setTag(instituteResponse);
        }
    }

    /**
     * Method used to set current location on map
     */

    private void setUpUserCurrentLocationOnMap() {

        Ekho ekho = (Ekho) getApplication();
        // Asks the application object to start obtaining a location; the worker thread below waits
        // for the result.
        ekho.fetchLocation();

        Thread mythread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Ekho ekho = (Ekho) getApplication();
                    // The loop polls every 5 s until the application holds a location, so the
                    // marker can appear up to 5 s after a fix. It ends when the screen is left.
                    while (ekho.getLocationObject() == null) {
                        if (isFinishing()) {
                            return;
                        }
                        Thread.sleep(5000);
                    }
                    // Views and the map may only be touched on the main thread, so hiding the
                    // progress bar and adding markers are posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            setUpMyLocation();
                        }
                    });

                } catch (Exception e) {
                    Log.d("ErrorOccred", e.getMessage());
                    e.printStackTrace();
                }


            }
        });
        mythread.start();
    }

    private void setUpMyLocation() {
        Ekho ekho = (Ekho) getApplication();
        // Reads the coordinates stored by the application object; the polling loop ensures a
        // location object exists before this runs.
        LatLng userPosition = new LatLng(ekho.getLatitude(), ekho.getLongitude());
        // The string tag marks this as the user marker. onMarkerClick tests it to tell this marker
        // apart from institute markers, which are tagged with an InstituteResponse.
        mMap.addMarker(new MarkerOptions().position(userPosition).title(getString(R.string.myPosition)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_google_icons))).setTag("CurrentLocation");
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(ekho.getLatitude(), ekho.getLongitude()))      // Sets the center of the map to location user
                .zoom(14)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        // animateCamera moves smoothly to the user at zoom 14 instead of jumping there.
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        mMap.setOnMarkerClickListener(this);
        // The tap listener and the institute download start only after the user position is shown,
        // so institute markers appear after the user marker.
        fetchInstitutes();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Institute markers carry an InstituteResponse tag, so equals with this string is false
        // for them and they take the else branch.
        if (marker.getTag().equals("CurrentLocation")) {
            imageButtonLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.yourLocation), Toast.LENGTH_SHORT).show();
            priceLayout.setVisibility(View.GONE);
            instituteNameLayout.setVisibility(View.GONE);
            upArrow.setVisibility(View.GONE);
        } else {
            imageButtonLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            instituteNameLayout.setVisibility(View.VISIBLE);
            upArrow.setVisibility(View.VISIBLE);
            // The tag is cast only when the list is non-empty. With an empty list the panel opens,
            // but markerSelected and the texts stay as they were.
            if (institues.size() != 0) {
                upArrow.setVisibility(View.VISIBLE);
                markerSelected = (InstituteResponse) marker.getTag();
                setUpMarkerSelection(markerSelected);
            }
        }
        // Returning false keeps the map's default tap behaviour: the camera centres on the marker
        // and its info window opens.
        return false;
    }

    /**
     * Method used to set InstituteName & Prices when we tap on a marker
     */

    private void setUpMarkerSelection(InstituteResponse upMarkerSelection) {
        // A null institute leaves every view unchanged.
        if (upMarkerSelection != null) {
            // Writing the name into editDiscover is what lets the discover button and the up arrow
            // pass their empty-text checks.
            editDiscover.setText(upMarkerSelection.getInstituteName());
            textInfo.setText(upMarkerSelection.getInfo());
            textInstituteName.setText(upMarkerSelection.getInstituteName());

            /**
             * Loading Image using Picasso with the image base URL & path of image
             */
            Picasso.with(this)
                    .load(Constants.IMAGE_URL + upMarkerSelection.getPhoto())
                    .into(instituteInfoImage);
        }

    }

    /**
     * Method used to handle click events of different views on click
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonDiscoverAttraction:
                // Two checks run in order. Empty text gives selectInstituteFirst. Text that is
                // present with no tapped institute gives selectInstitute; this happens when the
                // text was typed by hand, or after onResume reset the selection and left the text
                // in place.
                if (!TextUtils.isEmpty(editDiscover.getText().toString())) {
                    if (markerSelected != null) {
                        Intent discoverableIntent = new Intent(DashboardActivity.this, ReminderActivity.class);
                        // The institute travels to ReminderActivity as the INSTITUTE extra, so
                        // InstituteResponse must be Serializable or Parcelable for this putExtra
                        // call to compile.
                        discoverableIntent.putExtra("INSTITUTE", markerSelected);
                        startActivity(discoverableIntent);
                    } else {
                        Toast.makeText(this, getString(R.string.selectInstitute), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.selectInstituteFirst), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.upArrow:
                onUpArrowClicked();
                break;
            case R.id.downArrow:
                onDownArrowClicked();
                break;
            case R.id.imageButtonLayout:
                Toast.makeText(this, getString(R.string.selectInstitute), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Method used to slide down the details layout when we tap on down arrow
     */

    private void onDownArrowClicked() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        // The slide animation is attached before the visibility change so that it plays as the
        // panel hides.
        layoutInfo.setAnimation(animation);
        layoutInfo.setVisibility(View.GONE);
        instituteNameLayout.setVisibility(View.VISIBLE);
        upArrow.setVisibility(View.VISIBLE);
        downArrow.setVisibility(View.GONE);
    }

    /**
     * Method used to slide up the details layout when we tap on up arrow
     */

    private void onUpArrowClicked() {
        // Opens the detail panel only when an institute name is in the text field, and swaps the
        // up arrow for the down arrow; onDownArrowClicked reverses each of these changes.
        if (!TextUtils.isEmpty(editDiscover.getText().toString())) {
            instituteNameLayout.setVisibility(View.GONE);
            layoutInfo.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            layoutInfo.setAnimation(animation);
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, getString(R.string.selectInstituteFirst), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method used to set up the google client
     */

    private void setUpGClient() {
        // enableAutoManage ties the client to this activity's lifecycle, connecting in onStart and
        // disconnecting in onStop, with 3 as its client id. Connection failures that are not
        // resolved reach onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 3, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        // A successful connection leads to onConnected, which calls getMyLocation.
        googleApiClient.connect();
    }

    /**
     * Method used to get current location of user
     */

    private void getMyLocation() {
        // Does nothing unless the client is connected and fine location permission is granted; in
        // that case no request is made and no message is shown.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    // This request is used here only to give the settings check the needed
                    // accuracy and the 3 s interval; no location updates are requested from it.
                    LocationRequest locationRequest = LocationRequest.create();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    // setAlwaysShow(true) marks location as required to continue, which changes
                    // how the settings dialog is presented.
                    builder.setAlwaysShow(true);
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                            .checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    // All location settings are satisfied. The client can initialize location
                                    // requests here.
                                    Log.d("GPS", "Success");
                                    // Settings are already satisfied, so polling for a location
                                    // starts straight away.
                                    setUpUserCurrentLocationOnMap();
                                    break;
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    // Location settings are not satisfied, but this can be fixed
                                    // by showing the user a dialog.
                                    Log.d("GPS", "Required");
                                    try {
                                        // The user's answer to the dialog comes back in
                                        // onActivityResult with REQUEST_CHECK_SETTINGS_GPS.
                                        status.startResolutionForResult(
                                                DashboardActivity.this,
                                                REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    // Location settings are not satisfied. However, we have no way
                                    // to fix the settings so we won't show the dialog.
                                    Log.d("GPS", "Unavailable");
                                    // Nothing more happens here, so no location or institutes are
                                    // shown and the progress bar stays visible.
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // This is the step that links the connected client to the settings check and the rest of
        // the location chain.
        getMyLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS_GPS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // OK means the user turned location on, so the settings check is skipped
                        // and polling starts.
                        setUpUserCurrentLocationOnMap();
                        break;
                    case Activity.RESULT_CANCELED:
                        // Cancel runs the settings check again, which shows the dialog again for
                        // as long as the settings still need changing.
                        getMyLocation();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
