/*
 * Runs JsonpSvcProxy in a servlet container and checks that a file from the base directory comes
 * back wrapped in the callback, and that a missing file is answered with 404. A path leading out
 * of the base directory gets 404 as well.
 */
package com.calrovia.jsonpsvc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.calrovia.Hosts;
import com.calrovia.openitf.JsonpSvcProxy;

class JsonpServiceTest {
	@TempDir
	Path dir;

	@Test
	void jsonFileWrappedInTheCallbackAndMissingFile404() throws Exception {
		// outside.json is placed next to the base directory, so "../outside.json" names a real
		// file outside it.
		Path base = Files.createDirectory(dir.resolve("files"));
		Files.writeString(base.resolve("devices.json"), "{\"devices\":[1,2]}");
		Files.writeString(dir.resolve("outside.json"), "{}");
		Server jetty = Hosts.jetty(new ServletContextListener() {
			public void contextInitialized(ServletContextEvent event) {
				// Registered during context start, so the /jsonp path exists once Hosts.jetty
				// returns.
				new JsonpSvcProxy().init(event, base.toString(), "/jsonp");
			}

			public void contextDestroyed(ServletContextEvent event) {
			}
		});
		try {
			// The file's text is passed through unchanged between "show(" and ")".
			assertEquals("200 show({\"devices\":[1,2]})", Hosts.http("GET", Hosts.url(jetty, "/jsonp?file=devices.json&callback=show"), null));
			assertTrue(Hosts.http("GET", Hosts.url(jetty, "/jsonp?file=none.json&callback=show"), null).startsWith("404 "));
			assertTrue(Hosts.http("GET", Hosts.url(jetty, "/jsonp?file=../outside.json&callback=show"), null).startsWith("404 "));
		} finally {
			jetty.stop();
		}
	}
}
