/*
 * Carries a device id and three cow configuration values. Every value is kept as a string, so any
 * numeric parsing and range checking happens wherever these values are read. It holds the same
 * settings as QueryCowCfgData, with devId added.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
* @Desc 对象：牛；支持的命令报文类型：修改配置。触发：平台下发修改牛类型相关的配置。
* 		Eg: {"devId":"006492521003abf1" , "lowbatterythr":"15" , "energyCycleValue":"3" , "stepsCycleValue":"3"}
*/
public class CowDevAndCfgData {

    /**
     * Identifies the device that the configuration values apply to.
     */
    String devId;
    /**
     * 电量低于xx%上报
     */
    String lowbatterythr;
    /**
     * 能量上报间隔 分钟
     */
    String energyCycleValue;
    /**
     * 步数上报间隔 分钟
     */
    String stepsCycleValue;


    public CowDevAndCfgData() {
    }

    /**
     * The parameter order is devId, energyCycleValue, lowbatterythr, stepsCycleValue. This differs
     * from the field order and from the sample JSON, so positional string arguments must follow
     * this list.
     */
    public CowDevAndCfgData(String devId, String energyCycleValue, String lowbatterythr, String stepsCycleValue) {
        this.devId = devId;
        this.energyCycleValue = energyCycleValue;
        this.lowbatterythr = lowbatterythr;
        this.stepsCycleValue = stepsCycleValue;
    }


    /**
     * Sets only the id and the battery threshold, and leaves energyCycleValue and stepsCycleValue
     * null.
     */
    public CowDevAndCfgData(String devId, String lowbatterythr) {
        this.devId = devId;
        this.lowbatterythr = lowbatterythr;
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
