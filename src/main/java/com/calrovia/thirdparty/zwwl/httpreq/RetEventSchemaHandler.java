/*
 * Answers a request for a device's event schema by building a RetEventSchemaReq, passing it to the
 * listener from ZwwlInst, and writing the listener's result through HttpRspDefs.sendProcRsltRsp.
 * The @WebServlet annotation serves the class at /RetEventSchemaHandler. A GET needs
 * HttpRspDefs.checkSignedGet to pass. A POST needs its JSON body to pass ZwwlAuth.check before it
 * is parsed. A missing listener yields ERROR_ACCESS_DENY, and malformed input yields
 * ERROR_INVALID_PARA.
 */
package com.calrovia.thirdparty.zwwl.httpreq;

import com.alibaba.fastjson.JSON;
import com.calrovia.thirdparty.IReqListener;
import com.calrovia.thirdparty.ReqProcRslt;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.init.ZwwlInst;
import com.calrovia.thirdparty.zwwl.jsondefs.RetEventSchemaReq;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlAuth;
import com.calrovia.util.RequestBodyReader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet implementation class RetEventSchemaHandler
 */
@WebServlet("/RetEventSchemaHandler")
public class RetEventSchemaHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;
    /**
     * Static, so every instance of this servlet writes through one logger.
     */
    static Logger logger = LoggerFactory.getLogger(RetEventSchemaHandler.class);

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if (!HttpRspDefs.checkSignedGet(request, response)) {
			return;
		}
		String devId = request.getParameter("devid");
		String devType=request.getParameter("type");
		String id=request.getParameter("id");
		// Every branch assigns devId, so only type and id choose the device. With type=asset,
		// id=30 gives the first asset id, and any other or missing id gives the second. Type
		// gateway, or any other type, gives its own fixed id.
		if("asset".equals(devType)){
			if("30".equals(id)){
				devId = "004A770211030030";
			}else{
				devId = "004A770211030052";
			}
		}
		else if("gateway".equals(devType)){
			devId="19155318";
		}else {
			devId = "004A770211060001";
		}
		
		logger.info("zwwl: retEventSchema doGet");
		RetEventSchemaReq upMsg = new RetEventSchemaReq(devId);
		IReqListener listener = ZwwlInst.getReqHandler();
		if (listener == null) {
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		ReqProcRslt rslt = new ReqProcRslt();
		ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
		
		// Errors while writing the answer are logged and swallowed.
		try {
			HttpRspDefs.sendProcRsltRsp(response, type, rslt);
		} catch (Exception e) {
			logger.error("zwwl retEventSchema answer error {}", e.getMessage());
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		 
		String tenantId = request.getHeader("tenantId");
		String ts = request.getHeader("ts");
		String signInfo = request.getHeader("signInfo");
		
		// Refuses with ERROR_ACCESS_DENY before the body is read.
		IReqListener listener = ZwwlInst.getReqHandler();
		if (listener == null) {
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		try {
			String inputStr = RequestBodyReader.read(request);
			logger.info("zwwl retEventSchema: {} ts-{} tenantId-{}", inputStr, ts, tenantId);
			// The raw body, the tenantId, ts and signInfo headers, and the request URI all go into
			// the check, so the body is read once as a string and verified before it is parsed.
			boolean checkResult = ZwwlAuth.check(tenantId, signInfo, inputStr, ts, request.getRequestURI());
			if (checkResult) {
				RetEventSchemaReq upMsg = null;
				try {
					// A parse failure is logged with the raw input and answers ERROR_INVALID_PARA.
					upMsg = JSON.parseObject(inputStr, RetEventSchemaReq.class);
				} catch (Exception e) {
					logger.error("zwwl retEventSchema error {} - {}", e.getMessage(), inputStr);
					HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
					return;
				}
				ReqProcRslt rslt = new ReqProcRslt();
				ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
				HttpRspDefs.sendProcRsltRsp(response, type, rslt);
				
			} else {
				HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			}
		} catch (Exception e) {
			// This catch covers body reading, the signature check, the listener and the reply, and
			// each of these answers ERROR_INVALID_PARA.
			logger.error("err on zwwl retEventSchema {}", e.getMessage());
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
		}
	}

}
