/*
 * Wrapper that puts a DownApp under an "app" key, giving the JSON one more level of nesting.
 */
package com.calrovia.networkgw.manthink.jsondef;

public class MsgDownApp {
    DownApp app;
    public MsgDownApp() {
    }
    public MsgDownApp(DownApp appMsg) {
        this.app = appMsg;
    }
    public DownApp getApp() {
        return app;
    }
    public void setApp(DownApp appMsg) {
        this.app = appMsg;
    }
}
