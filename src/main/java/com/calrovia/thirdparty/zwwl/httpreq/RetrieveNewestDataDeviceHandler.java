/*
 * Exposes a "newest data" query over HTTP that wraps a device id and a data selector in a
 * RetrieveNewestDataReq for the listener registered in ZwwlInst. A GET passes the signed-GET check
 * and uses fixed ids chosen by the "type" and "id" parameters. A POST verifies the body signature
 * with ZwwlAuth and dispatches the parsed body unchanged. Both send the listener's result with
 * sendProcRsltRsp.
 */
package com.calrovia.thirdparty.zwwl.httpreq;

import com.alibaba.fastjson.JSON;
import com.calrovia.thirdparty.IReqListener;
import com.calrovia.thirdparty.ReqProcRslt;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.init.ZwwlInst;
import com.calrovia.thirdparty.zwwl.jsondefs.RetrieveNewestDataReq;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlAuth;
import com.calrovia.util.RequestBodyReader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetrieveNewestDataDeviceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Logger logger= LoggerFactory.getLogger(RetrieveNewestDataDeviceHandler.class);

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Returns early, writing nothing more, when the signed-GET check fails.
		if (!HttpRspDefs.checkSignedGet(request, response)) {
			return;
		}
		// Both query values are replaced below: every branch sets data to "all" and picks a fixed
		// devId from "type", with "id" used only for "asset".
		String devId = request.getParameter("devid");
		String data = request.getParameter("data");
		String requestType=request.getParameter("type");
		String id=request.getParameter("id");
		if("asset".equals(requestType))
		{
			if("30".equals(id))
			{
				devId="004A770211030030";
			}
			else
			{
				devId="004A770211030052";
			}
			data="all";
		}
		else if("gateway".equals(requestType))
		{
			devId="19155318";
			data="all";
		}
		else
		{
			devId="004A770211060001";
			data="all";
		}
		
		logger.info("zwwl: retrieveNewestDataDevi doGet");
		// Unlike the other two GET handlers, the message itself is built only after this check
		// succeeds.
		IReqListener listener = ZwwlInst.getReqHandler();

		if (listener == null)
		{
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		
		RetrieveNewestDataReq upMsg = new RetrieveNewestDataReq(devId, data);
		ReqProcRslt rslt = new ReqProcRslt();
		// Only the reply is guarded by the try below, so an exception from handleRequest leaves
		// doGet.
		ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
		try {

			HttpRspDefs.sendProcRsltRsp(response, type, rslt);

		} catch (Exception e) {
			logger.error("zwwl retrieveNewestDataDevice answer error {}", e.getMessage());
		}
	}
		
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String tenantId=request.getHeader("tenantId");
		String ts=request.getHeader("ts");
		String signInfo=request.getHeader("signInfo");
		
		IReqListener listener = ZwwlInst.getReqHandler();
		
		if (listener == null)
		{
			logger.error("no listener of zwwl, ignored");

			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		
		try
		{
			// The body string is read once and reused for both the signature check and the parse.
			String inputStr=RequestBodyReader.read(request);
			logger.info("zwwl retrieveNewestDataDevice: {} ts-{} tenantId-{}", inputStr,ts,tenantId);

			boolean checkResult=ZwwlAuth.check(tenantId,signInfo,inputStr,ts,request.getRequestURI());
			
			if(checkResult)
			{
				RetrieveNewestDataReq upMsg=null;
				try
				{
					// A body that fails to parse is answered with ERROR_INVALID_PARA.
					upMsg= JSON.parseObject(inputStr, RetrieveNewestDataReq.class);
				}
				catch (Exception e) {
					logger.error("zwwl retrieveNewestDataDevice error {} - {}",e.getMessage(),inputStr);

					HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
					return;
				}
				
				// No field of the parsed request is validated before dispatch, unlike the other
				// two POST handlers.
				ReqProcRslt rslt = new ReqProcRslt();
				ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
				// The result type is logged before it is turned into the HTTP reply.
				logger.info("RetrieveNewestDataDeviceHandler get the type {}",type);
				HttpRspDefs.sendProcRsltRsp(response, type, rslt);	
			}
			else
			{
				HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			}
	}
	catch (Exception e) {
		// Exceptions from reading, checking, dispatching or replying all map to
		// ERROR_INVALID_PARA.
		logger.error("err on zwwl retrieveNewestDataDevice {}",e.getMessage());
		HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
	}
	}
}
