/*
 * Serves JSON files wrapped in a function call named by the caller. doGet resolves the file
 * parameter under fileBase and answers 404 for anything that is not a regular file inside that
 * base; otherwise it writes callback(content).
 */
package com.calrovia.jsonpsvc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * GET ?file=<name>.json&callback=<fn> answers fn(<content of the file under the file base>)
 * */
public class JsonpService extends HttpServlet {
	private static final long serialVersionUID = 1L;
	Logger logger = LoggerFactory.getLogger(JsonpService.class);

	/**
	 * Static, so setFileBase changes the base for every instance; it is "." until set.
	 */
	static String fileBase = ".";

	public static void setFileBase(String base) {
		fileBase = base;
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String fileName = request.getParameter("file");
		String callback = request.getParameter("callback");
		File file = new File(fileBase, String.valueOf(fileName));
		// The canonical-path test turns away names that leave the base: with base /srv/j,
		// "../x.json" resolves to /srv/x.json, which lacks the /srv/j/ prefix. A missing file
		// parameter becomes the name "null".
		if (!file.isFile() || !file.getCanonicalPath().startsWith(new File(fileBase).getCanonicalPath() + File.separator)) {
			logger.warn("jsonp file {} not found", file);
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		response.setContentType("application/javascript;charset=UTF-8");
		response.getWriter().write(callback + "(" + json + ")");
	}
}
