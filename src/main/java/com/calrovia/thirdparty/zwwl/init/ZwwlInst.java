/*
 * Wires one third-party platform link into a servlet web app. The constructor builds a FIFO
 * message queue and a ZwwlMsgSender holding that queue and the tenant id and key. It then
 * registers eleven handler servlets, each mapped at baseUrl joined to a path constant from
 * ZwwlAuth. Outbound traffic flows from sendMsg into the queue, and the sender reading that same
 * queue runs between connect and disconnect. Inbound HTTP requests go to the registered handler
 * classes, while the request listener sits in a static field that getReqHandler returns without
 * needing a reference to this instance.
 */
package com.calrovia.thirdparty.zwwl.init;

import com.calrovia.thirdparty.FIFOMsgQueue;
import com.calrovia.thirdparty.IReqListener;
import com.calrovia.thirdparty.IThirdpartyInst;
import com.calrovia.thirdparty.zwwl.httpreq.AddDeviceHandler;
import com.calrovia.thirdparty.zwwl.httpreq.BatRetNewFuncStatusHandler;
import com.calrovia.thirdparty.zwwl.httpreq.BatchRetNewDataDeviceHandler;
import com.calrovia.thirdparty.zwwl.httpreq.ControlDeviceHandler;
import com.calrovia.thirdparty.zwwl.httpreq.DelDeviceHandler;
import com.calrovia.thirdparty.zwwl.httpreq.RetEventSchemaHandler;
import com.calrovia.thirdparty.zwwl.httpreq.RetFuncSchemaDataHandler;
import com.calrovia.thirdparty.zwwl.httpreq.RetNewFuncStatusHandler;
import com.calrovia.thirdparty.zwwl.httpreq.RetWholeDevSchemaHandler;
import com.calrovia.thirdparty.zwwl.httpreq.RetrieveDataSchemaHandler;
import com.calrovia.thirdparty.zwwl.httpreq.RetrieveNewestDataDeviceHandler;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlAuth;
import com.calrovia.thirdparty.zwwl.msgSender.ZwwlMsgSender;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;

public class ZwwlInst implements IThirdpartyInst{
	/**
	 * Static, so every instance in the class loader shares one listener; building or configuring a
	 * second instance replaces the first one's listener.
	 */
	public static IReqListener reqHandler=null;
	ZwwlMsgSender sender;
	FIFOMsgQueue queue;
	
	/**
	 * Must run while the servlet context is still initializing, for example inside
	 * contextInitialized, because the Servlet API throws IllegalStateException from createServlet
	 * and addServlet once the context is initialized.
	 */
	public ZwwlInst(ServletContextEvent ctxe,String baseUrl,String tenantId,String tenantKey){
		// Drops any listener set before this point, even one set through another instance, so
		// setReqListener must be called after construction.
		reqHandler=null;
		queue=new FIFOMsgQueue();
		// The sender gets the very queue object that sendMsg adds to, which is what links outbound
		// calls to the sender.
		sender=new ZwwlMsgSender(queue,tenantId,tenantKey);
	
		// Each registration is independent: a failed servlet creation returns early from that
		// method alone, and the remaining URLs are still registered.
		registerAddDeviceURL(ctxe,baseUrl);
		registerCfgDeviceURL(ctxe,baseUrl);
		registerDelDeviceURL(ctxe,baseUrl);
		
		registerRetrieveWholeDevidSchemaURL(ctxe,baseUrl);
		registerRetrieveDataSchemaURL(ctxe,baseUrl);
		registerRetrieveEventSchemaURL(ctxe,baseUrl);
		registerRetrieveFuncSchemaURL(ctxe,baseUrl);
		registerRetrieveNewestDataDeviceURL(ctxe,baseUrl);
		registerRetNewestFuncStatusURL(ctxe,baseUrl);
		
		registerBatchRetrieveNewestDataDeviceURL(ctxe,baseUrl);
		registerBatRetrieveNewestFuncStatusURL(ctxe,baseUrl);
	}
	/**
	 * Returns null from construction until setReqListener is called.
	 */
	public static IReqListener getReqHandler(){
		return reqHandler;
	}
	
	//addDevice
	public void registerAddDeviceURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {

			servlet =ctx.createServlet(AddDeviceHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		// Servlet names must be distinct within one context, which is why every registration
		// method here uses its own name.
		ServletRegistration.Dynamic dynamic = ctx.addServlet("addDeviceServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.addDevUrl);
	}
	//delDevice
	public void registerDelDeviceURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(DelDeviceHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("delDeviceServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.delDevUrl);
	}
	//cfgDevice
	public void registerCfgDeviceURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(ControlDeviceHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("cfgDeviceServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.controlDevUrl);
	}

	//Thirdparty platform retrieveWholeDevidSchemaUrl
	public void registerRetrieveWholeDevidSchemaURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(RetWholeDevSchemaHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("retrieveWholeDevidSchemaServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.retWholeSchemaUrl);
	}

	//Thirdparty platform retrieveDataSchemaUrl
	public void registerRetrieveDataSchemaURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(RetrieveDataSchemaHandler.class);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("retrieveDataSchemaServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.retDataSchemaUrl);
	}
	//Thirdparty platform retrieveFuncSchemaUrl
	public void registerRetrieveFuncSchemaURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(RetFuncSchemaDataHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("retrieveFuncSchemaServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.retFuncSchemaUrl);
	}

	//Thirdparty platform retrieveEventSchemaUrl
	public void registerRetrieveEventSchemaURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(RetEventSchemaHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("retrieveEventSchemaServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.retEventSchemaUrl);
	}

	//Thirdparty platform retNewDataUrl
	public void registerRetrieveNewestDataDeviceURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(RetrieveNewestDataDeviceHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("retrieveNewestDataDeviceServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.retNewDataUrl);
	}

	//Thirdparty platform retNewFuncStatusUrl
	public void registerRetNewestFuncStatusURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(RetNewFuncStatusHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("retrieveNewestFuncStatusServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.retNewFuncStatusUrl);
	}

	//Thirdparty platform batRetNewDataUrl
	public void registerBatchRetrieveNewestDataDeviceURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(BatchRetNewDataDeviceHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("batchRetrieveNewestDataDeviceServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.batRetNewDataUrl);
	}

	//Thirdparty platform batRetNewFuncStatus
	public void registerBatRetrieveNewestFuncStatusURL(ServletContextEvent ctxe,String baseUrl){
		ServletContext ctx=ctxe.getServletContext();
		Servlet servlet = null;
		try {
			servlet =ctx.createServlet(BatRetNewFuncStatusHandler.class);
		} catch (ServletException e) {
			e.printStackTrace();
			return;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("batRetrieveNewestFuncStatusServlet", servlet);
		dynamic.addMapping(baseUrl+ZwwlAuth.batRetNewFuncStatus);
	}

	@Override
	public boolean connect() {
		// Returns true as soon as start returns; no result from the sender is checked.
		sender.start();
		return true;
	}
	@Override
	public void disconnect() {
		sender.stop();
	}
	@Override
	public boolean sendMsg(Object msgObj) {
		// The queue exists from construction, so messages can be added before connect; the result
		// is exactly what addMsg reports.
		return queue.addMsg(msgObj);
	}
	@Override
	public void setReqListener(IReqListener listener) {
		// Stored in the static field, so every caller of getReqHandler sees it, not just code tied
		// to this instance.
		reqHandler=listener;
	}
	
}
