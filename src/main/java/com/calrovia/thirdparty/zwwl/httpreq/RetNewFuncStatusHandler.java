/*
 * Handles a device function-status request: it authenticates the call, turns it into a
 * RetNewFuncStatusReq, passes it to the zwwl request listener and writes that listener's result
 * back as the HTTP response. POST is the normal path. The tenantId, ts and signInfo headers and
 * the raw body are checked by ZwwlAuth before the body is parsed. GET is a signed test entry that
 * builds the request from a fixed device number. Both paths depend on a listener being registered
 * in ZwwlInst beforehand; without one, the request is refused with ERROR_ACCESS_DENY.
 */
package com.calrovia.thirdparty.zwwl.httpreq;

import com.alibaba.fastjson.JSON;
import com.calrovia.thirdparty.IReqListener;
import com.calrovia.thirdparty.ReqProcRslt;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.init.ZwwlInst;
import com.calrovia.thirdparty.zwwl.jsondefs.RetNewFuncStatusReq;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlAuth;
import com.calrovia.util.RequestBodyReader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetNewFuncStatusHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;
	static Logger logger = LoggerFactory.getLogger(RetNewFuncStatusHandler.class);    
  
    public RetNewFuncStatusHandler() {
        super();
    }

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// A failed check ends the request before any parameter is read or the listener is
		// consulted.
		if (!HttpRspDefs.checkSignedGet(request, response)) {
			return;
		}
		//调试用的测试链接使用get，设备号按type和id固定取值
		   String devId=request.getParameter("devid");
		   String requestType=request.getParameter("type");
		   String id=request.getParameter("id");
		  // Example: type=asset with id=30 picks the first asset value, type=asset with any other
		  // or missing id picks the second, type=gateway picks the gateway value, and any other or
		  // missing type falls to the last value.
		  if("asset".equals(requestType)){
			  if("30".equals(id)){
				  devId="004A770211030030";
			  }else{
				  devId="004A770211030052";
			  }
		  }else if("gateway".equals(requestType)){
			  devId="19155318";
		  }else{
			  devId="004A770211060001";
		  }
		 logger.info("zwwl: retNewFuncStatus doGet");
		 RetNewFuncStatusReq upMsg = new RetNewFuncStatusReq(devId);
		 IReqListener listener = ZwwlInst.getReqHandler();
		 // Without a listener there is nothing to process the request, so the client is refused.
		 if(listener==null){
			 logger.error("no listener of zwwl, ignored");
			 HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		 }
		 ReqProcRslt rslt = new ReqProcRslt();
		 // handleRequest fills rslt in place and returns a result type, and sendProcRsltRsp needs
		 // both; an exception thrown here is not caught in this method.
		 ReqProcRsltType type=listener.handleRequest(upMsg, rslt);
		 // A failure while writing the reply is only logged, and no error response follows it.
		 try {
			HttpRspDefs.sendProcRsltRsp(response, type, rslt);
		} catch (Exception e) {
			logger.error("zwwl retNewFuncStatus answer error {}", e.getMessage());
		}	
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// getHeader returns null for an absent header, and that null is passed on to
		// ZwwlAuth.check unchanged.
		String tenantId = request.getHeader("tenantId");
		String ts = request.getHeader("ts");
		String signInfo = request.getHeader("signInfo");
		// The listener is looked up before the body is read, so a missing listener is refused
		// without reading or authenticating the body.
		IReqListener listener = ZwwlInst.getReqHandler();
		if(listener==null){
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		 }
		
		try {
			String inputStr = RequestBodyReader.read(request);
			logger.info("zwwl retNewFuncStatus: {} ts-{} tenantId-{}", inputStr, ts, tenantId);
			// The check covers the raw body text as received, the timestamp and the request URI,
			// so it has to run before parsing.
			boolean checkResult = ZwwlAuth.check(tenantId, signInfo, inputStr, ts, request.getRequestURI());
			if(checkResult){
				RetNewFuncStatusReq upMsg = null;
				try{
					 upMsg = JSON.parseObject(inputStr, RetNewFuncStatusReq.class);
				}catch(Exception e){					
					// A body that fails to parse gets ERROR_INVALID_PARA, while a failed signature
					// gets ERROR_ACCESS_DENY in the else branch.
					logger.error("zwwl retNewFuncStatus error {} - {}", e.getMessage(), inputStr);
					HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
					return;
				}
				ReqProcRslt rslt = new ReqProcRslt();
				ReqProcRsltType type= listener.handleRequest(upMsg, rslt);
				HttpRspDefs.sendProcRsltRsp(response, type, rslt);		
				
			}else{
				HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			}		
			
		}catch (Exception e) {
			// Any other exception, from reading the body, the auth check, the listener or the
			// reply, is logged and mapped to ERROR_INVALID_PARA.
			logger.error("err on zwwl retNewFuncStatus {}", e.getMessage());
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
		}		
		
	
	}

}
