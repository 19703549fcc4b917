/*
 * Response holder with a code string, a datetime string and a RetCowNewFuncStatusRspData payload.
 * It is built through the three-argument constructor, or through the no-arg constructor followed
 * by the setters.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class RetCowNewFuncStatusRsp {
    String code;
    String datetime;
    /**
     * Null after the no-arg constructor until setData runs, so code reading
     * getData().getFuncList() must check getData() for null first.
     */
    RetCowNewFuncStatusRspData data;

    public RetCowNewFuncStatusRsp() {
    }

    public RetCowNewFuncStatusRsp(String code, String datetime, RetCowNewFuncStatusRspData data) {
        this.code = code;
        this.datetime = datetime;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getDatetime() {
        return datetime;
    }

    public RetCowNewFuncStatusRspData getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setData(RetCowNewFuncStatusRspData data) {
        this.data = data;
    }


}
