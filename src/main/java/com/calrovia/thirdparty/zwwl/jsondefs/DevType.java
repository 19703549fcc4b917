/*
 * Pairs a devType string with its displayName. Both are set through the only constructor, which
 * takes two arguments, and either can be replaced through the setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class DevType {
    String devType;
    String displayName;

    public DevType(String devType, String displayName) {
        this.devType = devType;
        this.displayName = displayName;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
