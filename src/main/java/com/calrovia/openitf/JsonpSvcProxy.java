package com.calrovia.openitf;

import com.calrovia.jsonpsvc.JsonpService;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;

/*
 * these services must be called from web container's listener etc, such as CalroviaProxy
 * as it need servletcontext variable, which only accessable from these contaner providing place
 * */
public class JsonpSvcProxy
{	
	
	public void init(ServletContextEvent ctxe, String fileBase, String url)
	{		
		ServletContext ctx = ctxe.getServletContext();
		Servlet jsonpServlet = null;
		
		// The file base is set on the class before the servlet is created, and it stays set even
		// if creation fails.
		JsonpService.setFileBase(fileBase);
		try {
			jsonpServlet = ctx.createServlet(JsonpService.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		
		// This must run during context initialization. The fixed servlet name allows one JSONP
		// servlet per context.
		ServletRegistration.Dynamic dynamic = ctx.addServlet("jsonpServlet", jsonpServlet);
		dynamic.addMapping(new String[]{url});
	}
	
}
