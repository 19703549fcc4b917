package com.calrovia.thirdparty.zwwl.jsondefs;

public class QueryCowCfgData {

    String energyCycleValue;
    String lowbatterythr;
    String stepsCycleValue;
    public QueryCowCfgData() {
    }

    public QueryCowCfgData(String energyCycleValue, String lowbatterythr, String stepsCycleValue) {
        this.energyCycleValue = energyCycleValue;
        this.lowbatterythr = lowbatterythr;
        this.stepsCycleValue = stepsCycleValue;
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
