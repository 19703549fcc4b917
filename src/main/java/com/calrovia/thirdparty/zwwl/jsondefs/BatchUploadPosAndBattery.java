/*
 * Mutable holder pairing a DevLocation with a BatterythrData, filled either by the two-argument
 * constructor or by the no-arg constructor followed by the setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatchUploadPosAndBattery {
    /**
     * Both fields are package-private and stay null until set, and the getters hand back the
     * stored references unchanged.
     */
    DevLocation location;
    BatterythrData batterythr;

    public BatchUploadPosAndBattery() {
    }

    public BatchUploadPosAndBattery(DevLocation location, BatterythrData batterythr) {
        this.location = location;
        this.batterythr = batterythr;
    }


    public DevLocation getLocation() {
        return location;
    }

    public void setLocation(DevLocation location) {
        this.location = location;
    }

    public BatterythrData getBatterythr() {
        return batterythr;
    }

    public void setBatterythr(BatterythrData batterythr) {
        this.batterythr = batterythr;
    }
}
