/*
 * Record tying a devId and a datetime string to a DevTemp value. With no no-arg constructor, every
 * instance comes from the three-argument constructor.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevAndTempData {


    String devId;
    /**
     * Kept as an unparsed String; no format is checked.
     */
    String datetime;
    DevTemp all;


    public DevAndTempData(String devId, String datetime, DevTemp all) {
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

    public DevTemp getAll() {
        return all;
    }

    public void setAll(DevTemp all) {
        this.all = all;
    }
}
