/*
 * Request holding a single devId; the one-argument constructor stores its dev parameter there.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DelDeviceReq {
    String devId;

    public DelDeviceReq() {
    }

    public DelDeviceReq(String dev) {
        this.devId = dev;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
