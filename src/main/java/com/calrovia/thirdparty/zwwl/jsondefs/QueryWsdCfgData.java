/*
 * Holds the highest and lowest Temp and Huma values as Strings with no devId, the same four values
 * DevAndWsdCfgData carries alongside one. Instances come only from the four-argument constructor.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class QueryWsdCfgData {
    String highestTemp;
    String lowestTemp;
    String highestHuma;
    String lowestHuma;

    /**
     * Order is highestTemp, lowestTemp, highestHuma, lowestHuma, the same as in CfgWsdDevice.
     * Values are stored as given, with no numeric parsing and no check of low against high.
     */
    public QueryWsdCfgData(String highestTemp, String lowestTemp, String highestHuma, String lowestHuma) {
        this.highestTemp = highestTemp;
        this.lowestTemp = lowestTemp;
        this.highestHuma = highestHuma;
        this.lowestHuma = lowestHuma;
    }

    public String getHighestTemp() {
        return highestTemp;
    }

    public void setHighestTemp(String highestTemp) {
        this.highestTemp = highestTemp;
    }

    public String getLowestTemp() {
        return lowestTemp;
    }

    public void setLowestTemp(String lowestTemp) {
        this.lowestTemp = lowestTemp;
    }

    public String getHighestHuma() {
        return highestHuma;
    }

    public void setHighestHuma(String highestHuma) {
        this.highestHuma = highestHuma;
    }

    public String getLowestHuma() {
        return lowestHuma;
    }

    public void setLowestHuma(String lowestHuma) {
        this.lowestHuma = lowestHuma;
    }
}
