/*
 * Holds a list of queried configuration data for a response; the constructor and setter keep the
 * given list reference itself, null included.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class RetNewFuncStatusRspData{
	
	List<QueryCfgData> funcList;

	public RetNewFuncStatusRspData(List<QueryCfgData> funcList) {
		this.funcList = funcList;
	}

	public List<QueryCfgData> getFuncList() {
		return funcList;
	}

	public void setFuncList(List<QueryCfgData> funcList) {
		this.funcList = funcList;
	}
	
	

}
