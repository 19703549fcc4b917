package com.calrovia.thirdparty.zwwl.msgSender;

import com.alibaba.fastjson.JSON;
import com.calrovia.thirdparty.FIFOMsgQueue;
import com.calrovia.thirdparty.zwwl.jsondefs.BatchUploadDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.BatchUploadWsdDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UpEventReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UpLoadDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UpLoadWsdDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadBatteryThrReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadDevCowDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadFuncReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadGatewayDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadStepsDataReq;
import com.calrovia.util.HttpConnWapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZwwlMsgSender  implements Runnable {
	Logger logger = LoggerFactory.getLogger(ZwwlMsgSender.class);
	FIFOMsgQueue rcvQueue;  
	boolean stop = false;
	ZwwlAuth auth=null;
	Thread rcvThread = null;
	
	//需要配置上线/测试环境
	private static String uploadUrl;
	private static String eventUrl;
	private static String uploadFuncUrl;
	private static String batchUploadDataUrl;

	public static void JudgeRunEnviroment(boolean judgeEnviroment) {
		if(judgeEnviroment) {
			uploadUrl ="http://api.jemcocloud.com:9283/jemcopaas/rest/ipaas/uploadData";
			eventUrl ="http://api.jemcocloud.com:9283/jemcopaas/rest/ipaas/uploadEvent";
			uploadFuncUrl ="http://api.jemcocloud.com:9283/jemcopaas/rest/ipaas/uploadFunc";	
			batchUploadDataUrl="http://api.jemcocloud.com:9283/jemcopaas/rest/ipaas/batchUploadData";
		} else {
			uploadUrl ="http://dev.jemcocloud.com:8083/jemcopaas/rest/ipaas/uploadData";
			eventUrl ="http://dev.jemcocloud.com:8083/jemcopaas/rest/ipaas/uploadEvent";
			uploadFuncUrl ="http://dev.jemcocloud.com:8083/jemcopaas/rest/ipaas/uploadFunc";
			batchUploadDataUrl="http://dev.jemcocloud.com:8083/jemcopaas/rest/ipaas/batchUploadData";
		}
	}

	//签名URL前缀
	String signUploadUrl = "/jemcopaas/rest/ipaas/uploadData";
	String signEventUrl = "/jemcopaas/rest/ipaas/uploadEvent";
	String signUploadFuncUrl = "/jemcopaas/rest/ipaas/uploadFunc";
	String signBatchUploadDataUrl= "/jemcopaas/rest/ipaas/batchUploadData";
	
	public ZwwlMsgSender(FIFOMsgQueue queue, String tenantId, String tenantKey) { 
		rcvQueue = queue; 
		auth = new ZwwlAuth(tenantId,tenantKey);
	} 
	
	public void start() {
		rcvThread = new Thread(this);
		rcvThread.start();
	}
	public void stop() {
		stop = true;
	}
	
	public void run()  {
		
		while (!stop) {
			try {
				Object toSent = rcvQueue.getMsg();
				String sendStr = JSON.toJSONString(toSent);
				HttpConnWapper http = new HttpConnWapper();
				
				String rsp = null;
				if (toSent instanceof UpLoadWsdDataReq|| toSent instanceof UploadStepsDataReq 
						|| toSent instanceof UploadDevCowDataReq ||toSent instanceof  UpLoadDataReq
						|| toSent instanceof UploadBatteryThrReq ||toSent instanceof UploadGatewayDataReq) {
					http.initConnection(uploadUrl);
					http.openConnection();
					auth.fillHeader(http, signUploadUrl, sendStr);
					rsp = http.doPost(sendStr);
				} else if (toSent instanceof UpEventReq) {
					http.initConnection(eventUrl);
					http.openConnection();
					auth.fillHeader(http, signEventUrl, sendStr);
					rsp = http.doPost(sendStr);
				}  else if(toSent instanceof BatchUploadDataReq) {
					http.initConnection(batchUploadDataUrl);
					http.openConnection();
					auth.fillHeader(http, signBatchUploadDataUrl, sendStr);
					rsp = http.doPost(sendStr);
				}  else if(toSent instanceof BatchUploadWsdDataReq) {
					http.initConnection(batchUploadDataUrl);
					http.openConnection();
					auth.fillHeader(http, signBatchUploadDataUrl, sendStr);
					rsp = http.doPost(sendStr);
				} else if (toSent instanceof UploadFuncReq) {
					http.initConnection(uploadFuncUrl);
					http.openConnection();
					auth.fillHeader(http, signUploadFuncUrl, sendStr);
					rsp = http.doPost(sendStr);
				}else {
					logger.info("not supported message {}", sendStr);
				}
				if (rsp !=null)
					logger.info("zwwl response: {}", rsp);
 
			} catch (Exception e) {
				logger.error("zwwl thread exception {}", e.getMessage());
				e.printStackTrace();
			}
				
		}
		logger.warn("zwwl thread exit");
	}
}
