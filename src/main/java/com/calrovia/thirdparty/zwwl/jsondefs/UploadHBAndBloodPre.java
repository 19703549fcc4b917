/*
 * Wraps one device's heart-rate and blood-pressure reading with its id and a timestamp string. The
 * HeartBeatAndBloodPre values sit two levels down, under data, through UploadHBAndBloodPreData.
 */
package com.calrovia.thirdparty.zwwl.jsondefs;

/**
* @Desc 上传的心率及血压
*/
public class UploadHBAndBloodPre {

	public UploadHBAndBloodPre() {
		super();
	}

	/**
	 * The third argument is stored in data. Unlike the gateway and steps uploads, this type also
	 * has a no-argument constructor, which leaves all fields null.
	 */
	public UploadHBAndBloodPre(String devId, String datetime, UploadHBAndBloodPreData uploadHBAndBloodPreData) {
		super();
		this.devId = devId;
		this.datetime = datetime;
		this.data = uploadHBAndBloodPreData;
	}

	/**
	 *    device id
	 */
	private String devId;
	
	/**
	 * yyyymmddhhmmss
	 */
	private String datetime;

	/**
	 * 具体的数据
	 */
    private UploadHBAndBloodPreData data;
	
	

	public String getDevId() {
		return devId;
	}

	public String getDatetime() {
		return datetime;
	}

	public UploadHBAndBloodPreData getData() {
		return data;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setData(UploadHBAndBloodPreData data) {
		this.data = data;
	}

	
	

}
