/*
 * Servlet that turns a request into a BatRetNewFuncStatusReq and passes it to the request listener
 * registered with ZwwlInst. It then writes that listener's result as the HTTP response through
 * HttpRspDefs.sendProcRsltRsp. POST reads the JSON body, checks it against the signature headers
 * with ZwwlAuth and parses it into the request. GET, once HttpRspDefs.checkSignedGet accepts it,
 * builds a request for a fixed pair of device ids chosen by the type and id parameters. Both paths
 * answer ERROR_ACCESS_DENY when no listener is registered.
 */
package com.calrovia.thirdparty.zwwl.httpreq;

import com.alibaba.fastjson.JSON;
import com.calrovia.thirdparty.IReqListener;
import com.calrovia.thirdparty.ReqProcRslt;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.init.ZwwlInst;
import com.calrovia.thirdparty.zwwl.jsondefs.BatRetNewFuncStatusDevsData;
import com.calrovia.thirdparty.zwwl.jsondefs.BatRetNewFuncStatusReq;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlAuth;
import com.calrovia.util.RequestBodyReader;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet implementation class BatRetNewFuncStatusHandler
 */
public class BatRetNewFuncStatusHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Logger logger = LoggerFactory.getLogger(BatRetNewFuncStatusHandler.class);

	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public BatRetNewFuncStatusHandler() {
		super();
	}

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// The method goes on only when this returns true; the response is passed in too, so any
		// rejection reply is left to that helper.
		if (!HttpRspDefs.checkSignedGet(request, response)) {
			return;
		}
		
		String devId = request.getParameter("devId");
		String devidone = null;
		String requestType =  request.getParameter("type");
		String id = request.getParameter("id");
		
		// Each branch sets both device ids, so the devId parameter read above is not used further;
		// the cases are asset with id 30, asset with any other or missing id, gateway, and any
		// other or missing type.
		if("asset".equals(requestType)){
			if("30".equals(id)){
				devId = "004A770211030030";
				devidone = "004A770211030005";
			}else{
				devId = "004A770211030052";
				devidone = "004A770211030002";
			}
		}else if("gateway".equals(requestType)){
			devId = "87654321";
			devidone = "12345678";
		}else{
			devId = "004A77021106004E";
			devidone = "004A770211060001";
		}
		
		IReqListener listener = ZwwlInst.getReqHandler();
		// Without a registered listener nothing can process the request, so access is denied
		// before any request object is built.
		if(listener == null){
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response,
					Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		logger.info("batRetNewFuncStatusHandler doGet");
		
		BatRetNewFuncStatusDevsData devdata = new BatRetNewFuncStatusDevsData(devId);
		BatRetNewFuncStatusDevsData devdataone = new BatRetNewFuncStatusDevsData(devidone);
		// Order is kept: the id chosen as devId comes first, then the second id.
		List<BatRetNewFuncStatusDevsData> devsdata = new LinkedList<BatRetNewFuncStatusDevsData>();
		devsdata.add(devdata);
		devsdata.add(devdataone);
		BatRetNewFuncStatusReq upMsg = new BatRetNewFuncStatusReq(devsdata);
		ReqProcRslt rslt = new ReqProcRslt();
		// The listener fills rslt, and its returned type tells sendProcRsltRsp which part of rslt
		// to write.
		ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
		// A failure while writing the reply is only logged; GET sends no error response after it.
		try {
			HttpRspDefs.sendProcRsltRsp(response, type, rslt);
		} catch (Exception e) {
			logger.error("zwwl batRetNewFuncStatus answer error {}", e.getMessage());
		}
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		// These headers are the signature inputs and are used only by ZwwlAuth.check below.
		String tenantId = request.getHeader("tenantId");
		String ts = request.getHeader("ts");
		String signInfo = request.getHeader("signInfo");
		
		// Checked before the body is read, so without a listener the request is refused without
		// reading it.
		IReqListener listener = ZwwlInst.getReqHandler();
		if(listener == null){
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response,
					Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		
		try	{				
			String inputStr = RequestBodyReader.read(request);
			logger.info("zwwl batRetNewFuncStatus: {} ts-{} tenantId-{}", inputStr, ts, tenantId);
			// The check covers tenant, signature, body text, timestamp and request URI, so the
			// body must be read as a string before parsing.
			boolean checkResult = ZwwlAuth.check(tenantId,
										signInfo, inputStr, ts,
										request.getRequestURI());
							
			if(checkResult){
				BatRetNewFuncStatusReq upMsg = null;
				try	{
					// Bad JSON gets ERROR_INVALID_PARA, kept distinct from the ERROR_ACCESS_DENY
					// of a failed signature check.
					upMsg = JSON.parseObject(inputStr, BatRetNewFuncStatusReq.class);
				}catch(Exception e){
					logger.error("zwwl batRetNewFuncStatuse error {} - {}", e.getMessage(), inputStr);
					HttpRspDefs.sendErrorRsp(response,
								Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
					return;
				}
	
				ReqProcRslt rslt = new ReqProcRslt();
				ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
				HttpRspDefs.sendProcRsltRsp(response, type, rslt);
										
				return;
			}else{						
				HttpRspDefs.sendErrorRsp(response,
							Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
				
				return;
			}				
		}catch(Exception e) {
			// Any other failure, from reading the body, the signature check, the listener or
			// writing the reply, ends as ERROR_INVALID_PARA.
			logger.error("err on zwwl batRetNewFuncStatuse {}", e.getMessage());
			HttpRspDefs.sendErrorRsp(response,
						Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
			return;
		}
	}

}
