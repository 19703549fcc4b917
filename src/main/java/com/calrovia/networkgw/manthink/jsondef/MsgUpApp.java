/*
 * Wrapper that puts an UpAPP under an "app" key, giving the JSON one more level of nesting.
 */
package com.calrovia.networkgw.manthink.jsondef;

public class MsgUpApp {
    UpAPP app;
    public MsgUpApp() {
    }
    public MsgUpApp(UpAPP appMsg) {
        this.app = appMsg;
    }
    public UpAPP getApp() {
        return app;
    }
    public void setApp(UpAPP appMsg) {
        this.app = appMsg;
    }
}
