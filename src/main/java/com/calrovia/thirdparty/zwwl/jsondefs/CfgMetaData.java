/*
 * Describes one configuration item through six String attributes. There is no no-arg constructor,
 * so every instance comes from the six-argument constructor, and the setters may change any
 * attribute afterwards.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class CfgMetaData {
    String name;
    String type;
    String displayName;
    String cfgValue;
    String valueRange;
    String rwAttr;

    /**
     * Parameter order is name, type, displayName, cfgValue, valueRange, rwAttr. All are Strings,
     * so a swapped pair compiles silently; valueRange and rwAttr are stored as given, with no
     * parsing and no check of cfgValue against them.
     */
    public CfgMetaData(String name, String type, String displayName, String cfgValue, String valueRange, String rwAttr) {
        this.name = name;
        this.type = type;
        this.displayName = displayName;
        this.cfgValue = cfgValue;
        this.valueRange = valueRange;
        this.rwAttr = rwAttr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCfgValue() {
        return cfgValue;
    }

    public void setCfgValue(String cfgValue) {
        this.cfgValue = cfgValue;
    }

    public String getValueRange() {
        return valueRange;
    }

    public void setValueRange(String valueRange) {
        this.valueRange = valueRange;
    }

    public String getRwAttr() {
        return rwAttr;
    }

    public void setRwAttr(String rwAttr) {
        this.rwAttr = rwAttr;
    }
}
