/*
 * Holds one downlink entry for JSON binding: the macAddr and data strings, an id and an Extra
 * object, each reached through a getter and setter pair.
 */
package com.calrovia.networkgw.gemtek.jsondef;

// one downlink of the JSON array published on GIOT-GW/DL/<gwid>
public class Gemtekdnmsg {
    String macAddr;
    String data;
    String id;
    Extra extra;

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }
}
