/*
 * Wrapper that puts a Mote under a "mote" key, giving the JSON one more level of nesting.
 */
package com.calrovia.networkgw.manthink.jsondef;

public class MsgMote {
    Mote mote;
    public MsgMote() {
    }
    public MsgMote(Mote moteMsg) {
        this.mote = moteMsg;
    }
    public Mote getMote() {
        return mote;
    }
    public void setMote(Mote moteMsg) {
        this.mote = moteMsg;
    }
}
