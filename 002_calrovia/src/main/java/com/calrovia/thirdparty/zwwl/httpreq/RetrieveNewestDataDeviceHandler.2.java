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

/**
* @Desc 按照设备id，获取该设备最新的状态信息
* 
*/
public class RetrieveNewestDataDeviceHandler extends HttpServlet {

	private static final long serialVersionUID = 1L;
	 Logger logger = LoggerFactory.getLogger(RetrieveNewestDataDeviceHandler.class);
	 
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		String devid = request.getParameter("devid");
		String data = request.getParameter("data");
		String type = request.getParameter("type");
		String id = request.getParameter("id");
		
		// the requested device is replaced by a fixed one chosen by type/id
		if(type.equals("asset")) {
			if(id.equals("30")) {
				devid = "004A770211030030";
			} else {
				devid = "004A770211030052";
			}
			data = "all";
		} else if(type.equals("gateway")) {
			devid = "19155318";
			data = "all";
		} else {
			devid = "004A770211060001";
			data = "all";
		}
		
		logger.info("zwwl: retrieveNewestDataDevi doGet");
		
		IReqListener listener = ZwwlInst.getReqHandler();
		if ( null == listener )
		{
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
        
        RetrieveNewestDataReq upMsg = new RetrieveNewestDataReq(devid,data);
        ReqProcRslt rslt = new ReqProcRslt();
        ReqProcRsltType type2 = listener.handleRequest(upMsg, rslt);
        
        try {
			HttpRspDefs.sendProcRsltRsp(response, type2, rslt);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		String tenantId = request.getHeader("tenantId");
		String ts = request.getHeader("ts");
		String signInfo = request.getHeader("signInfo");
		
		IReqListener listener = ZwwlInst.getReqHandler();
		if ( null == listener )
		{
			logger.error("no listener of zwwl, ignored");
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			return;
		}
		
		try{
			
			String inputStr = RequestBodyReader.read(request);
       		logger.info("zwwl retrieveNewestDataDevice: {} ts-{} tenantId-{}", inputStr,ts,tenantId);

			boolean checkResult = ZwwlAuth.check(tenantId, signInfo, inputStr, ts, request.getRequestURI());
       		
			if (checkResult) {
				
				RetrieveNewestDataReq upMsg = null;
				try{
					upMsg = JSON.parseObject(inputStr, RetrieveNewestDataReq.class);
				}catch ( Exception e ) 
				{
					logger.error ( "zwwl retrieveNewestDataDevice error {} - {}", e.getMessage(), inputStr);
					HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
					return;
				}

				ReqProcRslt rslt = new ReqProcRslt();
				ReqProcRsltType type = listener.handleRequest(upMsg, rslt);
				logger.info("RetrieveNewestDataDeviceHandler get the type {}",type);
				HttpRspDefs.sendProcRsltRsp(response, type, rslt);
				return;
			}else {
				HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_ACCESS_DENY));
			}
		}
		catch ( Exception e )
		{
			logger.error ( "err on zwwl retrieveNewestDataDevice {}", e.getMessage());
			HttpRspDefs.sendErrorRsp(response, Integer.toString(HttpRspDefs.ERROR_INVALID_PARA));
			return;
		}
		
	}
}
