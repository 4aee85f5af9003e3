/*
 * Tests FreeSubmitRegist against one RegistrationServerStub, which is started once for the class
 * on a free port and reached through the JVM's HTTP proxy properties. Two tests submit an order,
 * once from fields and once from JSON, and check the echoed haoid. One test checks how detailUrl
 * splits long requests, and one checks that getJsonContent returns empty text on a non-200 status
 * or an empty body. Answers are JSONP and are unwrapped by result before asserting.
 */
package com.brabevel.freeregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brabevel.freeregister.stub.RegistrationServerStub;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FreeSubmitRegistTest {

	private static final String SERVICE = "http://gh.114menhu.com/guahao-web/rpc/bespokeService";
	/**
	 * Static, so all tests share the stub's in-memory orders and chunk keys.
	 */
	private static final RegistrationServerStub server = new RegistrationServerStub();

	@BeforeClass
	public static void startServer() throws IOException {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Port 0 lets the OS pick a free port, and start returns the port actually bound, which
		// becomes the proxy port.
		System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void submitsAnOrderFromItsFields() {
		JSONObject result = result(FreeSubmitRegist.submitFreeRegister("142", "Hospital", "200039602", "Cardiology", "2981234", "110101199001011234",
				"2026-12-20", "13800000000", "1", "", "654321", "token"));
		assertEquals("2981234", result.getString("haoid"));
		assertNotNull(result.getString("orderId"));
	}

	@Test
	public void submitsAnOrderFromJson() {
		JSONObject result = result(FreeSubmitRegist.submitFreeRegister("{\"hpid\":\"142\",\"ksid\":\"200039602\",\"haoid\":\"2981235\","
				+ "\"sfz\":\"110101199001011234\",\"regMobile\":\"13800000000\",\"authCode\":\"654321\"}"));
		assertEquals("2981235", result.getString("haoid"));
		assertNotNull(result.getString("orderId"));
	}

	@Test
	public void detailUrlSendsTheLeadingChunksAndEndsWithTheLast() {
		// With an empty hosName the request is 148 characters, so the loop below reaches 150 after
		// two added "h"s, 300 after 152 and 550 after 402. It only ends because each added
		// character grows the request by exactly one.
		for (int length : new int[] { 150, 300, 550 }) {
			String hosName = "";
			String request = "";
			while (request.length() != length) {
				hosName += "h";
				request = "{\"id\":\"1\",\"jsonrpc\":\"2.0\",\"method\":\"hospOrder\",\"params\":[{\"hpid\":\"1\",\"ksid\":\"2\",\"haoid\":\"3\",\"sfz\":\"4\","
						+ "\"regMobile\":\"5\",\"authCode\":\"6\",\"hosName\":\"" + hosName + "\"}]}";
			}
			String url = FreeSubmitRegist.detailUrl(SERVICE + "?callback=cb&content=", request);
			// Every URL must carry isLast=1, but only requests over 200 characters carry a
			// contentKey, so the 150-character request goes out in one piece. The URL is the
			// failure message.
			assertTrue(url, url.contains("&isLast=1&") && url.contains("&contentKey=") == (length > 200));
			// The stub rejects an unknown contentKey, so an echoed hosName that matches in full
			// shows that the leading chunks were stored under that key and joined in order.
			assertEquals(hosName, result(FreeSubmitRegist.getJsonContent(url, true)).getString("hosName"));
		}
	}

	@Test
	public void getJsonContentIsEmptyWhenTheServerDoesNotAnswer200() throws IOException {
		// Without isLast the stub opens a new key and answers 200 with contentKey and dataLen, so
		// the body is not empty.
		assertTrue(FreeSubmitRegist.getJsonContent(SERVICE + "?callback=cb&content=x", false).length() > 0);
		// The stub answers any other path with 404.
		assertEquals("", FreeSubmitRegist.getJsonContent("http://gh.114menhu.com/guahao-web/rpc/elsewhere?callback=cb", true));
		// Java's default non-proxy hosts include 127.*, so this server is reached directly, and it
		// answers 200 with no body.
		HttpServer emptyBody = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		emptyBody.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		emptyBody.start();
		try {
			assertEquals("", FreeSubmitRegist.getJsonContent("http://127.0.0.1:" + emptyBody.getAddress().getPort() + "/", true));
		} finally {
			emptyBody.stop(0);
		}
	}

	/**
	 * Takes the text between the first '(' and the last character, so "cb({...})" gives "{...}".
	 * An answer carrying an error instead of a result fails the test and shows the whole response.
	 */
	private static JSONObject result(String jsonp) {
		JSONObject answer = JSON.parseObject(jsonp.substring(jsonp.indexOf('(') + 1, jsonp.length() - 1));
		assertNotNull(jsonp, answer.getJSONObject("result"));
		return answer.getJSONObject("result");
	}
}
