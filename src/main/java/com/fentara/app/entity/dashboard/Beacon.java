/*
 * Holds a beacon's identity as a UUID plus major and minor numbers; getUuid and getProximityUuid
 * both return the same stored UUID.
 */
package com.fentara.app.entity.dashboard;

import java.util.UUID;

public class Beacon {

    private UUID uuid;
    private int majorNumber;
    private int minorNumber;

    public Beacon(UUID uuid, int major, int minor, String name, String uniqueId) {
        this.uuid = uuid;
        this.majorNumber = major;
        this.minorNumber = minor;
    }

    public int getMajorNumber() {
        return majorNumber;
    }

    public int getMinorNumber() {
        return minorNumber;
    }

    public UUID getUuid() {
        return uuid;
    }

    public UUID getProximityUuid() {
        return uuid;
    }
}
