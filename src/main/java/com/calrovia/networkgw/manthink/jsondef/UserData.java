package com.calrovia.networkgw.manthink.jsondef;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Bean for the application part of a message: a sequence number, a port, a payload string and
 * nested MoteTX settings. The ordinals make fastjson write seqno, port, payload and motetx in that
 * order.
 */
public class UserData {
    @JSONField(ordinal = 1)
    int seqno;
    @JSONField(ordinal = 2)
    byte port;
    /**
     * Held as text; this class neither encodes nor decodes it.
     */
    @JSONField(ordinal = 3)
    String payload;
    @JSONField(ordinal = 4)
    MoteTX motetx;
    public UserData() {
    }
    public UserData(int seqNo, byte portNo, String payLoad, MoteTX moteTx) {
        this.seqno = seqNo;
        this.port = portNo;
        this.payload = payLoad;
        this.motetx = moteTx;
    }
    public int getSeqno() {
        return seqno;
    }
    public void setSeqno(int no) {
        this.seqno = no;
    }
    public byte getPort() {
        return port;
    }
    public void setPort(byte p) {
        this.port = p;
    }
    public String getPayload() {
        return payload;
    }
    public void setPayload(String payLoad) {
        this.payload = payLoad;
    }
    public MoteTX getMotetx() {
        return motetx;
    }
    public void setMotetx(MoteTX mote) {
        this.motetx = mote;
    }
}
