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

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Mqttclient implements  IGateWayConnLayer2 {

    Logger logger = LoggerFactory.getLogger(Mqttclient.class);
    IGateWayConnLayer3 connL3 = null;
    IGateWayConnLayer2 layer2  = null;
    Map<String, Integer> seqMapper = null;
    HashMap<String , DevMapping> devList = null;
    BASE64Encoder encoder = null;
    BASE64Decoder decoder = null;

    final String subscribe_up = "GIOT-GW/UL/#";
    final String subscribe_ack = "GIOT-GW/DL-report/#";
    final String publish = "GIOT-GW/DL/";
    MqttClient mqtt = null;

    public Mqttclient(String host, String clientId, String name, String key){
        encoder = new BASE64Encoder();
        decoder = new BASE64Decoder();
        seqMapper = new ConcurrentHashMap<>();
        devList = new HashMap<>();
        try {
            mqtt = new MqttClient(host, clientId, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(false);
            options.setUserName(name);
            options.setPassword(key.toCharArray());
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(20);

            mqtt.setCallback( new MqttCallback() {

                @Override
                public void connectionLost(Throwable cause)
                {
                    // 连接丢失后，一般在这里面进行重连
                    logger.info("连接断开,{}", cause.getMessage());
                    try
                    {
                        mqtt.connect(options);
                    }
                    catch (MqttSecurityException e)
                    {
                        e.printStackTrace();
                    }
                    catch (MqttException e)
                    {
                        e.printStackTrace();
                    }

                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token)
                {
                    logger.info("deliveryComplete---------, {}", token.isComplete());
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception
                {
                    try {
                        String rcvMsg = message.toString();
                        logger.info(rcvMsg);
                        if(topic.contains("DL-report") ==false) {
                            onMqttMsg(rcvMsg);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //连接到Mqtt服务器
            mqtt.connect(options);

            //订阅消息
            int[] Qos  = new int[2];
            String[] topics ={subscribe_up, subscribe_ack};
            mqtt.subscribe(topics, Qos);
        } catch (MqttException e1) {
            e1.printStackTrace();
        }

    }

    private int getNextSeqNo(String eui) {
       if(seqMapper.get(eui) == null){
           seqMapper.put(eui, 1);
           return 0;
       }
       int newSeq = seqMapper.get(eui) + 1;
       if(newSeq > 61439)
           newSeq = 1;
       seqMapper.put(eui, newSeq);
       return newSeq;
    }

    /**
    * @return 是否连接成功
    */
    @Override public boolean connect() {
        layer2 = this;
        return true;
    }

    @Override
    public void disconnect() {
        layer2 = null;
    }

    @Override
    public void onGateWayMsg(byte[] rcv, int num, int threadIdx) {

    }

    @Override
    public void onConnectionError(String eMessage ){

    }

    public void onMqttMsg(String msg){
        if(layer2 == null){
            logger.error("no layer2 of mqtt, ignored");
            return;
        }
        List< Gemtekupmsg > upMsg = null;
        try{
            upMsg = JSON.parseArray(msg,Gemtekupmsg.class);
        }catch (Exception e){
            logger.error("{} - {}", e.getMessage(), msg);
            return;
        }
        for(int i = 0; i < upMsg.size(); i++){
            String DevEUI  = upMsg.get(i).getDevEUI();
            String LoraData = upMsg.get(i).getData();
            int fPort = upMsg.get(i).getFport();
            float rssi = upMsg.get(i).getRssi();
            float snr = upMsg.get(i).getSnr();
            String gwid = upMsg.get(i).getGwid();
            String macAddr = upMsg.get(i).getMacAddr();
            if( DevEUI == null){
                DevEUI = macAddr;
            }
            DevMapping devMapping = devList.get(DevEUI);
            if(devMapping == null) {
                devMapping = new DevMapping(macAddr,gwid);
                devList.put(DevEUI, devMapping);
            }else{
                devMapping.setDevaddr(macAddr);
                devMapping.setGwid(gwid);
            }
            EndDevEnvInfo devEnvInfo = new EndDevEnvInfo(DevEUI,fPort,rssi,snr);
            logger.info("eui {}, addr {}, gwid {}, payload {}, devList {}",
                        DevEUI, macAddr, gwid, LoraData,devList.size());
            byte[] payload = HexStringConverter.toBytes(LoraData);
            String base64Payload = encoder.encode(payload);
            connL3.onEndDevMsg(this, devEnvInfo, base64Payload);
        }
    }

    @Override
    public boolean sendUnconfirmedMsg(String eui,byte port, String sendPayload) {
        try {
            byte[] sendBytes = decoder.decodeBuffer(sendPayload);
            String sendHex = HexStringConverter.fromBytes(sendBytes);
            Gemtekdnmsg gemtekdnmsg = new Gemtekdnmsg();
            gemtekdnmsg.setMacAddr(devList.get(eui).getDevaddr());
            gemtekdnmsg.setData(sendHex);
            gemtekdnmsg.setId(String.valueOf(getNextSeqNo(eui)));
            Extra extra = new Extra();
            extra.setPort(port);
            if(0x58 == port) {
                extra.setTxpara("22");
            }
            else{
                extra.setTxpara("1");
            }
            gemtekdnmsg.setExtra(extra);

            Gemtekdnmsg gemMsg [] = new Gemtekdnmsg[1];
            gemMsg[0] = gemtekdnmsg;

            String pub = publish + devList.get(eui).getGwid();
            logger.info(JSON.toJSONString(gemMsg));
            MqttTopic mqttTopic = mqtt.getTopic(pub);
            mqttTopic.publish(JSON.toJSONBytes(gemMsg),0, false);
            return true;
        }
        catch(Exception e)
        {
            logger.error("err: {}", e.getMessage());
            return false;
        }
    }
    @Override
    public boolean sendConfirmedMsg(String eui,byte port, String sendPayload) {
        try {
            if (devList.get(eui) == null) {
                logger.info("no uplink message received, don't know how to send downlink {}", eui);
                return false;
            }
            byte[] sendBytes = decoder.decodeBuffer(sendPayload);
            String sendHex = HexStringConverter.fromBytes(sendBytes);
            Gemtekdnmsg gemtekdnmsg = new Gemtekdnmsg();
            gemtekdnmsg.setMacAddr(devList.get(eui).getDevaddr());
            gemtekdnmsg.setData(sendHex);
            gemtekdnmsg.setId(String.valueOf(getNextSeqNo(eui)));
            Extra extra = new Extra();
            extra.setPort(port);
            if (0x58 == port) {
                extra.setTxpara("26");
            } else {
                extra.setTxpara("5");
            }
            gemtekdnmsg.setExtra(extra);

            Gemtekdnmsg gemMsg [] = new Gemtekdnmsg[1];
            gemMsg[0] = gemtekdnmsg;

            String pub = publish + devList.get(eui).getGwid();
            logger.info(JSON.toJSONString(gemMsg));
            MqttTopic mqttTopic = mqtt.getTopic(pub);
            mqttTopic.publish(JSON.toJSONBytes(gemMsg),0, false);
            return true;
        }
        catch(Exception e)
        {
            logger.error("err: {}", e.getMessage());
            return false;
        }
    }

    @Override
    public String getName() {
        return "Mqttclient";
    }
    @Override
    public void setConnL3(IGateWayConnLayer3 layer3, int GWScommFailTOS){

        connL3 = layer3;
    }
}
