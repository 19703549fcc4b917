/*
 * Turns a request outcome into the JSON body sent back to the platform. sendProcRsltRsp maps each
 * ReqProcRsltType to a raw string, an object wrapped with code and data, or a bare code.
 * checkSignedGet passes GET requests through ZwwlAuth and answers refusals with 403.
 */
package com.calrovia.thirdparty.zwwl.httpreq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrovia.thirdparty.ReqProcRslt;
import com.calrovia.thirdparty.ReqProcRsltType;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlAuth;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * answers to the platform: a JSON object with "code", and "data" on success
 * */
public class HttpRspDefs {
	/**
	 * These codes are written as strings in the body; none of these methods sets the HTTP status.
	 */
	public static final int SUCCESS = 200;
	public static final int ERROR_INVALID_PARA = 400;
	public static final int ERROR_ACCESS_DENY = 403;
	public static final int NOEXIST_NO_RESP = 404;
	public static final int NOTADD_NO_RESP = 406;
	public static final int COPYADD_NO_RESP = 409;
	public static final int FAILURE = 500;

	private static void write(HttpServletResponse response, String body) throws IOException {
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(body);
	}

	public static void sendErrorRsp(HttpServletResponse response, String code) throws IOException {
		JSONObject rsp = new JSONObject();
		rsp.put("code", code);
		write(response, rsp.toJSONString());
	}

	// the debugging GETs are signed as the POSTs are, over their query string in place of a body; else refused
	public static boolean checkSignedGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// A GET with no query string is checked over the empty string.
		String query = request.getQueryString() == null ? "" : request.getQueryString();
		if (ZwwlAuth.check(request.getHeader("tenantId"), request.getHeader("signInfo"), query, request.getHeader("ts"), request.getRequestURI())) {
			return true;
		}
		sendErrorRsp(response, Integer.toString(ERROR_ACCESS_DENY));
		return false;
	}

	/**
	 * Example: SUCC_RESP_OBJ with a list gives {"code":"200","data":[...]}, and the ordered
	 * JSONObject keeps code before data. The string cases write the listener's text unchanged, and
	 * SUCC_NO_RESP reuses sendErrorRsp with 200. Any type without a case answers 500.
	 */
	public static void sendProcRsltRsp(HttpServletResponse response, ReqProcRsltType type, ReqProcRslt rslt) throws IOException {
		switch (type) {
		case SUCC_RESP_STR:
			write(response, rslt.getResp());
			break;
		case SUCC_RESP_OBJ:
			JSONObject rsp = new JSONObject(true);
			rsp.put("code", Integer.toString(SUCCESS));
			rsp.put("data", rslt.getRespObj());
			write(response, JSON.toJSONString(rsp));
			break;
		case SUCC_NO_RESP:
			sendErrorRsp(response, Integer.toString(SUCCESS));
			break;
		case FAIL_RESP_STR:
			write(response, rslt.getErrInfo());
			break;
		case ERROR_RESP_OBJ:
			write(response, JSON.toJSONString(rslt.getErrObj()));
			break;
		case NOTADD_NO_RESP:
			sendErrorRsp(response, Integer.toString(NOTADD_NO_RESP));
			break;
		case NOEXIST_NO_RESP:
			sendErrorRsp(response, Integer.toString(NOEXIST_NO_RESP));
			break;
		case COPYADD_NO_RESP:
			sendErrorRsp(response, Integer.toString(COPYADD_NO_RESP));
			break;
		default:
			sendErrorRsp(response, Integer.toString(FAILURE));
			break;
		}
	}
}
