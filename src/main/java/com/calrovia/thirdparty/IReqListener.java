package com.calrovia.thirdparty;

/**
 * Set on an IThirdpartyInst through setReqListener, here via ThirdpartyProxy.addReqListener.
 */
public interface IReqListener {
	
	/*
	 * caller should notify platform it is finished to handle a given request.
	 * Caller of this function should check return value, if that is SUCC_NO_RESP, 
	 * then the return object will be ignoered. if is SUCC_RESP_STR or FAIL_RESP_STR,
	 * it MUST be a string contains the response.
	 */
	public ReqProcRsltType handleRequest(Object request, ReqProcRslt result);

}
