/*
 * Request that pairs a devId with a CfgGateway carried under the control field.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class CfgGatewayReq {
    public CfgGatewayReq() {
    }

    public CfgGatewayReq(String devId, CfgGateway control) {
        this.devId = devId;
        this.control = control;
    }
    /**
     * These fields are declared after the constructors, which Java allows; both are private and
     * stay null after the no-arg constructor until the setters run.
     */
    private String devId;
    private CfgGateway control;

    public String getDevId() {
        return devId;
    }

    public CfgGateway getControl() {
        return control;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setControl(CfgGateway control) {
        this.control = control;
    }
}
