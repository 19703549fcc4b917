/*
 * Holder for one uploadDataCycleValue, kept as an unparsed String in a private field that is
 * reachable only through the getter and setter.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class CfgGateway {
    private String uploadDataCycleValue;

    public CfgGateway() {
    }

    public CfgGateway(String uploadDataCycleValue) {
        this.uploadDataCycleValue = uploadDataCycleValue;
    }

    public String getUploadDataCycleValue() {
        return uploadDataCycleValue;
    }

    public void setUploadDataCycleValue(String uploadDataCycleValue) {
        this.uploadDataCycleValue = uploadDataCycleValue;
    }
}
