/*
 * Wraps one device's steps and calories with its id and a timestamp string. Both readings are
 * nested under data through UploadStepsAndCaloriesData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
 * @Desc 上传的步数及卡路里
 */
public class UploadStepsAndCalories {

    /**
     * This is the only constructor. With no no-argument form, devId, datetime and data are all
     * given at creation, and any of them may be null.
     */
    public UploadStepsAndCalories(String devId, String datetime, UploadStepsAndCaloriesData uploadStepsAndCaloriesData) {
        super();
        this.devId = devId;
        this.datetime = datetime;
        this.data = uploadStepsAndCaloriesData;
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
    private UploadStepsAndCaloriesData data;

    public String getDevId() {
        return devId;
    }

    public String getDatetime() {
        return datetime;
    }

    public UploadStepsAndCaloriesData getData() {
        return data;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setData(UploadStepsAndCaloriesData data) {
        this.data = data;
    }

}
