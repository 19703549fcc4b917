/*
 * Carries a devId with the highest and lowest Temp and Huma values, all as Strings. It is built
 * only through the five-argument constructor and can be changed through the setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevAndWsdCfgData {
    String devId;
    String HighestTemp;
    String LowestTemp;
    String HighestHuma;
    String LowestHuma;

    public DevAndWsdCfgData(String devId, String highestTemp, String lowestTemp, String highestHuma, String lowestHuma) {
        this.devId = devId;
        // No this. prefix is needed because the parameter highestTemp differs in case from the
        // field HighestTemp. If a parameter here or in a setter were renamed to match its field
        // exactly, the line would assign the parameter to itself and the field would stay null.
        HighestTemp = highestTemp;
        LowestTemp = lowestTemp;
        HighestHuma = highestHuma;
        LowestHuma = lowestHuma;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getHighestTemp() {
        return HighestTemp;
    }

    public void setHighestTemp(String highestTemp) {
        HighestTemp = highestTemp;
    }

    public String getLowestTemp() {
        return LowestTemp;
    }

    public void setLowestTemp(String lowestTemp) {
        LowestTemp = lowestTemp;
    }

    public String getHighestHuma() {
        return HighestHuma;
    }

    public void setHighestHuma(String highestHuma) {
        HighestHuma = highestHuma;
    }

    public String getLowestHuma() {
        return LowestHuma;
    }

    public void setLowestHuma(String lowestHuma) {
        LowestHuma = lowestHuma;
    }
}
