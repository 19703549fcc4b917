/*
 * Request wrapper that carries a list of BatchUploadWsdData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.ArrayList;
import java.util.List;

public class BatchUploadWsdDataReq {
    /**
     * Defaults to an empty ArrayList, so a no-arg instance returns an empty list; the list
     * constructor or the setter can still replace it, even with null.
     */
    List<BatchUploadWsdData> devs=new ArrayList<BatchUploadWsdData>();

    public BatchUploadWsdDataReq() {
    }

    public BatchUploadWsdDataReq(List<BatchUploadWsdData> devs) {
        this.devs = devs;
    }

    public List<BatchUploadWsdData> getDevs() {
        return devs;
    }

    public void setDevs(List<BatchUploadWsdData> devs) {
        this.devs = devs;
    }
}
