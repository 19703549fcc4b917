/*
 * Wraps a list of QueryCowCfgData entries.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class RetCowNewFuncStatusRspData {
    /**
     * There is no default list, so this stays null after the no-arg constructor; the getter
     * returns the stored list itself, so a caller's edits to it show up here.
     */
    List<QueryCowCfgData> funcList;

    public RetCowNewFuncStatusRspData() {
    }

    public RetCowNewFuncStatusRspData(List<QueryCowCfgData> funcList) {

        this.funcList = funcList;
    }

    public List<QueryCowCfgData> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<QueryCowCfgData> funcList) {
        this.funcList = funcList;
    }
}
