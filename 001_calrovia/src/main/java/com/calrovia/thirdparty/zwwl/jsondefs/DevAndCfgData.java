package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevAndCfgData {

    String devId;
    String cfgmode;
    String movethr;
    String energyCycleValue;
    String lowbatterythr;
    public DevAndCfgData() {
    }

    public DevAndCfgData(String devId, String cfgmode, String movethr, String energyCycleValue, String lowbatterythr) {
        this.devId = devId;
        this.cfgmode = cfgmode;
        this.movethr = movethr;
        this.energyCycleValue = energyCycleValue;
        this.lowbatterythr = lowbatterythr;
    }

    public String getDevId() {

        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getCfgmode() {
        return cfgmode;
    }

    public void setCfgmode(String cfgmode) {
        this.cfgmode = cfgmode;
    }

    public String getMovethr() {
        return movethr;
    }

    public void setMovethr(String movethr) {
        this.movethr = movethr;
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

}
