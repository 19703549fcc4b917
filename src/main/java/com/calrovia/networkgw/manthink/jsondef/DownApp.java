/*
 * Mutable bean that fastjson maps to and from JSON, holding a mote EUI, a direction string, a
 * token, a confirmed flag, one UserData block and a list of GwRx reception records. The ordinal
 * values on the six fields fix the order fastjson writes them, so the output starts with moteeui
 * and ends with gwrx. Nothing here checks values, so any field may be null or zero.
 */
package com.calrovia.networkgw.manthink.jsondef;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigInteger;
import java.util.List;

public class DownApp {
    @JSONField(ordinal = 1)
    BigInteger moteeui;
    @JSONField(ordinal = 2)
    String dir;
    @JSONField(ordinal = 3)
    short token;
    @JSONField(ordinal = 4)
    boolean confirmed;
    @JSONField(ordinal = 5)
    UserData userdata;
    @JSONField(ordinal = 6)
    List<GwRx> gwrx;
    public DownApp() {
    }
    /**
     * Each argument is assigned directly, so the UserData and the list passed in are shared with
     * the caller rather than copied.
     */
    public DownApp(BigInteger moteEui, String direction, short tok, boolean conf, UserData ud, List<GwRx> list) {
        this.moteeui = moteEui;
        this.dir = direction;
        this.token = tok;
        this.confirmed = conf;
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
    public short getToken() {
        return token;
    }
    public void setToken(short tok) {
        this.token = tok;
    }
    public boolean getConfirmed() {
        return confirmed;
    }
    public void setConfirmed(boolean conf) {
        this.confirmed = conf;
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
