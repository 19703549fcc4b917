/*
 * Record of one devId and a datetime string together with a DevLocationAndBattery. It has no
 * no-arg constructor, so every instance comes from the three-argument constructor, and the setters
 * can replace any field later.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevAndGpsData {

    String devId;
    /**
     * A plain String with no format enforced here.
     */
    String datetime;
    DevLocationAndBattery all;


    public DevAndGpsData(String devId, String datetime, DevLocationAndBattery all) {
        this.devId = devId;
        this.datetime = datetime;
        this.all = all;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public DevLocationAndBattery getAll() {
        return all;
    }

    public void setAll(DevLocationAndBattery all) {
        this.all = all;
    }
}
