/*
 * Mutable holder that ties a devId string to a list of BatchUploadWsdList entries, with a toString
 * that renders both.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class BatchUploadWsdData {
    String devId;
    List<BatchUploadWsdList> datas;

    public BatchUploadWsdData() {
    }

    public BatchUploadWsdData(String devId,List<BatchUploadWsdList> datas) {
        this.devId = devId;
        this.datas = datas;
    }


    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;

    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes this
     * object's contents.
     */
    public List<BatchUploadWsdList> getDatas() {
        return datas;
    }

    public void setDatas(List<BatchUploadWsdList> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        // Prints as BatchUploadData [devId=d1, datas=[...]], so the label differs from the class
        // name; the list prints through its own toString, and a null field prints as null.
        return "BatchUploadData [devId=" + devId + ", datas=" + datas + "]";
    }



}
