/*
 * Signs and checks the HTTP requests exchanged with the platform for one tenant. The constructor
 * stores the tenant id and key in static fields, so every later call, including the static check,
 * uses the last pair stored. fillHeader stamps an outgoing request, and check recomputes the
 * signature of an incoming one. Both go through sign, so each side must feed it the same ts, path
 * and body text.
 */
package com.calrovia.thirdparty.zwwl.msgSender;

import com.calrovia.util.HexStringConverter;
import com.calrovia.util.HttpConnWapper;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * signInfo = hex of HmacSHA256, keyed with the tenant key, over ts + uri + body
 * */
public class ZwwlAuth {
	static Logger logger = LoggerFactory.getLogger(ZwwlAuth.class);

	// urls of the platform's requests, appended to the base url
	public static final String addDevUrl = "/addDevice";
	public static final String delDevUrl = "/delDevice";
	public static final String controlDevUrl = "/cfgDevice";
	public static final String retWholeSchemaUrl = "/retrieveWholeDevidSchema";
	public static final String retDataSchemaUrl = "/retrieveDataSchema";
	public static final String retEventSchemaUrl = "/retrieveEventSchema";
	public static final String retFuncSchemaUrl = "/retrieveFuncSchema";
	public static final String retNewDataUrl = "/retrieveNewestDataDevice";
	public static final String retNewFuncStatusUrl = "/retrieveNewestFuncStatus";
	public static final String batRetNewDataUrl = "/batchRetrieveNewestDataDevice";
	public static final String batRetNewFuncStatus = "/batRetrieveNewestFuncStatus";

	// our tenant, whose devices upload over http; the XT tenant's upload over mqtt
	public static String tenantIdZWWL = null;
	public static final String tenantIdXT = "XT";
	static String tenantKey = null;

	/**
	 * Must run before check or fillHeader. Until then tenantIdZWWL is null, so check refuses every
	 * request, and sign fails on the null key.
	 */
	public ZwwlAuth(String tenantId, String tenantKey) {
		tenantIdZWWL = tenantId;
		ZwwlAuth.tenantKey = tenantKey;
	}

	/**
	 * A new Mac per call keeps concurrent callers from sharing one, because Mac instances are not
	 * thread-safe. The parts are joined with no separator: ts "1", uri "/addDevice" and body "{}"
	 * give the input "1/addDevice{}".
	 */
	static String sign(String ts, String uri, String body) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(tenantKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		return HexStringConverter.fromBytes(mac.doFinal((ts + uri + body).getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * A null tenantId fails equals and is refused. Any exception from sign is logged and reported
	 * as a failed check, not thrown.
	 */
	public static boolean check(String tenantId, String signInfo, String body, String ts, String uri) {
		if (tenantIdZWWL == null || !tenantIdZWWL.equals(tenantId) || signInfo == null) {
			logger.error("tenant {} not accepted", tenantId);
			return false;
		}
		try {
			// sign yields lowercase hex, so ignoring case also accepts an uppercase signInfo.
			return signInfo.equalsIgnoreCase(sign(ts, uri, body));
		} catch (Exception e) {
			logger.error("sign check error {}", e.getMessage());
			return false;
		}
	}

	/**
	 * http must already be opened, because setHeader writes to its connection. body must be the
	 * exact text posted afterwards, or the receiver's check fails.
	 */
	public void fillHeader(HttpConnWapper http, String signUrl, String body) throws Exception {
		String ts = Long.toString(System.currentTimeMillis());
		http.setHeader("tenantId", tenantIdZWWL);
		http.setHeader("ts", ts);
		http.setHeader("signInfo", sign(ts, signUrl, body));
	}
}
