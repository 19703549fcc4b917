package com.calrovia.thirdparty;

/*
 * Define the response action required by messag eprocessor.
 * MUST check the ReqProcRst, then according to ReqProcRst get response message
 */
public enum ReqProcRsltType{

	/*
	 * success to process the received request, and the response json string is stored
	 * in resp field of ReqProcRslt
	 */
	SUCC_RESP_STR,
	
	/*
	 * success to process the received request, response object can be fetched
	 * from ReqProcRslt 
	 */
	SUCC_RESP_OBJ,

	/*
	 * success to process the received request, and the response object is 
	 * null, no response is required.
	 */
	SUCC_NO_RESP,
	
	/*
	 * fail to process the received request, and message is stored in errInfo 
	 * of ReqProcRslt
	 */
	FAIL_RESP_STR,
	/*
	 * fail to process the received request,and reason can be fetchd from ReqProcRslt
	 */
	ERROR_RESP_OBJ,
	
	/*
	 * fail to process the received request, no response is required. Response action
	 * is totally i charge of the function entry.
	 */
	FAIL_NO_RESP,
	
	/**
	 * These three values have no description. Like the other NO_RESP values, they are not among
	 * the types IReqListener requires to carry a response string, which applies only to
	 * SUCC_RESP_STR and FAIL_RESP_STR.
	 */
	NOTADD_NO_RESP,
	
	NOEXIST_NO_RESP,
	
	COPYADD_NO_RESP
	
}
