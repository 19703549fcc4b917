/*
 * Carries a list of configuration metadata as a response body, keeping the caller's list reference
 * directly with no copy or null check.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

import java.util.List;

public class RetFuncSchemaDataRspData {
	List<CfgMetaData> funcList;

	public RetFuncSchemaDataRspData(List<CfgMetaData> funcList) {
		this.funcList = funcList;
	}

	public List<CfgMetaData> getFuncList() {
		return funcList;
	}

	public void setFuncList(List<CfgMetaData> funcList) {
		this.funcList = funcList;
	}


}
