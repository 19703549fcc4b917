/*
 * Mutable pairing of a DevLocation with a BatterythrData, the type DevAndGpsData holds in its all
 * field. Both fields start null after the no-arg constructor, and the getters return the stored
 * references.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevLocationAndBattery {

    DevLocation location;
    BatterythrData batterythr;

    public DevLocationAndBattery() {
    }

    public DevLocationAndBattery(DevLocation location, BatterythrData batterythr) {
        this.location = location;
        this.batterythr = batterythr;
    }

    public DevLocation getLocation() {
        return location;
    }

    public BatterythrData getBatterythr() {
        return batterythr;
    }

    public void setLocation(DevLocation location) {
        this.location = location;
    }

    public void setBatterythr(BatterythrData batterythr) {
        this.batterythr = batterythr;
    }

}
