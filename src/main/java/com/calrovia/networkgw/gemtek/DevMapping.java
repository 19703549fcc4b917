/*
 * Pairs a device address with a gateway id. Mqttclient keeps one pair per DevEUI and overwrites
 * both values on each uplink, so downlinks follow the latest gateway.
 */
package com.calrovia.networkgw.gemtek;

public class DevMapping {
    private String devaddr;
    private String gwid;

    public DevMapping(String devaddr, String gwid) {this.devaddr = devaddr; this.gwid = gwid; }

    public String getDevaddr() {
        return devaddr;
    }

    public void setDevaddr(String devaddr) {
        this.devaddr = devaddr;
    }

    public String getGwid() {
        return gwid;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }
}
