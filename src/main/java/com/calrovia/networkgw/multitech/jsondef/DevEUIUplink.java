/*
 * Holds one uplink record as plain properties: a device identifier, the payload data, data-rate
 * and frequency strings, signal strength and signal-to-noise as floats, and a receive-time string.
 * Each getter and setter reads or stores its value with no checks, so a null string is kept as
 * given.
 */
package com.calrovia.networkgw.multitech.jsondef;

public class DevEUIUplink {
    private String DevEUI;
    private String Data;
    private String Datr;
    private String Freq;
    /**
     * The two float readings default to 0 until set, so an unset reading reads the same as a real
     * zero.
     */
    private float Rssi;
    private float Lsnr;
    private String Recv;

    public String getDevEUI() {
        return DevEUI;
    }

    public void setDevEUI(String DevEUI) {
        this.DevEUI = DevEUI;
    }
    public String getDatr() {
        return Datr;
    }

    public void setDatr(String Datr) {
        this.Datr = Datr;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getFreq() {
        return Freq;
    }

    public void setFreq(String Freq) {
        this.Freq = Freq;
    }

    public float getRssi() {
        return Rssi;
    }

    public void setRssi(float Rssi) {
        this.Rssi = Rssi;
    }

    public float getLsnr() {
        return Lsnr;
    }

    public void setLsnr(float lsnr) {
        Lsnr = lsnr;
    }

    public String getRecv() {
        return Recv;
    }

    public void setRecv(String Recv) {
        this.Recv = Recv;
    }
}
