/*
 * Bean for one reception record: a gateway EUI, a receive time kept as a string, a flag for
 * whether that time came from the gateway, a channel, an RF chain, RSSI and SNR. DownApp and UpAPP
 * carry lists of these for fastjson binding.
 */
package com.calrovia.networkgw.manthink.jsondef;

import java.math.BigInteger;

public class GwRx {
    /**
     * BigInteger so an unsigned 64-bit EUI keeps its full range.
     */
    BigInteger eui;
    /**
     * Kept as raw text; no parsing or format check happens here.
     */
    String time;
    boolean timefromgateway;
    /**
     * long is wider than rfch's int, so the channel value is not limited to int range.
     */
    long chan;
    int rfch;
    float rssi;
    float lsnr;
    public GwRx() {
    }
    /**
     * Arguments map to fields in declaration order; swapping rssi and lsnr at a call site compiles
     * silently because both are float.
     */
    public GwRx(BigInteger gweui, String rcvtime, boolean fromgw, long rcvchan, int rcvrfch, float rcvrssi, float rcvlsnr) {
        this.eui = gweui;
        this.time = rcvtime;
        this.timefromgateway = fromgw;
        this.chan = rcvchan;
        this.rfch = rcvrfch;
        this.rssi = rcvrssi;
        this.lsnr = rcvlsnr;
    }
    public BigInteger getEui() {
        return eui;
    }
    public void setEui(BigInteger gweui) {
        this.eui = gweui;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String rcvtime) {
        this.time = rcvtime;
    }
    public boolean getTimefromgateway() {
        return timefromgateway;
    }
    public void setTimefromgateway(boolean fromgw) {
        this.timefromgateway = fromgw;
    }
    public long getChan() {
        return chan;
    }
    public void setChan(long rcvchan) {
        this.chan = rcvchan;
    }
    public int getRfch() {
        return rfch;
    }
    public void setRfch(int rcvrfch) {
        this.rfch = rcvrfch;
    }
    public float getRssi() {
        return rssi;
    }
    public void setRssi(float rcvrssi) {
        this.rssi = rcvrssi;
    }
    public float getLsnr() {
        return lsnr;
    }
    public void setLsnr(float rcvlsnr) {
        this.lsnr = rcvlsnr;
    }

 }
