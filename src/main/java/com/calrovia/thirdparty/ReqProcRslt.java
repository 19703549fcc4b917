/*
 * Carries a request's answer back from the listener: a string or an object on success, a string or
 * an object on failure, all null until set.
 */
package com.calrovia.thirdparty;

/*
 * filled by the IReqListener; which member is used depends on the ReqProcRsltType returned
 * */
public class ReqProcRslt {
	String resp = null;
	/**
	 * ExampleListener puts either a single device's upload or the collection of all uploads here.
	 */
	Object respObj = null;
	String errInfo = null;
	Object errObj = null;

	public String getResp() {
		return resp;
	}

	public void setResp(String resp) {
		this.resp = resp;
	}

	public Object getRespObj() {
		return respObj;
	}

	public void setRespObj(Object respObj) {
		this.respObj = respObj;
	}

	public String getErrInfo() {
		return errInfo;
	}

	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}

	public Object getErrObj() {
		return errObj;
	}

	public void setErrObj(Object errObj) {
		this.errObj = errObj;
	}
}
