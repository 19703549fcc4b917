/*
 * Mutable wrapper around a single DevTemp value, which is set by the constructor or the setter and
 * is null until then.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatchUploadTemp {
    DevTemp temhumdata;

    public BatchUploadTemp() {
    }

    public BatchUploadTemp(DevTemp temhumdata) {
        this.temhumdata = temhumdata;
    }


    public DevTemp getTemhumdata() {
        return temhumdata;
    }

    public void setTemhumdata(DevTemp temhumdata) {
        this.temhumdata = temhumdata;
    }
}
