/*
 * Exposes device registration over HTTP, turning each call into an AddDeviceReq and handing it to
 * the listener registered in ZwwlInst. A GET first passes HttpRspDefs.checkSignedGet and then
 * builds the request from fixed device id and type pairs. A POST reads the JSON body, checks its
 * signature with ZwwlAuth, parses it and requires a device type. Both methods write the listener's
 * result through HttpRspDefs.sendProcRsltRsp and map each failure to an error code.
 */
package com.calrovia.thirdparty.zwwl.httpreq;

import com.alibaba.fastjson.JSON;
import com.calrovia.thirdparty.IReqListener;
import com.calrovia.thirdparty.ReqProcRslt;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.init.ZwwlInst;
import com.calrovia.thirdparty.zwwl.jsondefs.AddDeviceReq;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlAuth;
import com.calrovia.util.RequestBodyReader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddDeviceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Logger logger= LoggerFactory.getLogger(AddDeviceHandler.class);

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// When checkSignedGet reports failure the method stops here and writes nothing more.
		if (!HttpRspDefs.checkSignedGet(request, response)) {
			return;
		}
		String devid = request.getParameter("devid");
		String devType = request.getParameter("devType");
		String requestType=request.getParameter("type");
		String id=request.getParameter("id");
		// The devid and devType values read above are always overwritten, so only "type" and "id"
		// matter. "asset" with id "30" (any case) picks the first pair, any other id including a
		// missing one picks the second, "gateway" picks its own pair, and any other or missing
		// type falls to the last pair.
		if("asset".equals(requestType))
		{
			if("30".equalsIgnoreCase(id))
			{
				devid="004A770211030030";
				devType="100-00035";
			}
			else
			{
				devid="004A770211030052";
				devType="100-00036";
			}
		}
		else if("gateway".equals(requestType))
		{
			devid="19155318";
			devType="MTCDT-H5-210A";
		}
		else
		{
			devid="004a770211060001";
			devType="100-00051";
		}
			
		logger.info("zwwl: AddDevice doGet");
		AddDeviceReq upMsg = new AddDeviceReq(devid, devType);
		
		// The listener is looked up on every request; null means none is registered, which is
		// answered with ERROR_ACCESS_DENY.
		IReqListener listener = ZwwlInst.getReqHandler();
		if (listener == null)
		{
			logger.error("no listener of zwwl, ignored");

			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		
		ReqProcRslt rslt = new ReqProcRslt();
		ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
		// Only the reply is guarded, so an exception thrown by handleRequest is not caught here
		// and leaves doGet.
		try {
			HttpRspDefs.sendProcRsltRsp(response, type, rslt);
		} catch (Exception e) {
			logger.error("zwwl adddevice answer error {}", e.getMessage());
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
			// The body is read once and the same string feeds both the signature check and the
			// parser, so it must be read before the check.
			String inputStr=RequestBodyReader.read(request);
			
			logger.info("zwwl adddevice: {} ts-{} tenantId-{}", inputStr,ts,tenantId);

			boolean checkResult=ZwwlAuth.check(tenantId,signInfo,inputStr,ts,request.getRequestURI());
			if(checkResult)
			{
				AddDeviceReq upMsg=null;
				try
				{
					// A parse failure is answered with ERROR_INVALID_PARA and stops here, before
					// any dispatch.
					upMsg=JSON.parseObject(inputStr, AddDeviceReq.class);
				}
				catch (Exception e) {
					logger.error("zwwl adddevice error {} - {}",e.getMessage(),inputStr);

					HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
					return;
				}
				
				// Only devType must be non-null and non-empty; devId is logged but not validated.
				if(upMsg.getDevType()==null||upMsg.getDevType().equalsIgnoreCase(""))
				{
					logger.error("the devType {} in AddDeviceReq!",upMsg.getDevType());
					HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
					return;
					
				}
				logger.info("devid {} in addDevice",upMsg.getDevId());
				ReqProcRslt rslt = new ReqProcRslt();
				ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
				HttpRspDefs.sendProcRsltRsp(response, type, rslt);
			}
			else
			{
				HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			}
		}
		catch (Exception e) {
			// Any other exception from reading, checking, dispatching or replying is answered with
			// NOEXIST_NO_RESP, where the other two handlers use ERROR_INVALID_PARA.
			logger.error("err on zwwl adddevice {}",e.getMessage());
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.NOEXIST_NO_RESP));	
		}
	}
}
