/*
 * Mutable holder for a group of device configuration values, each kept as a String. It is filled
 * either all at once through the five-argument constructor or one field at a time through the
 * setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class CfgDevice {
    //  可配置运动模式和定位周期
    String cfgmode;
    /**
     * Every value here, including the cycle and threshold ones, is plain text, so nothing is
     * parsed or range-checked and callers must supply the exact form the receiver expects.
     */
    String movethr;
    String energyCycleValue;
    String lowbatterythr;
    String stepsCycleValue;

    public CfgDevice() {
    }

    /**
     * Argument order is cfgmode, movethr, energyCycleValue, lowbatterythr, stepsCycleValue. All
     * five are Strings, so swapping two still compiles and stores each value in the wrong field.
     */
    public CfgDevice(String cfgmode, String movethr, String energyCycleValue, String lowbatterythr, String stepsCycleValue) {
        this.cfgmode = cfgmode;
        this.movethr = movethr;
        this.energyCycleValue = energyCycleValue;
        this.lowbatterythr = lowbatterythr;
        this.stepsCycleValue = stepsCycleValue;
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

    public void setEnergyCycleValue(String energyCycleValue) {
        this.energyCycleValue = energyCycleValue;
    }

    public String getLowbatterythr() {
        return lowbatterythr;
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
