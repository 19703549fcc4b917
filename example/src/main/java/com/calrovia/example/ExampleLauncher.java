/*
 * Starts an embedded Jetty server whose servlet context carries ExampleListener, then blocks the
 * main thread until the server stops.
 */
package com.calrovia.example;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

// Jetty is the servlet host, ExampleListener the application's part
public class ExampleLauncher {
	public static void main(String[] args) throws Exception {
		// 8080 is passed as the default, and a non-numeric result makes parseInt throw before any
		// server is built.
		Server server = new Server(Integer.parseInt(ExampleListener.get("http.port", "8080")));
		ServletContextHandler context = new ServletContextHandler();
		context.addEventListener(new ExampleListener());
		server.setHandler(context);
		server.setStopAtShutdown(true);
		server.start();
		server.join();
	}
}
