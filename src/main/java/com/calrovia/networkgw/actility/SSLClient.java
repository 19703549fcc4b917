package com.calrovia.networkgw.actility;

import com.calrovia.util.HttpConnWapper;

// posts downlinks to ThingPark over https (or http, for a local server)
public class SSLClient {

	public SSLClient() throws Exception {
	}

	/**
	 * Each call opens a new connection and posts the body as given.
	 */
	public String doHttpsPost(String url, String body) throws Exception {
		HttpConnWapper http = new HttpConnWapper();
		http.initConnection(url);
		http.openConnection();
		return http.doPost(body);
	}
}
