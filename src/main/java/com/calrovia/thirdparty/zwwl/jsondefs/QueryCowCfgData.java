/*
 * Holds the three cow configuration values returned by a query, as strings and without a device
 * id. CowDevAndCfgData carries the same settings with devId.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
* @Desc字段说明，对象：牛；支持的命令报文类型：查询配置。
* 		Eg:  {"lowbatterythr":"15" , "energyCycleValue":"3" , "stepsCycleValue":"3"}
*/
public class QueryCowCfgData {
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


    public QueryCowCfgData() { }

    /**
     * The order is energyCycleValue, lowbatterythr, stepsCycleValue. This matches the
     * four-argument CowDevAndCfgData constructor with devId removed.
     */
    public QueryCowCfgData(String energyCycleValue, String lowbatterythr, String stepsCycleValue) {
        this.energyCycleValue = energyCycleValue;
        this.lowbatterythr = lowbatterythr;
        this.stepsCycleValue = stepsCycleValue;
    }


    /**
     * Sets only the battery threshold; both interval fields stay null.
     */
    public QueryCowCfgData(String lowbatterythr) {
        this.lowbatterythr = lowbatterythr;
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
