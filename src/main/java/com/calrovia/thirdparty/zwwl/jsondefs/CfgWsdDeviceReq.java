/*
 * Request that pairs a target devId with a CfgWsdDevice carried under the control field.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class CfgWsdDeviceReq {
    String devId;
    /**
     * Null after the no-arg constructor until setControl runs, and no null check happens anywhere
     * in this class.
     */
    CfgWsdDevice control;

    public CfgWsdDeviceReq() {
    }

    public CfgWsdDeviceReq(String devId, CfgWsdDevice control) {
        this.devId = devId;
        this.control = control;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public CfgWsdDevice getControl() {
        return control;
    }

    public void setControl(CfgWsdDevice control) {
        this.control = control;
    }
}
