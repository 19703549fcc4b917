/*
 * Holds one gateway uplink entry for JSON binding: device EUI, data, port, radio figures, gateway
 * id and macAddr, all reached through getters and setters.
 */
package com.calrovia.networkgw.gemtek.jsondef;

// one uplink of the JSON array that a Gemtek gateway publishes on GIOT-GW/UL/<gwid>
public class Gemtekupmsg {
    String devEUI;
    String data;
    /**
     * Primitive fields stay 0 when the JSON omits them, so a missing port or signal figure reads
     * as 0.
     */
    int fport;
    float rssi;
    float snr;
    String gwid;
    String macAddr;

    public String getDevEUI() {
        return devEUI;
    }

    public void setDevEUI(String devEUI) {
        this.devEUI = devEUI;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getFport() {
        return fport;
    }

    public void setFport(int fport) {
        this.fport = fport;
    }

    public float getRssi() {
        return rssi;
    }

    public void setRssi(float rssi) {
        this.rssi = rssi;
    }

    public float getSnr() {
        return snr;
    }

    public void setSnr(float snr) {
        this.snr = snr;
    }

    public String getGwid() {
        return gwid;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }
}
