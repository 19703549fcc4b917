/*
 * Holder for one batterythr value kept as a raw String, so nothing is parsed or range-checked
 * here.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatteryListData {

    String batterythr;

    public BatteryListData() {
    }

    public BatteryListData(String batterythr) {
        this.batterythr = batterythr;
    }

    public String getBatterythr() {
        return batterythr;
    }

    public void setBatterythr(String batterythr) {
        this.batterythr = batterythr;
    }
}
