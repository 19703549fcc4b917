/*
 * Reply envelope pairing a code string with a BatRetCowNewFuncStatusRspData payload; the
 * no-argument constructor leaves both null until the setters fill them.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

public class BatRetCowNewFuncStatusRsp {
	String code;
	BatRetCowNewFuncStatusRspData data;
	public BatRetCowNewFuncStatusRsp(){
		
	}
	public BatRetCowNewFuncStatusRsp(String code, BatRetCowNewFuncStatusRspData data) {
		super();
		this.code = code;
		this.data = data;
	}
	public String getCode() {
		return code;
	}
	public BatRetCowNewFuncStatusRspData getData() {
		return data;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setData(BatRetCowNewFuncStatusRspData data) {
		this.data = data;
	}

	
}
