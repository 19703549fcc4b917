/*
 * Bean for a mote status record: an EUI, a sequence-number request flag and granted number, two
 * status flags and two short counters. MsgMote wraps it so fastjson can nest it under a "mote"
 * key.
 */
package com.calrovia.networkgw.manthink.jsondef;

import java.math.BigInteger;

public class Mote {
    BigInteger eui;
    boolean seqnoreq;
    int seqnogrant;
    boolean app;
    boolean sentStatus;
    /**
     * Both counters are short, so values past 32767 wrap to negative if a caller keeps
     * incrementing them.
     */
    short msgsent;
    short ackrx;
    public Mote() {
    }
    /**
     * Copies each argument straight into the matching field; the capitalised parameter names App
     * and SentStatus do not affect the JSON keys, which fastjson takes from the getters.
     */
    public Mote(BigInteger euiMote, boolean seqNoReq, int seqNoGrant, boolean App, boolean SentStatus, short msgSent, short ackRx) {
        this.eui = euiMote;
        this.seqnoreq = seqNoReq;
        // Stored as int, so the grant can exceed the short range of the two counters below.
        this.seqnogrant = seqNoGrant;
        this.app = App;
        this.sentStatus = SentStatus;
        this.msgsent = msgSent;
        this.ackrx = ackRx;
    }
    public BigInteger getEui() {
        return eui;
    }
    public void setEui(BigInteger euiMote) {
        this.eui = euiMote;
    }
    public boolean getSeqnoreq() {
        return seqnoreq;
    }
    public void setSeqnoreq(boolean seqNoReq) {
        this.seqnoreq = seqNoReq;
    }
    public int getSeqnogrant() {
        return seqnogrant;
    }
    public void setSeqnogrant(int seqNoGrant) {
        this.seqnogrant = seqNoGrant;
    }
    public boolean getApp() {
        return app;
    }
    public void setApp(boolean App) {
        this.app = App;
    }
    public boolean getSentStatus() {
        return sentStatus;
    }
    public void setSentStatus(boolean SentStatus) {
        this.sentStatus = SentStatus;
    }
    public short getMsgsent() {
        return msgsent;
    }
    public void setMsgsent(short msgSent) {
        this.msgsent = msgSent;
    }
    public short getAckrx() {
        return ackrx;
    }
    public void setAckrx(short ackRx) {
        this.ackrx = ackRx;
    }
 }
