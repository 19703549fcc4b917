/*
 * Keeps one list of untyped entries per data category. There is a list for each reading kind found
 * in LocationAndStepsAndBatteryData, plus the extra lists all and gateway. Elements are declared
 * as Object, so nothing here limits what a list holds, and readers must cast or inspect each
 * entry. A list not set by the chosen constructor stays null rather than empty, so callers have to
 * tell null apart from an empty list.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

/**
 * @Desc 支持的数据类型列表
 */
public class SupportDataList {

    List<Object> location;
    List<Object> steps;
    List<Object> calories;
    List<Object> batterythr;
    List<Object> heartBeatAndBloodPre;
    List<Object> gwPosAndDistance;
    /**
     * all and gateway can only be set through their setters, because no constructor takes them.
     */
    List<Object> all;
    List<Object> gateway;

    public SupportDataList() {
        super();
    }

    /**
     * Sets location and battery only, so the other six lists stay null.
     */
    public SupportDataList(List<Object> location, List<Object> batterythr) {
        super();
        this.location = location;
        this.batterythr = batterythr;
    }

    /**
     * Adds steps to the two-list form. Calories, heartBeatAndBloodPre, gwPosAndDistance, all and
     * gateway stay null.
     */
    public SupportDataList(List<Object> location, List<Object> steps, List<Object> batterythr) {
        super();
        this.location = location;
        this.steps = steps;
        this.batterythr = batterythr;
    }

    /**
     * Sets the six reading categories in the same order as the full LocationAndStepsAndBatteryData
     * constructor. all and gateway still stay null.
     */
    public SupportDataList(List<Object> location, List<Object> steps, List<Object> calories,
                           List<Object> batterythr, List<Object> heartBeatAndBloodPre, List<Object> gwPosAndDistance) {
        super();
        this.location = location;
        this.steps = steps;
        this.calories = calories;
        this.batterythr = batterythr;
        this.heartBeatAndBloodPre = heartBeatAndBloodPre;
        this.gwPosAndDistance = gwPosAndDistance;
    }

    /**
     * Each getter returns the stored list reference itself, so a caller that changes the list also
     * changes what this object holds.
     */
    public List<Object> getLocation() {
        return location;
    }

    public List<Object> getSteps() {
        return steps;
    }

    public List<Object> getCalories() {
        return calories;
    }

    public List<Object> getBatterythr() {
        return batterythr;
    }

    public List<Object> getHeartBeatAndBloodPre() {
        return heartBeatAndBloodPre;
    }

    public List<Object> getGwPosAndDistance() {
        return gwPosAndDistance;
    }

    public List<Object> getAll() {
        return all;
    }

    public List<Object> getGateway() {
        return gateway;
    }

    /**
     * Each setter stores the given reference without copying it, so later changes to that list by
     * the caller show up here.
     */
    public void setLocation(List<Object> location) {
        this.location = location;
    }

    public void setSteps(List<Object> steps) {
        this.steps = steps;
    }

    public void setCalories(List<Object> calories) {
        this.calories = calories;
    }

    public void setBatterythr(List<Object> batterythr) {
        this.batterythr = batterythr;
    }

    public void setHeartBeatAndBloodPre(List<Object> heartBeatAndBloodPre) {
        this.heartBeatAndBloodPre = heartBeatAndBloodPre;
    }

    public void setGwPosAndDistance(List<Object> gwPosAndDistance) {
        this.gwPosAndDistance = gwPosAndDistance;
    }

    public void setAll(List<Object> all) {
        this.all = all;
    }

    public void setGateway(List<Object> gateway) {
        this.gateway = gateway;
    }

}
