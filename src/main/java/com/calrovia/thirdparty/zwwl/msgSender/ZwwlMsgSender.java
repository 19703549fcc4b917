/*
 * A worker thread takes objects from a FIFOMsgQueue and serializes each to JSON once with
 * fastjson. It then routes the object by its runtime type, either to a signed HTTP POST through
 * rspStr or to an MQTT publish on the static client. For per-device types, getURLorMqttType looks
 * up the device's tenant in the static devAndtenid set to make the choice. JudgeRunEnviroment must
 * run before messages flow, since the four static endpoint URLs start out null. The mqtt and
 * devAndtenid fields are public statics that this class reads but never assigns beyond null.
 */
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
import com.calrovia.thirdparty.zwwl.jsondefs.UploadGWPosAndDistance;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadGatewayDataReq;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadHBAndBloodPre;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadStepsAndCalories;
import com.calrovia.thirdparty.zwwl.jsondefs.UploadStepsDataReq;
import com.calrovia.util.HttpConnWapper;

import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZwwlMsgSender implements Runnable {
	
	Logger logger = LoggerFactory.getLogger (ZwwlMsgSender.class);

	public static MqttClient mqtt = null;
	/**
	 * Must be non-null before any per-device message arrives; otherwise the lookup throws, and the
	 * run loop catches the exception and drops that message.
	 */
	public static Set<DevAndTenantId> devAndtenid = null;
	FIFOMsgQueue rcvQueue;
	/**
	 * Volatile so that a stop() call from another thread is seen by run(); the flag is tested only
	 * at the top of the loop, so the current message is still finished.
	 */
	volatile boolean stop = false;
	ZwwlAuth auth = null;
	Thread rcvThread = null;
	private static String uploadUrl ; //正式环境
	private static String eventUrl ; //正式环境
	private static String uploadFuncUrl ; //正式环境
	private static String batchUploadDataUrl ;//正式环境
	private static MqttclientPublish pub = new MqttclientPublish();
	
	/**
	 * Static, so the choice applies to every instance: true selects the endpoints the comments
	 * mark as production, false those marked as test.
	 */
	public static void JudgeRunEnviroment (boolean judgeEnviroment) {
		if (judgeEnviroment) {
			uploadUrl = "http://api.iotplatform.example:9283/jemcopaas/rest/ipaas/uploadData"; //正式环境
			eventUrl = "http://api.iotplatform.example:9283/jemcopaas/rest/ipaas/uploadEvent"; //正式环境
			uploadFuncUrl = "http://api.iotplatform.example:9283/jemcopaas/rest/ipaas/uploadFunc"; //正式环境
			batchUploadDataUrl = "http://api.iotplatform.example:9283/jemcopaas/rest/ipaas/batchUploadData";//正式环境
		} else {
			uploadUrl = "http://dev.iotplatform.example:8083/jemcopaas/rest/ipaas/uploadData"; //测试环境
			eventUrl = "http://dev.iotplatform.example:8083/jemcopaas/rest/ipaas/uploadEvent"; //测试环境
			uploadFuncUrl = "http://dev.iotplatform.example:8083/jemcopaas/rest/ipaas/uploadFunc"; //测试环境
			batchUploadDataUrl = "http://dev.iotplatform.example:8083/jemcopaas/rest/ipaas/batchUploadData";//测试环境
		}
	}
	
	/**
	 * Path-only forms of the four URLs, passed to auth.fillHeader for signing; each must match the
	 * path of the full URL it is paired with in run().
	 */
	String signUploadUrl = "/jemcopaas/rest/ipaas/uploadData"; //签名
	String signEventUrl = "/jemcopaas/rest/ipaas/uploadEvent"; //签名
	String signUploadFuncUrl = "/jemcopaas/rest/ipaas/uploadFunc"; //签名
	String signBatchUploadDataUrl = "/jemcopaas/rest/ipaas/batchUploadData"; //签名

	public ZwwlMsgSender (FIFOMsgQueue queue, String tenantId, String tenantKey) {
		rcvQueue = queue;
		auth = new ZwwlAuth (tenantId, tenantKey);
	}

	/**
	 * Each call starts another thread consuming the same queue.
	 */
	public void start () {
		rcvThread = new Thread (this);
		rcvThread.start ();
	}

	public void stop () {
		stop = true;
	}

	/**
	 * Returns "URL" for the ZWWL tenant, "MQTT" for the XT tenant, and "" for a null or empty id,
	 * no matching device, or any other tenant. Matching is case-insensitive and the scan never
	 * stops early, so the last recognised entry wins; for example, entries (ab, ZWWL) then (AB,
	 * XT) give "MQTT" for "ab".
	 */
	public synchronized String getURLorMqttType (String deveui) {
		String tenantId = null;
		String type = "";
		
		if (deveui  == null || deveui.equals("")) {
			return type;
		}
		
		for (DevAndTenantId data : devAndtenid) {
			String devid = data.getDeveui();
			if (devid.equalsIgnoreCase(deveui)) {
				tenantId = data.getTenantId();
				if (tenantId.equals(ZwwlAuth.tenantIdZWWL)) {
					type = "URL";
				} else if (tenantId.equals(ZwwlAuth.tenantIdXT)){
					type = "MQTT";
				} else {
					// An unrecognised tenant leaves any type set by an earlier entry unchanged.
					continue;
				}
			}
		}
		return type;
	}
	
	
	@Override
	public void run () {
		while (!stop) {
			try {
				Object toSent = rcvQueue.getMsg ();
				// The same string serves as the HTTP body, the MQTT payload and the input that is
				// parsed back below to read the device id.
				String sendStr = JSON.toJSONString (toSent);
				HttpConnWapper http = new HttpConnWapper ();
				String rsp = null;
				// These three types always go to uploadUrl over HTTP, with no tenant lookup.
				if ((toSent instanceof UpLoadWsdDataReq) || (toSent instanceof UploadStepsDataReq)|| (toSent instanceof UploadGatewayDataReq)) {

					rsp = rspStr (http, uploadUrl, signUploadUrl, sendStr);
				} else if (toSent instanceof UploadDevCowDataReq) {
					// Parsing the JSON back gives a typed copy from which to read devId.
					UploadDevCowDataReq devCowReq = JSON.parseObject(sendStr, UploadDevCowDataReq.class);
					
					if (devCowReq != null) {
						String deveui = devCowReq.getDevId();
						String type = getURLorMqttType(deveui);
						logger.info("type {}",type);
						// When type is "", neither branch runs; the message is dropped, and
						// because rsp stays null nothing is logged.
						if (type.equals("URL")) {
							rsp = rspStr (http, uploadUrl, signUploadUrl, sendStr);
						} else if (type.equals("MQTT")) {
							logger.info("mqtt content {} topic: lansitec/uploadBraceletPosData",sendStr);
							pub.publish(mqtt, sendStr, "lansitec/uploadBraceletPosData");
						}

					}
				} else if (toSent instanceof UpLoadDataReq) {
					UpLoadDataReq devData = JSON.parseObject(sendStr, UpLoadDataReq.class);
					if (devData != null) {
						String deveui = devData.getDevId();
						String type = getURLorMqttType(deveui);
						logger.info("type {}",type);
						if (type.equals("URL")) {
							rsp = rspStr (http, uploadUrl, signUploadUrl, sendStr);
						} else if (type.equals("MQTT")) {
							logger.info("mqtt content {} topic: lansitec/uploadPosData",sendStr);
							pub.publish(mqtt, sendStr, "lansitec/uploadPosData");
						}
					}
				} else if (toSent instanceof UploadBatteryThrReq) {
					UploadBatteryThrReq upBattery = JSON.parseObject(sendStr, UploadBatteryThrReq.class);
					if (upBattery != null) {
						String deveui = upBattery.getDevId();
						String type = getURLorMqttType(deveui);
						logger.info("type {}",type);
						if (type.equals("URL")) {
							rsp = rspStr (http, uploadUrl, signUploadUrl, sendStr);
						} else if (type.equals("MQTT")) {
							logger.info("mqtt content {} topic: lansitec/uploadBatteryData",sendStr);
							pub.publish(mqtt, sendStr, "lansitec/uploadBatteryData");
						}						
					}
				} else if (toSent instanceof UpEventReq) {
					UpEventReq upEvent = JSON.parseObject(sendStr, UpEventReq.class);
					if (upEvent != null) {
						String deveui = upEvent.getDevId();
						String type = getURLorMqttType(deveui);
						logger.info("type {}",type);
						if (type.equals("URL")) {
							rsp = rspStr (http, eventUrl, signEventUrl, sendStr);
						} else if (type.equals("MQTT")) {
							logger.info("mqtt content {} topic: lansitec/uploadEventData",sendStr);
							pub.publish(mqtt, sendStr, "lansitec/uploadEventData");
						}
					}
				} else if (toSent instanceof UploadGWPosAndDistance) {
					// These three types are always published over MQTT, with no tenant lookup.
					logger.info("mqtt content {} topic: lansitec/uploadDistanceData",sendStr);
					pub.publish(mqtt, sendStr, "lansitec/uploadDistanceData");			
				} else if (toSent instanceof UploadHBAndBloodPre) {
					logger.info("mqtt content {} topic: lansitec/uploadHBAndBloodPreData",sendStr);
					pub.publish(mqtt, sendStr, "lansitec/uploadHBAndBloodPreData");			
				} else if (toSent instanceof UploadStepsAndCalories) {
					logger.info("mqtt content {} topic: lansitec/uploadBraceletStepsAndCaloriesData",sendStr);
					pub.publish(mqtt, sendStr, "lansitec/uploadBraceletStepsAndCaloriesData");			
				} else if (toSent instanceof BatchUploadDataReq) {
					BatchUploadDataReq batchUploadDataReq = JSON.parseObject(sendStr, BatchUploadDataReq.class);
					if (batchUploadDataReq != null) {
						// 以第一个设备决定发送方式
						String deveui = batchUploadDataReq.getDevs().get(0).getDevId();
						String type = getURLorMqttType(deveui);
						
						if (type.equals("URL")) {
							rsp = rspStr (http, batchUploadDataUrl, signBatchUploadDataUrl, sendStr);
						} else if (type.equals("MQTT")) {
							pub.publish(mqtt, sendStr, "lansitec/batchUploadData");
						}
					}
				} else if (toSent instanceof BatchUploadWsdDataReq) {
					// Wsd batches always go over HTTP.
					rsp = rspStr (http, batchUploadDataUrl, signBatchUploadDataUrl, sendStr);
				} else if (toSent instanceof UploadFuncReq) {
					UploadFuncReq funReq = JSON.parseObject(sendStr, UploadFuncReq.class);
					if (funReq != null) {
						String deveui = funReq.getDevId();
						String type = getURLorMqttType(deveui);
						if (type.equals("URL")) {
							rsp = rspStr (http, uploadFuncUrl, signUploadFuncUrl, sendStr);
						} else if (type.equals("MQTT")) {
				    	  pub.publish(mqtt, sendStr, "lansitec/uploadFunc");				    	  
						}
					}
				} else {
					logger.info ("not supported message {}", sendStr);
				}

				// Only an HTTP send that returned a body sets rsp; MQTT publishes leave it null.
				if (rsp != null) {
					logger.info ("zwwl response: {}", rsp);
				}
			} catch (Exception e) {
				logger.error ("zwwl thread exception {}", e.getMessage ());
				e.printStackTrace();
			}
		}
		logger.warn ("zwwl thread exit");
	}

	/**
	 * Initialises, opens, signs over the sign path and the exact body, then posts. It returns the
	 * response, or null after logging any exception. It is synchronized on the same monitor as
	 * getURLorMqttType, so the two never run at the same time on one instance.
	 */
	public synchronized	String rspStr (HttpConnWapper http, String upUrl, String signUpUrl, String sendStr) {
		String rsp = null;
		try {
			http.initConnection (upUrl);
			http.openConnection ();
			auth.fillHeader (http, signUpUrl, sendStr);
			rsp = http.doPost (sendStr);
		} catch (Exception e) {
			logger.error("trt/catch  error in rspStr in ZwwlMsgSender");
			e.printStackTrace();
		}
		return rsp;
	}
	
}
