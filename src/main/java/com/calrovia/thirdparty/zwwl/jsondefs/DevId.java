/*
 * Pairs a devId with its displayName. Only the two-argument constructor exists, so both are given
 * at construction, and either can be replaced later through the setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevId {
    String devId;
    String displayName;

    public DevId(String devId, String displayName) {
        this.devId = devId;
        this.displayName = displayName;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
