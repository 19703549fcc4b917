/*
 * Servlet endpoint that forwards each POST body as text to the controller held in the static
 * layer2 field; GET just answers with a short text naming the context path.
 */
package com.calrovia.networkgw.actility;

import com.calrovia.util.RequestBodyReader;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActilityRecvItf extends HttpServlet {
	Logger logger = LoggerFactory.getLogger(ActilityRecvItf.class);

	/**
	 * The field is static, so every servlet instance shares the one controller set by connect()
	 * and cleared by disconnect().
	 */
	public static ActilityController layer2 = null;

	private static final long serialVersionUID = 1L;

	public static void setLayer2(ActilityController controller) {
		layer2 = controller;
	}

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		response.getWriter().append("Actility Served at: ")
				.append(request.getContextPath());
	}

	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		String inputStr;
		if (layer2 == null) {
			this.logger.debug("no layer2 of actility, ignored");
			// Returns without reading the body, so the response is empty.
			return;
		}

		try {
			inputStr = RequestBodyReader.read(request);
			this.logger.info("Actility: {}", inputStr);
			layer2.onActilityMsg(inputStr);
		} catch (Exception e) {
			// Errors are only logged; the client still gets an empty response.
			this.logger.error("err on ActilityRcv {}", e.getMessage());
		}
	}

}
