/*
 * Holds a list of QueryWsdCfgData entries for a response; the constructor and setter store the
 * given list reference unchanged, with no copy or null check.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class RetWsdNewFuncStatusRspData{
	
	List<QueryWsdCfgData> funcList;

	public RetWsdNewFuncStatusRspData(List<QueryWsdCfgData> funcList) {
		this.funcList = funcList;
	}

	public List<QueryWsdCfgData> getFuncList() {
		return funcList;
	}

	public void setFuncList(List<QueryWsdCfgData> funcList) {
		this.funcList = funcList;
	}
	
	

}
