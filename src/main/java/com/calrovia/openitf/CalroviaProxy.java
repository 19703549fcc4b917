/*
 * Holds, as one process-wide instance, the program's gateway connections and message
 * registrations. Each Add* connection method builds one layer-2 controller and appends it to
 * l2List. The Actility and Multitech ones also register an uplink servlet in the web container.
 * PrepareConns then wraps the whole list in one GateWayLayer3Controller kept in connL3. Only after
 * that do AddMsgHandler, OpenConns and CloseConns act rather than return false. Message
 * definitions go to TVMsgSet and Lvl2TLVMsgSet through static calls and need no earlier step.
 */
package com.calrovia.openitf;

import com.calrovia.msghandle.itftlv.EndDevItfLvl2TLV;
import com.calrovia.msghandle.itftlv.IEndDevTLVMsgHandler;
import com.calrovia.msghandle.itftlv.Lvl2TLVMsgSet;
import com.calrovia.msghandle.itftv.IEndDevItfTV;
import com.calrovia.msghandle.itftv.IEndDevTVMsgHandler;
import com.calrovia.msghandle.itftv.TVMsgSet;
import com.calrovia.networkgw.GateWayLayer3Controller;
import com.calrovia.networkgw.IGateWayConnLayer2;
import com.calrovia.networkgw.IGateWayConnLayer3;
import com.calrovia.networkgw.actility.ActilityController;
import com.calrovia.networkgw.actility.ActilityRecvItf;
import com.calrovia.networkgw.claa.ClaaController;
import com.calrovia.networkgw.gemtek.Mqttclient;
import com.calrovia.networkgw.manthink.ManThinkController;
import com.calrovia.networkgw.multitech.MultitechController;
import com.calrovia.networkgw.multitech.MultitechRecvItf;
import com.calrovia.networkgw.p2p.P2pController;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.servlet.ServletRegistration;

/*
 * this proxy maintain all open resources and status:
 * controller configuration, message handler registration etc.
 * */
public class CalroviaProxy 
{	
	
	/**
	 * Created lazily by GetProxy; the constructor is private, so GetProxy is the way to obtain it.
	 */
	public static CalroviaProxy instance = null;
	
	/**
	 * Every controller built by the Add* methods, in the order added; PrepareConns hands this list
	 * to the layer-3 controller.
	 */
	List<IGateWayConnLayer2> l2List = null;
	/**
	 * Stays null until PrepareConns succeeds, and is replaced by a fresh controller on each later
	 * successful call.
	 */
	public GateWayLayer3Controller connL3 = null;
	
	/**
	 * Set only through SetDefaultLayer2 and kept apart from l2List, so setting it does not add a
	 * connection.
	 */
	private IGateWayConnLayer2 defaultLayer2 = null;

	private CalroviaProxy()
	{
		l2List = new LinkedList<IGateWayConnLayer2>();
	}
	
	public void SetDefaultLayer2(IGateWayConnLayer2 defaultL2)
	{
		defaultLayer2 = defaultL2;
	}
	
	public IGateWayConnLayer2 GetDefaultLayer2()
	{
		// Only a console warning; null is still returned, so callers must handle it.
		if(defaultLayer2 == null)
		{
			System.out.println("defaultlayer2 is null");
		}
		return defaultLayer2;
	}
	
	public ClaaController AddClaaConn(String server, int port, String appEui, String appKey)
	{
		ClaaController conn = new ClaaController(server, port, appEui, appKey);
		l2List.add(conn);
		return conn;
	}
	
	public ManThinkController AddManthinkConn(String server, int port)
	{
		ManThinkController conn = new ManThinkController(server, port);
		l2List.add(conn);
		return conn;
	}
	
	public P2pController AddP2PConn(int port)
	{
		P2pController conn = new P2pController(port);
		l2List.add(conn);
		return conn;
	}
	
	/*
	 * actility have two stage connect: uplink servlet registered on uplinkUrl
	 * and downlink controller using dlnkUrl
	 * */
	public ActilityController AddActilityConn(ServletContextEvent ctxe, String uplinkUrl, String dlnkUrl)
	{
		ServletContext ctx = ctxe.getServletContext();		
		Servlet actilityServlet = null;
		try {
			// On failure nothing is registered and no controller is added, so a null result tells
			// the caller the connection was not set up.
			actilityServlet = ctx.createServlet(ActilityRecvItf.class);		
		} catch (ServletException e) {
			e.printStackTrace();
			return null;
		}
		// ServletContext.addServlet may only be called while the context is being initialized,
		// which is why a ServletContextEvent is required.
		ServletRegistration.Dynamic dynamic = ctx.addServlet("actilityServlet", actilityServlet);
		dynamic.addMapping( new String[] {uplinkUrl});

		ActilityController conn = new ActilityController(dlnkUrl);
		l2List.add(conn);
		return conn;
	}
	
	/*
	 * multitec uplink is received by a servlet registered on uplinkUrl
	 * */
	public MultitechController AddMultitecConn(ServletContextEvent ctxe, String uplinkUrl)
	{
		ServletContext ctx = ctxe.getServletContext();		
		Servlet multitecServlet = null;
		try {
			// As with Actility, a failure here returns null before any servlet mapping or
			// controller exists.
			multitecServlet = ctx.createServlet(MultitechRecvItf.class);		
			
		} catch (ServletException e) {
			e.printStackTrace();
			return null;
		}
		ServletRegistration.Dynamic dynamic = ctx.addServlet("multitecServlet", multitecServlet);
		dynamic.addMapping( new String[] {uplinkUrl});
		
		MultitechController conn = new MultitechController();
		l2List.add(conn);
		return conn;
	}

	public Mqttclient AddMQTTConn(String host,String clientId,String name,String key)
	{
		
		Mqttclient conn = new Mqttclient(host,clientId,name, key);
		l2List.add(conn);
		return conn;
	}
	
	public void Version()
	{
		System.out.println("Calrovia open software 1.1");
	}
	
	/*
	 * user request interface: register supported message definitions
	 * */
	public void AddSupportMsg(IEndDevItfTV msg)
	{	
		TVMsgSet.addTV(msg);
	}
	
	public void AddSupportMsg(EndDevItfLvl2TLV msg)
	{	
		Lvl2TLVMsgSet.addLvl2TLV(msg);
	}
	
	/*
	 * handlers can only be added after PrepareConns created the layer3 controller
	 * */
	public boolean AddMsgHandler(IEndDevTVMsgHandler handler)
	{
		// Before PrepareConns there is no controller to hold the handler, so false is returned and
		// the handler is dropped.
		if(connL3 == null)
		{
			return false;
		}
		
		connL3.addTVMsgHandler(handler);
		return true;
	}
	
	public boolean AddMsgHandler(IEndDevTLVMsgHandler handler)
	{
		if(connL3 == null)
		{
			return false;
		}
		
		connL3.addTLVMsgHandler(handler);
		return true;
	}
	
	/*
	 * uplevel can use this to get processor by its class name
	 * */
	public IEndDevTVMsgHandler getMsgHandler(String className)
	{
		// Needs PrepareConns to have run first, because connL3 is used here without a null check.
		return connL3.getMsgHandler(className);
	}
	
	/*
	 * builds the layer3 controller over all added layer2 connections
	 * */
	public IGateWayConnLayer3 PrepareConns()
	{
		// With no layer-2 connection added, no controller is built and connL3 keeps its previous
		// value, which is null unless an earlier call succeeded.
		if(l2List.size() == 0)
		{
			return null;
		}
				
		// Handlers added to the controller of an earlier call stay with that old controller, so
		// handlers belong after the last PrepareConns.
		connL3 = new GateWayLayer3Controller(l2List);
		return connL3;
	}
	
	public boolean OpenConns()
	{
		// Does nothing and returns false until PrepareConns has built the controller; CloseConns
		// below keeps the same rule.
		if(connL3 == null)
		{
			return false;			
		}
		
		connL3.openConnection();
		return true;
	}
	
	public boolean CloseConns()
	{
		if(connL3 == null)
		{
			return false;			
		}
		
		connL3.closeConnection();
		return true;
	}
	
	public static CalroviaProxy GetProxy()
	{
		// Created on the first call; later calls return the same object.
		if(instance == null)
		{
			instance = new CalroviaProxy();
		}
		return instance;
	}
	
	public static void main(String args[])
	{
		CalroviaProxy.GetProxy().Version();
	}
}
