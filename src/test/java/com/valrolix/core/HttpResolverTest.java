/*
 * Checks the fixed error bodies that HttpResolver returns. A local server on a free port answers
 * 200 with no body at the root and 204 elsewhere, and both give error "5". Once the server is
 * stopped, the failed connection gives error "3".
 */
package com.valrolix.core;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HttpResolverTest {

	@Test
	public void errorBodiesForAnEmptyAnswerAndAFailedConnection() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 means no response body is sent.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/") ? 200 : 204, -1);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			assertEquals("{\"error\":\"5\"}", new HttpResolver().getUrlContent(url));
			assertEquals("{\"error\":\"5\"}", new HttpResolver().getUrlContent(url + "none"));
		} finally {
			server.stop(0);
		}
		assertEquals("{\"error\":\"3\"}", new HttpResolver().getUrlContent(url));
	}
}
