/*
 * Bean with DownApp's EUI, direction, UserData and GwRx list, but with no token or confirmed
 * field. Without ordinal annotations, fastjson's default property ordering applies to it.
 */
package com.calrovia.networkgw.manthink.jsondef;

import java.math.BigInteger;
import java.util.List;

public class UpAPP {
    /**
     * BigInteger so an unsigned 64-bit EUI keeps its full range.
     */
    BigInteger moteeui;
    String dir;
    UserData userdata;
    List<GwRx> gwrx;
    public UpAPP() {
    }
    public UpAPP(BigInteger moteEui, String direction, short tok, boolean conf, UserData ud, List<GwRx> list) {
        this.moteeui = moteEui;
        this.dir = direction;
        this.userdata = ud;
        this.gwrx = list;
    }
    public BigInteger getMoteeui() {
        return moteeui;
    }
    public void setMoteeui(BigInteger moteEui) {
        this.moteeui = moteEui;
    }
    public String getDir() {
        return dir;
    }
    public void setDir(String direction) {
        this.dir = direction;
    }
    public UserData getUserdata() {
        return userdata;
    }
    public void setUserdata(UserData ud) {
        this.userdata = ud;
    }
    public List<GwRx> getGwrx() {
        return gwrx;
    }
    public void setGwrx(List<GwRx> list) {
        this.gwrx = list;
    }
 }
