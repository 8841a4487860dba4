/*
 * Lists the attractions of one institute that are near the device, by ranging iBeacons with the
 * Kontakt SDK and showing each attraction whose beacon identifiers match a ranged beacon. onCreate
 * turns Bluetooth on, titles the toolbar from the INSTITUTE extra, binds the RecyclerView adapter
 * to nearByBeacons and requests the institute's attractions. When that request succeeds,
 * attractionResponses is refilled and ranging starts. Each discovered beacon is appended to
 * beacons, and mapBecons matches every recorded beacon against every attraction, adding new
 * matches to the shown list. The proximity manager, once created, is disconnected in onDestroy.
 */
package com.fentara.app.activities.dashboard;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentara.app.R;
import com.fentara.app.adapter.InstituteAttractionAdapter;
import com.fentara.app.entity.dashboard.Beacon;
import com.fentara.app.entity.dashboard.InstituteAttractionResponse;
import com.fentara.app.entity.dashboard.InstituteResponse;
import com.fentara.app.network.ArrayResponseCallback;
import com.fentara.app.network.Connection;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory;
import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleIBeaconListener;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.ArrayList;
import java.util.List;

public class InstituteAttractionsActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.attractionsListView)
    RecyclerView attractionsListView;

    private InstituteAttractionAdapter instituteAttractionAdapter;
    /**
     * Every attraction of the institute, used as match candidates; seeded from the ATTRACTION_LIST
     * extra and replaced by a successful fetch.
     */
    private List<InstituteAttractionResponse> attractionResponses = new ArrayList<>();
    /**
     * The list the adapter displays; this same object is passed to the adapter in onCreate, so it
     * must be changed in place, not reassigned, for notifyDataSetChanged to show the change.
     */
    private List<InstituteAttractionResponse> nearByBeacons = new ArrayList<>();
    /**
     * Grows by one entry on every discovery callback, so a beacon seen twice appears twice.
     */
    private List<Beacon> beacons = new ArrayList<>();
    /**
     * Stays null until a successful fetch calls startScanning, which is why onDestroy checks it.
     */
    private ProximityManager proximityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_attractions);
        ButterKnife.bind(this);
        // Bluetooth is turned on here, before any fetch or scan is started.
        setBluetooth();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The INSTITUTE extra is required here, because the next line dereferences it without a
        // null check.
        InstituteResponse instituteResponse = getIntent().getParcelableExtra("INSTITUTE");
        getSupportActionBar().setTitle(instituteResponse.getInstituteName());

        attractionsListView.setLayoutManager(new LinearLayoutManager(this));
        attractionsListView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list and shows rows only after a beacon matches.
        instituteAttractionAdapter = new InstituteAttractionAdapter(this, nearByBeacons);
        attractionsListView.setAdapter(instituteAttractionAdapter);
        fetchAttractions();

        attractionResponses.clear();
        // A missing extra gives null, which leaves attractionResponses empty until the fetch
        // succeeds.
        ArrayList<InstituteAttractionResponse> temp = getIntent().getParcelableArrayListExtra("ATTRACTION_LIST");
        if (temp != null) {
            attractionResponses.addAll(temp);
            instituteAttractionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * BluetoothAdapter.enable() starts turning the radio on asynchronously, without a user prompt,
     * and this method does not wait for it.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen; the item still goes to super afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Ranges beacons as InstituteAttractionDetailsActivity does; each one found is matched again.
    private void startScanning() {
        // Each call builds a new manager and overwrites the field.
        proximityManager = ProximityManagerFactory.create(this);
        proximityManager.setIBeaconListener(new SimpleIBeaconListener() {
            @Override
            public void onIBeaconDiscovered(IBeaconDevice ibeacon, IBeaconRegion region) {
                // Stores the proximity UUID, major, minor and unique id of the beacon just seen,
                // then matches all recorded beacons again.
                beacons.add(new Beacon(ibeacon.getProximityUUID(), ibeacon.getMajor(), ibeacon.getMinor(), "", ibeacon.getUniqueId()));
                mapBecons();
            }
        });
        // connect is asynchronous, so scanning starts only once the service reports ready.
        proximityManager.connect(new OnServiceReadyListener() {
            @Override
            public void onServiceReady() {
                proximityManager.startScanning();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The manager exists only if a fetch succeeded, so a failed or unfinished fetch leaves
        // nothing to disconnect.
        if (proximityManager != null) {
            proximityManager.disconnect();
        }
        super.onDestroy();
    }

    // Lists the attractions whose major, minor and UUID match a ranged beacon.
    private void mapBecons() {

        // Major and minor are compared as text, so a beacon with major 1 and minor 2 matches an
        // attraction with "1" and "2", but not one with "01". The UUID comparison ignores case.
        for (Beacon beacon : beacons) {
            for (InstituteAttractionResponse attraction : attractionResponses) {
                if (String.valueOf(beacon.getMajorNumber()).equalsIgnoreCase(attraction.getMajorNumber())
                        && String.valueOf(beacon.getMinorNumber()).equalsIgnoreCase(attraction.getMinorNumber())
                        && beacon.getUuid().toString().equalsIgnoreCase(attraction.getUuid())) {
                    // Every discovery re-matches all beacons, so an attraction is found again as
                    // the same object from attractionResponses; contains keeps it listed once.
                    if (!nearByBeacons.contains(attraction)) {
                        nearByBeacons.add(attraction);
                    }
                    // The list refreshes on every match, including matches that were already
                    // shown.
                    instituteAttractionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void fetchAttractions() {
        // The same extra as in onCreate; when it is absent, no request is made and no scan ever
        // starts.
        InstituteResponse instituteResponse = getIntent().getParcelableExtra("INSTITUTE");
        if (instituteResponse != null) {
            Connection.with(this, "get_attractions.php?institute_id=" + instituteResponse.getId())
                    .performNetworkCallForArray(new ArrayResponseCallback() {
                        @Override
                        public void onSuccess(JsonArray jsonArray) {
                            // Clearing first means that a repeated success replaces the candidates
                            // rather than appending duplicates.
                            attractionResponses.clear();
                            // Gson maps the JSON array to a typed list through the TypeToken; an
                            // empty array gives no candidates.
                            List<InstituteAttractionResponse> temp = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<InstituteAttractionResponse>>() {
                            }.getType());
                            attractionResponses.addAll(temp);
                            // A screen left before the answer came starts no scan.
                            if (!isDestroyed()) {
                                startScanning();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure, only a toast is shown; ranging never starts and the list
                            // stays empty.
                            Toast.makeText(InstituteAttractionsActivity.this, "Failed to fetch attractions", Toast.LENGTH_SHORT).show();
                        }
                    }, false);
        }
    }
}
