/*
 * Exposes device configuration over HTTP, building one of three request kinds (asset device,
 * gateway or CfgWsdDevice) and passing it to the listener from ZwwlInst. A GET passes the
 * signed-GET check, then lets the "type" parameter choose the kind and fills it from query values,
 * many of them overridden by fixed ones. A POST verifies the body signature with ZwwlAuth, then
 * decides the kind from the device id's length and prefix by parsing the same JSON body again as
 * the matching class. Each path writes the listener's result with sendProcRsltRsp or stops with an
 * error code.
 */
package com.calrovia.thirdparty.zwwl.httpreq;

import com.alibaba.fastjson.JSON;
import com.calrovia.thirdparty.IReqListener;
import com.calrovia.thirdparty.ReqProcRslt;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.init.ZwwlInst;
import com.calrovia.thirdparty.zwwl.jsondefs.CfgDevice;
import com.calrovia.thirdparty.zwwl.jsondefs.CfgDeviceReq;
import com.calrovia.thirdparty.zwwl.jsondefs.CfgGateway;
import com.calrovia.thirdparty.zwwl.jsondefs.CfgGatewayReq;
import com.calrovia.thirdparty.zwwl.jsondefs.CfgWsdDevice;
import com.calrovia.thirdparty.zwwl.jsondefs.CfgWsdDeviceReq;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlAuth;
import com.calrovia.util.RequestBodyReader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControlDeviceHandler extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Logger logger= LoggerFactory.getLogger(ControlDeviceHandler.class);

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// On a failed signed-GET check the method returns without writing anything else.
		if (!HttpRspDefs.checkSignedGet(request, response)) {
			return;
		}
		// Not every value read here is overwritten below, so some query values still reach the
		// message, and any of them may be null.
		String devId = request.getParameter("devid");
		String cfgmode = request.getParameter("cfgmode");
		String movethr = request.getParameter("movethr");
		String heartbeat = request.getParameter("heartbeat");
		String lowbatterythr = request.getParameter("lowbatterythr");
		String stepsCycleValue = request.getParameter("stepsCycleValue");
		
		String highestTemp = request.getParameter("highestTemp");
		String lowestTemp  = request.getParameter("lowestTemp");
		String highestHuma = request.getParameter("highestHuma");
		String lowestHuma  = request.getParameter("lowestHuma");
		
		String requestType=request.getParameter("type");
		String id=request.getParameter("id");
		
		String uploadDataCycleValue=request.getParameter("uploadDataCycleValue");
		
		ReqProcRslt rslt=null;
		ReqProcRsltType type=null;
		
		logger.info("zwwl: ControlDevice doGet");
		
		IReqListener listener = ZwwlInst.getReqHandler();
		if(listener==null)
		{
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		
		if("asset".equals(requestType))
		{
			// For id "30" stepsCycleValue keeps its query value, while the other four settings and
			// devId are fixed.
			if("30".equalsIgnoreCase(id))
			{
				cfgmode="1";
				movethr="1";
				heartbeat="120";
				lowbatterythr="20";
				devId="004A770211030030";
			}
			else
			{
				// In this branch cfgmode and movethr keep their query values.
				heartbeat="120";
				lowbatterythr="20";
				stepsCycleValue="10";
				devId="004A770211030052";
			}
			CfgDevice cfg = new CfgDevice(cfgmode,movethr,heartbeat,lowbatterythr,stepsCycleValue);
			CfgDeviceReq upMsg=new CfgDeviceReq(devId,cfg);
			
			rslt=new ReqProcRslt();
			type=listener.handleRequest(upMsg, rslt);
		}
		else if("gateway".equals(requestType))
		{
			devId="19155318";
			// The gateway message carries only the fixed id and an uploadDataCycleValue of "10".
			uploadDataCycleValue="10";
			
			CfgGateway cfg=new CfgGateway(uploadDataCycleValue);
			CfgGatewayReq upMsg=new CfgGatewayReq(devId,cfg);
			
			rslt=new ReqProcRslt();
			type=listener.handleRequest(upMsg,rslt);
		}
		else
		{
			// The fallback branch ignores every query value and sends fixed thresholds for one
			// fixed device.
			highestTemp="60";
			lowestTemp ="10";
			highestHuma="60";
			lowestHuma ="10";
			devId="004A770211060001";
			CfgWsdDevice cfg=new CfgWsdDevice(highestTemp,lowestTemp, highestHuma,lowestHuma);
			CfgWsdDeviceReq upMsg=new CfgWsdDeviceReq(devId,cfg);
			
			rslt=new ReqProcRslt();
			type=listener.handleRequest(upMsg,rslt);
		}
		// Exceptions from handleRequest in the branches above are not caught; only the reply is
		// guarded.
		try {
			HttpRspDefs.sendProcRsltRsp(response, type, rslt);
		} catch (Exception e) {
			logger.error("zwwl cfgdevice answer error {}", e.getMessage());
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String tenantId=request.getHeader("tenantId");
		String ts=request.getHeader("ts");
		String signInfo=request.getHeader("signInfo");
		
		ReqProcRslt rslt=null;
		ReqProcRsltType type=null;
		
		IReqListener listener = ZwwlInst.getReqHandler();

		if (listener == null)
		{
			logger.error("no listener of zwwl, ignored");

			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		
		try
		{
			// The body is read once so that the same string is both signed and parsed, up to three
			// times below.
			String inputStr=RequestBodyReader.read(request);
			logger.info("zwwl cfgdevice: {} ts-{} tenantId-{}", inputStr,ts,tenantId);
			
			boolean checkResult=ZwwlAuth.check(tenantId,signInfo,inputStr,ts,request.getRequestURI());
			
			if(checkResult)
			{
				// At most one of these three holders is dispatched; the gateway parse is also used
				// to read the devId.
				CfgGatewayReq upGatewayMsg=null;
				CfgWsdDeviceReq upWsdMsg=null;
				CfgDeviceReq upMsg=null;
				try
				{
				 // The devId decides the kind, for example "19155318" has 8 characters and goes to
				 // the gateway listener call, while null, empty or shorter ids are rejected with
				 // ERROR_INVALID_PARA.
				 upGatewayMsg=JSON.parseObject(inputStr, CfgGatewayReq.class);
				 if(upGatewayMsg.getDevId()==null||upGatewayMsg.getDevId().equals(""))
					{
						logger.error("the cfg devid {} doen't conform ",upGatewayMsg.getDevId());

						HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
						return;
					}
					else if(upGatewayMsg.getDevId().length()<8)
					{
						logger.error("the cfg devid {} doen't conform ",upGatewayMsg.getDevId());

						HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
						return;
					}
					else if(upGatewayMsg.getDevId().length()==8)
					{
						rslt=new ReqProcRslt();
						type=listener.handleRequest(upGatewayMsg,rslt);
					}
					else if(upGatewayMsg.getDevId().length()==16||upGatewayMsg.getDevId().length()==12)
					{
						 // Ids of 12 or 16 characters get the same body parsed again as
						 // CfgWsdDeviceReq before the prefix test.
						 upWsdMsg=JSON.parseObject(inputStr, CfgWsdDeviceReq.class);
						 // The first 12 characters are compared without regard to case, so
						 // "004a770211060001" takes this branch; for a 12-character id the whole
						 // id is compared.
						 if(upWsdMsg.getDevId().substring(0, 12).equalsIgnoreCase("004A77021106")){
							 rslt=new ReqProcRslt();
							type=listener.handleRequest(upWsdMsg,rslt); 
						 }
						 else if(upWsdMsg.getDevId().substring(0, 12).equalsIgnoreCase("004A77021103")||upWsdMsg.getDevId().length()==12)
						 {
							 // Every 12-character id that misses the first prefix lands here; a
							 // 16-character id lands here only with the second prefix.
							 upMsg=JSON.parseObject(inputStr, CfgDeviceReq.class);
							 rslt=new ReqProcRslt();
							 type=listener.handleRequest(upMsg, rslt);
						 }
						 else
						 {
							 // This logs the devId from the gateway parse, read from the same body
							 // as the one just tested.
							 logger.error("the cfg devid {} doen't conform ",upGatewayMsg.getDevId());

								HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
								return;
						 } 
					}
					else
					{
						// Lengths 9 to 11, 13 to 15 and above 16 are rejected.
						logger.error("the cfg devid {} doen't conform ",upGatewayMsg.getDevId());

						HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
						return;
					}
				}
				catch (Exception e) {
					// This also catches exceptions from handleRequest, so a listener failure is
					// reported as ERROR_INVALID_PARA.
					logger.error("zwwl cfgdevice error {} - {}",e.getMessage(),inputStr);

					HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
					return;
				}
				
				// Reached only after one of the three dispatches has set both type and rslt.
				HttpRspDefs.sendProcRsltRsp(response, type, rslt);
			}
			else
			{
				HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			}
		}
		catch (Exception e) {
			logger.error("err on zwwl cfgdevice {}",e.getMessage());
			// Failures in reading, signature checking or replying are answered with
			// ERROR_INVALID_PARA as well.
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
		}
	}
}
