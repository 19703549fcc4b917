/*
 * Wraps one device's gateway position and distance together with the device id and a timestamp
 * string, nesting GWPosAndDistance under data. The only constructor takes all three values, so
 * every instance is built with them at once, though any of them may be null.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
 * @Desc 上传的网关位置及距离
 */
public class UploadGWPosAndDistance {

    public UploadGWPosAndDistance(String devId, String datetime, UploadGWPosAndDistanceData data) {
        super();
        this.devId = devId;
        this.datetime = datetime;
        this.data = data;
    }

    /**
     *    device id
     */
    private String devId;

    /**
     * yyyymmddhhmmss
     */
    private String datetime;

    /**
     * 具体的数据
     */
    private UploadGWPosAndDistanceData data;

    public String getDevId() {
        return devId;
    }

    public String getDatetime() {
        return datetime;
    }

    public UploadGWPosAndDistanceData getData() {
        return data;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setData(UploadGWPosAndDistanceData data) {
        this.data = data;
    }

}
