/*
 * Paho MQTT callback. When the connection drops, it builds a fresh MqttclientPublish and retries
 * connect until a call returns without MqttException. It logs whether each delivery token is
 * complete and prints every message that arrives on a subscribed topic to standard output.
 */
package com.calrovia.thirdparty.zwwl.msgSender;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class PushCallback implements MqttCallback {
	Logger logger = LoggerFactory.getLogger(PushCallback.class);
	/**
	 * Pause between reconnect attempts, so 10000 ms is one retry every 10 seconds.
	 */
	static long RECONN_PERIOD_MS = 10000;
    
    public void connectionLost(Throwable cause) {        
        logger.info("连接断开,{}", cause.getMessage());
        // 断开后重新连接
        MqttclientPublish publisher = new MqttclientPublish();
		// This loop blocks the calling thread until a connect succeeds; an interrupt during the
		// sleep restores the interrupt flag and gives up reconnecting.
		while (true) { // 连不上时每10秒重试
			try {
				publisher.connect("lansitec1");
				return;
			} catch (MqttException e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(RECONN_PERIOD_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
    }

    public void deliveryComplete(IMqttDeliveryToken token) {
    	logger.info("deliveryComplete---------, {}", token.isComplete());
    }

    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // subscribe后得到的消息会执行到这里面
    	String msg = new String (message.getPayload());
        System.out.println("SubTp : "+topic+"   SubContext: "+msg);
    }
}
