/*
 * Links this gateway layer to gateways reached through an MQTT broker and carries traffic both
 * ways with layer 3. The constructor preloads an address-to-DevEUI table, then connects and
 * subscribes. Uplink JSON arrays reach onMqttMsg from the callback. Each entry is resolved to a
 * DevEUI, its address and gateway id are stored in devList, and its hex payload goes to layer 3 as
 * base64. Downlinks reverse the encoding and are published to the gateway stored for that device,
 * so a device must send an uplink first. setConnL3 and connect must both run before uplinks are
 * forwarded.
 */
package com.calrovia.networkgw.gemtek;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calrovia.networkgw.EndDevEnvInfo;
import com.calrovia.networkgw.IGateWayConnLayer2;
import com.calrovia.networkgw.IGateWayConnLayer3;
import com.calrovia.networkgw.gemtek.jsondef.Extra;
import com.calrovia.networkgw.gemtek.jsondef.Gemtekdnmsg;
import com.calrovia.networkgw.gemtek.jsondef.Gemtekupmsg;
import com.calrovia.util.HexStringConverter;

import java.util.Base64;
import java.util.Base64.Decoder;
import java.util.Base64.Encoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Mqttclient implements IGateWayConnLayer2 {
    Logger logger = LoggerFactory.getLogger(Mqttclient.class);

    IGateWayConnLayer3 connL3 = null;

    /**
     * Acts only as a gate: connect sets it to this object, disconnect clears it, and onMqttMsg
     * drops every uplink while it is null.
     */
    IGateWayConnLayer2 layer2 = null;
    Map<String, Integer> seqMapper = null;
    /**
     * Filled once in the constructor and only read afterwards.
     */
    Map<String, String> ABP_OTAAMapper = null;
    /**
     * Maps a DevEUI to the address and gateway id from that device's latest uplink. Both send
     * methods look the device up here, so a device with no uplink yet has no entry.
     */
    HashMap<String, DevMapping> devList = null;
    Encoder encoder = null;
    Decoder decoder = null;

    /**
     * The trailing # wildcard matches every gateway's subtopic, while publish is a prefix that the
     * send methods complete with a gateway id.
     */
    final String subscribe_up = "GIOT-GW/UL/#";
    final String subscribe_ack = "GIOT-GW/DL-report/#";
    final String publish = "GIOT-GW/DL/";
    MqttClient mqtt = null;
    MqttConnectOptions options;
    int[] Qos = {1, 1};
    String[] topics = {subscribe_up, subscribe_ack};

    public Mqttclient(String host, String clientId, String name, String key) {
        encoder = Base64.getEncoder();
        // The MIME decoder ignores line breaks and other characters outside the base64 alphabet in
        // payloads from layer 3.
        decoder = Base64.getMimeDecoder();
        seqMapper = new ConcurrentHashMap<String, Integer>();
        ABP_OTAAMapper = new ConcurrentHashMap<String, String>();
        devList = new HashMap<String, DevMapping>();
        // 设备地址 -> DevEUI, used when an uplink carries no DevEUI
        ABP_OTAAMapper.put("0000000016010a02","004a77021103007f");
        ABP_OTAAMapper.put("0000000016010a01","004a770211030080");
        ABP_OTAAMapper.put("0000000016010a03","00b43be2825dda8e");
        ABP_OTAAMapper.put("0000000016010a04","00531c2b79b6df90");
        ABP_OTAAMapper.put("0000000016010a05","0036c04c7373c0f4");

        ABP_OTAAMapper.put("0000000012000001","004a77021103009c");
        ABP_OTAAMapper.put("0000000012000002","004a77021103009d");
        ABP_OTAAMapper.put("0000000012000003","004a77021103009e");
        ABP_OTAAMapper.put("0000000012000004","004a77021103009f");
        ABP_OTAAMapper.put("0000000012000005","004a7702110300a0");
        ABP_OTAAMapper.put("0000000012000006","004a7702110300a1");
        ABP_OTAAMapper.put("0000000012000007","004a7702110300a2");
        ABP_OTAAMapper.put("0000000012000008","004a7702110300a3");
        ABP_OTAAMapper.put("0000000012000009","004a7702110300a4");
        ABP_OTAAMapper.put("000000001200000a","00c26dab3660845f");
        ABP_OTAAMapper.put("000000001200000b","004f9a0fa78480cc");
        ABP_OTAAMapper.put("000000001200000c","004a7702110300a7");
        ABP_OTAAMapper.put("000000001200000d","00c7b33f17b273f0");
        ABP_OTAAMapper.put("000000001200000e","00aed0e3c3abac15");
        ABP_OTAAMapper.put("000000001200000f","004a7702110300aa");

        ABP_OTAAMapper.put("0000000012000010","004a7702110300ab");
        ABP_OTAAMapper.put("0000000012000011","004a7702110300ac");
        ABP_OTAAMapper.put("0000000012000012","004a7702110300ad");
        ABP_OTAAMapper.put("0000000012000013","004a7702110300ae");
        ABP_OTAAMapper.put("0000000012000014","004a7702110300af");

        ABP_OTAAMapper.put("0000000012000015","004a770211030017");

        try {
            mqtt = new MqttClient(host, clientId, new MemoryPersistence());
            options = new MqttConnectOptions();
            options.setCleanSession(false); //设置是否清除缓存, 若设为true则每次重新启动时清空缓存
            options.setUserName(name);
            options.setPassword(key.toCharArray()); //设置连接密码
            options.setConnectionTimeout(10);   //设置连接超时时间
            options.setKeepAliveInterval(20);   //设置心跳包发送间隔，单位：秒
            mqtt.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    logger.info("连接断开,{}",cause.getMessage());
                    try {
                        // This reconnect does not subscribe again, so the topics depend on the
                        // broker keeping the persistent session; a failed attempt is only printed.
                        mqtt.connect(options);
                    } catch (MqttSecurityException e) {
                        e.printStackTrace();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                    // not back at once: layer 3 calls connect() again until it is
                    if (!mqtt.isConnected()) {
                        // Reached only when the single retry failed, and layer 3 gets the message
                        // of the original cause rather than the retry error.
                        connL3.onConnectionError(Mqttclient.this, cause.getMessage());
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    logger.info("deliveryComplete---------, {}", token.isComplete());
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    try {
                        String rcvMsg = message.toString();
                        logger.info(rcvMsg);
                        // downlink reports are only logged
                        if(!topic.contains("DL-report")) {
                            onMqttMsg(rcvMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mqtt.connect(options);
            mqtt.subscribe(topics, Qos);
        } catch (MqttException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The first call for an EUI returns 0 and stores 1. Each later call adds one to the stored
     * value, then stores and returns it. A value past 61439 wraps to 1, so a stored 61439 gives
     * 61440, which becomes 1.
     */
    private int getNextSeqNo(String eui)
    {
        int newSeq;
        if (seqMapper.get(eui) == null) {
            seqMapper.put(eui, 1);
            return 0;
        } else {
            newSeq = (seqMapper.get(eui) +1);
            if (newSeq > 61439) newSeq  = 1; // 0xEFFF
            seqMapper.put(eui, newSeq);
        }
        return newSeq;
    }

    @Override
    public boolean connect() {
        // Set before the connection attempt, so uplinks are forwarded from now on even if this
        // call returns false.
        layer2 = this;
        // the constructor connects; if the broker was not there then or the link was lost, connect and subscribe now
        try {
            // Paho throws if connect is called on a connected client, so a live session is left
            // alone.
            if (!mqtt.isConnected()) {
                mqtt.connect(options);
                mqtt.subscribe(topics, Qos);
            }
            return true;
        } catch (Exception e) {
            logger.error("mqtt connect error {}", e.getMessage());
            return false;
        }
    }

    @Override
    public void disconnect() {
        // Only closes the gate: the MQTT session stays open, and uplinks keep arriving but are
        // dropped in onMqttMsg.
        layer2 = null;
    }

    @Override
    public void onConnectionError(String eMessage) {

    }

    @Override
    public void setConnL3(IGateWayConnLayer3 layer3, int GWScommFailTOS)
    {
        // Every uplink and every connection loss is reported to this object, so it must be set
        // before either can happen.
        connL3 = layer3;
    }

    @Override
    public void onGateWayMsg(byte[] rcv, int num, int threadIdx) {
        //unused, uplinks arrive through onMqttMsg
    }

    //gateway messages from mqtt, we should forward to "onEndDevMsg"
    public void onMqttMsg(String msg) {
        if (layer2 == null) {
            //nobody is there to consume it
            logger.error("no layer2 of mqtt, ignored");
            return;
        }
        List<Gemtekupmsg> upMsg = null;
        try {
            // A malformed message is logged and dropped whole, and none of its entries reach layer
            // 3.
            upMsg = JSON.parseArray(msg, Gemtekupmsg.class);
        } catch (Exception ex) {
            logger.error("{} - {}", ex.getMessage(), msg);
            return;
        }

        for (int i = 0; i < upMsg.size(); i++) {
            String DevEUI = upMsg.get(i).getDevEUI();
            String LoraData = upMsg.get(i).getData();
            int fPort = upMsg.get(i).getFport();
            float rssi = upMsg.get(i).getRssi();
            float snr = upMsg.get(i).getSnr();
            String gwid = upMsg.get(i).getGwid();
            String macAddr = upMsg.get(i).getMacAddr();
            if(DevEUI == null) {
                // An address missing from the table becomes its own DevEUI, so uplinks from
                // unlisted devices are still forwarded.
                DevEUI = ABP_OTAAMapper.getOrDefault(macAddr, macAddr);
            }

            // Refreshed on every uplink, so downlinks use the address and gateway most recently
            // seen for this DevEUI.
            DevMapping devMapping = devList.get(DevEUI);
            if (devMapping == null) {
                devMapping = new DevMapping(macAddr,gwid);
                devList.put(DevEUI, devMapping);
            }
            else {
                devMapping.setDevaddr(macAddr);
                devMapping.setGwid(gwid);
            }

            EndDevEnvInfo devEnvInfo = new EndDevEnvInfo(DevEUI, fPort, rssi, snr);
            logger.info("eui {}, addr {}, gwid {}, payload {}, devList {}", DevEUI, macAddr, gwid, LoraData, devList.size());
            // Layer 3 takes payloads as base64 while the gateway sends hex: hex 0a1b becomes bytes
            // 0x0a 0x1b, then Chs=.
            byte[] payload = HexStringConverter.toBytes(LoraData);
            String base64Payload = encoder.encodeToString(payload);
            connL3.onEndDevMsg(this, devEnvInfo, base64Payload);
        }
    }

    // publishes the downlink to the gateway that last reported this device
    @Override
    public boolean sendUnconfirmedMsg(String eui, byte port, String sendPayload)
    {
        try {
            // Reverses the uplink encoding, from base64 through bytes to hex, so Chs= becomes
            // 0a1b.
            byte[] sendBytes = decoder.decode(sendPayload);
            String sendHex = HexStringConverter.fromBytes(sendBytes);
            Gemtekdnmsg gemtekdnmsg = new Gemtekdnmsg();
            // An EUI with no devList entry throws here, and the catch turns that into false.
            gemtekdnmsg.setMacAddr(devList.get(eui).getDevaddr());
            gemtekdnmsg.setData(sendHex);
            gemtekdnmsg.setId(String.valueOf(getNextSeqNo(eui)));
            Extra extra = new Extra();
            // Masking undoes the byte's sign extension, so port -1 goes out as 255 while 88 stays
            // 88.
            extra.setPort(port & 0xFF);
            // Port 88 gets txpara 22 and any other port gets 1; apart from this, sendConfirmedMsg
            // differs only by its missing-device check.
            if (88 == port)
                extra.setTxpara("22");
            else
                extra.setTxpara("1");

            gemtekdnmsg.setExtra(extra);
            Gemtekdnmsg[] gemMsg = new Gemtekdnmsg[1];
            gemMsg[0] = gemtekdnmsg;
            // The topic is the downlink prefix followed by the gateway id from this device's
            // latest uplink.
            String pub = new StringBuilder(publish).append(devList.get(eui).getGwid()).toString();
            logger.info(JSON.toJSONString(gemMsg));

            MqttTopic mqttTopic = mqtt.getTopic(pub);
            // Published at QoS 0 and not retained, so there is no broker acknowledgement;
            // deliveryComplete only logs.
            mqttTopic.publish(JSON.toJSONBytes(gemMsg, new SerializerFeature[0]), 0, false);
        } catch (Exception e) {
            logger.error("err: {}",e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public boolean sendConfirmedMsg(String eui, byte port, String sendPayload)
    {
        try {
            if((devList.get(eui) == null)) {
                logger.info("no uplink message received, don't know how to send downlink {}", eui);
                return false;
            }
            byte[] sendBytes = decoder.decode(sendPayload);
            String sendHex = HexStringConverter.fromBytes(sendBytes);
            Gemtekdnmsg gemtekdnmsg = new Gemtekdnmsg();
            gemtekdnmsg.setMacAddr(devList.get(eui).getDevaddr());
            gemtekdnmsg.setData(sendHex);
            gemtekdnmsg.setId(String.valueOf(getNextSeqNo(eui)));
            Extra extra = new Extra();
            extra.setPort(port & 0xFF);
            // Port 88 gets 26 and any other port gets 5, against 22 and 1 in the unconfirmed
            // variant.
            if (88 == port)
                extra.setTxpara("26");
            else
                extra.setTxpara("5");

            gemtekdnmsg.setExtra(extra);
            Gemtekdnmsg[] gemMsg = new Gemtekdnmsg[1];
            gemMsg[0] = gemtekdnmsg;
            String pub = new StringBuilder(publish).append(devList.get(eui).getGwid()).toString();
            logger.info(JSON.toJSONString(gemMsg));

            MqttTopic mqttTopic = mqtt.getTopic(pub);
            mqttTopic.publish(JSON.toJSONBytes(gemMsg, new SerializerFeature[0]), 0, false);
        } catch (Exception e) {
            logger.error("err: {}",e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return "Mqttclient";
    }
}
