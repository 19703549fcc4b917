package com.calrovia.thirdparty.zwwl.jsondefs;

public class LocationAndStepsAndBatteryData {
    DevLocation location;
    StepsData steps;
    BatterythrData batterythr;

    public LocationAndStepsAndBatteryData() {
    }

    public LocationAndStepsAndBatteryData(DevLocation location, StepsData steps, BatterythrData batterythr) {
        this.location = location;
        this.steps = steps;
        this.batterythr = batterythr;
    }

    public DevLocation getLocation() {
        return location;
    }

    public void setLocation(DevLocation location) {
        this.location = location;
    }

    public StepsData getSteps() {
        return steps;
    }

    public void setSteps(StepsData steps) {
        this.steps = steps;
    }

    public BatterythrData getBatterythr() {
        return batterythr;
    }

    public void setBatterythr(BatterythrData batterythr) {
        this.batterythr = batterythr;
    }
}
