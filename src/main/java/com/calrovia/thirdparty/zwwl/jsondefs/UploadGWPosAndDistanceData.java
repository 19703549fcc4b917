/*
 * Holds a single GWPosAndDistance, so that within an upload the reading sits one level below data.
 * It uses the field name gwPosAndDistance, the same name LocationAndStepsAndBatteryData uses.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
 * @Desc 包含 网关位置,距离 字段
 */
public class UploadGWPosAndDistanceData {

    private GWPosAndDistance gwPosAndDistance;

    public UploadGWPosAndDistanceData() {
        super();
    }

    public UploadGWPosAndDistanceData(GWPosAndDistance gwPosAndDistance) {
        super();
        this.gwPosAndDistance = gwPosAndDistance;
    }

    public GWPosAndDistance getGwPosAndDistance() {
        return gwPosAndDistance;
    }

    public void setGwPosAndDistance(GWPosAndDistance gwPosAndDistance) {
        this.gwPosAndDistance = gwPosAndDistance;
    }


}
