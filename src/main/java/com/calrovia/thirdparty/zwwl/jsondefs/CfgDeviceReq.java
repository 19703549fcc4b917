/*
 * Request that pairs a target devId with a CfgDevice carried under the control field.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class CfgDeviceReq {
    String devId;
    /**
     * Null after the no-arg constructor until setControl runs, and neither the constructor nor the
     * setter checks for null.
     */
    CfgDevice control;

    public CfgDeviceReq() {
    }

    public CfgDeviceReq(String devId, CfgDevice control) {
        this.devId = devId;
        this.control = control;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public CfgDevice getControl() {
        return control;
    }

    public void setControl(CfgDevice control) {
        this.control = control;
    }
}
