/*
 * Servlet endpoint for the Multitech gateway. A GET returns a fixed text line. A POST passes the
 * body to the controller registered in the static layer2 field, then fetches any reply stored in
 * MultitechBuff for the returned EUI. It answers with a DevRspMsg JSON built from that EUI and
 * either the stored reply or "OK".
 */
package com.calrovia.networkgw.multitech;

import com.alibaba.fastjson.JSON;
import com.calrovia.networkgw.multitech.jsondef.DevRspMsg;
import com.calrovia.networkgw.multitech.jsondef.MultitechBuff;
import com.calrovia.util.RequestBodyReader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servlet implementation class MultitechRecvItf
 */
public class MultitechRecvItf extends HttpServlet {
	Logger logger = LoggerFactory.getLogger(MultitechRecvItf.class);
	/**
	 * Static, so every instance of this servlet shares one controller; MultitechController sets it
	 * in connect() and clears it in disconnect().
	 */
	public static MultitechController layer2 = null;
	private static final long serialVersionUID = 1L;
       
    /**
     * @see HttpServlet#HttpServlet()
     */
    public MultitechRecvItf() {
        super();
    }

    public static void setLayer2(MultitechController controller) {
    	layer2 = controller;
    }
    /**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.getWriter().append("Multitec Served at: ").append(request.getContextPath());
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// With no controller registered, the request ends with an empty body.
		if(layer2 == null) {
			logger.debug("no layer2 of multitec, ignored");
			return;
		}
		try {
			String inputStr = RequestBodyReader.read(request);
			logger.info("Multitech: {}", inputStr);
			// deveui is null whenever the controller rejects the message, and that null is then
			// passed to getMsg and to DevRspMsg.
			String deveui = layer2.onMultitechMsg(inputStr);
			String rsp = MultitechBuff.getMsg(deveui);
			if(rsp == null) {
				// "OK" is the reply when nothing is stored for this device.
				rsp = "OK";
			}
			DevRspMsg msg = new DevRspMsg(deveui, rsp);
			String rspStr = JSON.toJSONString(msg);
			response.getWriter().write(rspStr);
		} catch (Exception e) {
			// Any failure is only logged, so the client gets no JSON body.
			logger.error("err on MultitechRcv {}", e.getMessage());
		}
	}

}
