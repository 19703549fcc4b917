/*
 * Bean for transmit settings: a frequency, a modulation string, a data rate, a coding rate and an
 * adr flag. UserData nests it as motetx.
 */
package com.calrovia.networkgw.manthink.jsondef;

public class MoteTX {
    /**
     * float keeps about seven significant digits, so a frequency written with more digits is
     * rounded on binding.
     */
    float freq;
    String modu;
    /**
     * Data rate and coding rate stay as the strings received; nothing here parses or checks them.
     */
    String datr;
    String codr;
    boolean adr;

    public MoteTX() {
    }
    public MoteTX(float frequency, String module, String datarate, String coderate, boolean adrEnable) {
        this.freq = frequency;
        this.modu = module;
        this.datr = datarate;
        this.codr = coderate;
        this.adr = adrEnable;
    }
    public float getFreq() {
        return freq;
    }
    public void setFreq(float frequency) {
        this.freq = frequency;
    }
    public String getModu() {
        return modu;
    }
    public void setModu(String module) {
        this.modu = module;
    }
    public String getDatr() {
        return datr;
    }
    public void setDatr(String datarate) {
        this.datr = datarate;
    }
    public String getCodr() {
        return codr;
    }
    public void setCodr(String coderate) {
        this.codr = coderate;
    }
    public boolean getAdr() {
        return adr;
    }
    public void setAdr(boolean adrEnable) {
        this.adr = adrEnable;
    }
 }
