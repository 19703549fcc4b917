/*
 * Opens a Paho MQTT connection and hands the client to ZwwlMsgSender.mqtt, where it can be passed
 * to publish.
 */
package com.calrovia.thirdparty.zwwl.msgSender;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * publishes the XT tenant's uploads to the platform's broker,
 * whose address is the system property zwwl.mqtt.host
 * */
public class MqttclientPublish {
	Logger logger = LoggerFactory.getLogger(MqttclientPublish.class);

	public void connect(String clientId) throws MqttException {
		String host = System.getProperty("zwwl.mqtt.host", "tcp://localhost:1883");
		// In-memory persistence keeps no session files; the 10 timeout and 20 keep-alive are in
		// seconds, as Paho takes them.
		MqttClient client = new MqttClient(host, clientId, new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		options.setConnectionTimeout(10);
		options.setKeepAliveInterval(20);
		client.setCallback(new PushCallback());
		client.connect(options);
		logger.info("connected to {} as {}", host, clientId);
		// Set only after connect succeeds; a failed connect throws first and leaves
		// ZwwlMsgSender.mqtt as it was.
		ZwwlMsgSender.mqtt = client;
	}

	public void publish(MqttClient client, String content, String topic) throws MqttException {
		MqttMessage message = new MqttMessage(content.getBytes(StandardCharsets.UTF_8));
		// QoS 1 asks for at-least-once delivery; the content is sent as UTF-8.
		message.setQos(1);
		client.publish(topic, message);
	}
}
