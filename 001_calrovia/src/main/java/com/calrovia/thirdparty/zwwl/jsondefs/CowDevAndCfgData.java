package com.calrovia.thirdparty.zwwl.jsondefs;

public class CowDevAndCfgData {

    String devId;

    String energyCycleValue;
    String lowbatterythr;
    String stepsCycleValue;

    public CowDevAndCfgData() {
    }

    public CowDevAndCfgData(String devId, String energyCycleValue, String lowbatterythr, String stepsCycleValue) {
        this.devId = devId;
        this.energyCycleValue = energyCycleValue;
        this.lowbatterythr = lowbatterythr;
        this.stepsCycleValue = stepsCycleValue;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getEnergyCycleValue() {
        return energyCycleValue;
    }

    public String getLowbatterythr() {
        return lowbatterythr;
    }

    public void setEnergyCycleValue(String energyCycleValue) {
        this.energyCycleValue = energyCycleValue;
    }

    public void setLowbatterythr(String lowbatterythr) {
        this.lowbatterythr = lowbatterythr;
    }

    public String getStepsCycleValue() {
        return stepsCycleValue;
    }

    public void setStepsCycleValue(String stepsCycleValue) {
        this.stepsCycleValue = stepsCycleValue;
    }


}
