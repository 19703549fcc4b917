/*
 * Holds a port number and a txpara string for fastjson; the ordinal values make fastjson write
 * port before txpara when it serializes.
 */
package com.calrovia.networkgw.gemtek.jsondef;

import com.alibaba.fastjson.annotation.JSONField;

public class Extra {
   @JSONField(ordinal = 1)
    int port;
    @JSONField(ordinal = 2)
    String txpara;

    
    public  int getPort() {
        return port;
    }
    public  void setPort(int port) {
        this.port = port;
    }
    
    public String getTxpara() {
        return txpara;
    }
    public  void setTxpara(String txpara) {
        this.txpara = txpara;
    }
}
