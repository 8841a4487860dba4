// Stand-in for the Kontakt beacon SDK (not on Maven Central): scans with Android's BluetoothLeScanner
// and reports each iBeacon (Apple manufacturer data 02 15 + UUID, major, minor, tx power) once per
// scan, when it is discovered, to the IBeaconListener on the main thread. Eddystone is not parsed.
package com.kontakt.sdk.android.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanMode;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.ble.manager.listeners.IBeaconListener;
import com.kontakt.sdk.android.ble.rssi.RssiCalculators;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class ProximityManager {
    private static final int APPLE = 0x004C;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Configuration configuration = new Configuration();
    private IBeaconListener iBeaconListener;
    private EddystoneListener eddystoneListener;
    private boolean connected;
    /** Non-null while scanning. */
    private BluetoothLeScanner scanner;
    /** UUID, major and minor of the beacons reported in the current scan. */
    private final Set<String> discovered = new HashSet<>();

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            byte[] d = record == null ? null : record.getManufacturerSpecificData(APPLE);
            if (d == null || d.length < 23 || d[0] != 0x02 || d[1] != 0x15) return;
            ByteBuffer b = ByteBuffer.wrap(d, 2, 21);
            UUID uuid = new UUID(b.getLong(), b.getLong());
            int major = b.getShort() & 0xFFFF;
            int minor = b.getShort() & 0xFFFF;
            final IBeaconDevice device = new IBeaconDevice(uuid, major, minor, result.getRssi(), b.get(),
                    result.getDevice().getAddress());
            final String id = uuid + "/" + major + "/" + minor;
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Every beacon comes with IBeaconRegion.EVERYWHERE, and no region filtering is
                    // done, unlike the region setup of the real SDK.
                    if (scanner != null && iBeaconListener != null && discovered.add(id))
                        iBeaconListener.onIBeaconDiscovered(device, IBeaconRegion.EVERYWHERE);
                }
            });
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    };

    ProximityManager() {
    }

    public void setIBeaconListener(IBeaconListener listener) {
        iBeaconListener = listener;
    }

    /**
     * The listener is only stored; nothing here ever calls it.
     */
    public void setEddystoneListener(EddystoneListener listener) {
        eddystoneListener = listener;
    }

    public Configuration configuration() {
        return configuration;
    }

    /** Calls back on the main thread, as the real SDK does once its service is bound. */
    public void connect(final OnServiceReadyListener listener) {
        connected = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onServiceReady();
            }
        });
    }

    /** Does nothing before connect, while already scanning, or without a scanner (Bluetooth off). */
    public void startScanning() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!connected || scanner != null || adapter == null) return;
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        ScanSettings settings = new ScanSettings.Builder().setScanMode(configuration.scanMode.settingsMode).build();
        scanner.startScan(new ArrayList<ScanFilter>(), settings, callback);
    }

    public void stopScanning() {
        if (scanner == null) return;
        scanner.stopScan(callback);
        scanner = null;
        discovered.clear();
    }

    /** Stops scanning and drops pending callbacks (a queued onServiceReady included). */
    public void disconnect() {
        stopScanning();
        connected = false;
        main.removeCallbacksAndMessages(null);
    }

    /** Takes the chained scan settings; only the scan mode is kept, for the scanner. */
    public static class Configuration {
        private ScanMode scanMode = ScanMode.BALANCED;

        public Configuration scanMode(ScanMode mode) {
            scanMode = mode;
            return this;
        }

        /**
         * This and the settings below are accepted and ignored; the real SDK applies them to its
         * scanning.
         */
        public Configuration scanPeriod(ScanPeriod period) {
            return this;
        }

        public Configuration activityCheckConfiguration(ActivityCheckConfiguration configuration) {
            return this;
        }

        public Configuration forceScanConfiguration(ForceScanConfiguration configuration) {
            return this;
        }

        public Configuration deviceUpdateCallbackInterval(long millis) {
            return this;
        }

        public Configuration rssiCalculator(RssiCalculators calculator) {
            return this;
        }

        public Configuration monitoringEnabled(boolean enabled) {
            return this;
        }

        public Configuration monitoringSyncInterval(int seconds) {
            return this;
        }
    }
}
