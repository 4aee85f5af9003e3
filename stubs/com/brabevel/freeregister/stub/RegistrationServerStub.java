/*
 * Stand-in of the remote registration server, for runs and tests on this machine: not the real server.
 * It answers GET /guahao-web/rpc/bespokeService as FreeSubmitRegist expects: it keeps the chunks of a long
 * request under a contentKey, and records a hospOrder order in memory and answers it with an order number.
 * Start: java ... com.brabevel.freeregister.stub.RegistrationServerStub PORT (listens on 127.0.0.1).
 */
package com.brabevel.freeregister.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationServerStub {

	private static final String[] REQUIRED = { "hpid", "ksid", "haoid", "sfz", "regMobile", "authCode" };

	private final Map<String, StringBuilder> pieces = new HashMap<>();
	private final List<JSONObject> orders = new ArrayList<>();
	private int keys;
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = new RegistrationServerStub().start(Integer.parseInt(args[0]));
		System.out.println("Registration server stand-in on 127.0.0.1:" + port);
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		if (!"/guahao-web/rpc/bespokeService".equals(exchange.getRequestURI().getPath())) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String json = JSON.toJSONString(answer(query), SerializerFeature.WriteMapNullValue);
		byte[] body = (query.get("callback") + "(" + json + ")").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject answer(Map<String, String> query) {
		String key = query.get("contentKey");
		if (key != null && !pieces.containsKey(key)) {
			return error(null, -32001, "unknown contentKey " + key);
		}
		if (!"1".equals(query.get("isLast"))) {
			if (key == null) {
				key = String.valueOf(++keys);
				pieces.put(key, new StringBuilder());
			}
			JSONObject answer = new JSONObject();
			answer.put("contentKey", key);
			answer.put("dataLen", String.valueOf(pieces.get(key).append(query.get("content")).length()));
			return answer;
		}
		String request = key == null ? query.get("content") : pieces.remove(key).append(query.get("content")).toString();
		JSONObject rpc = JSON.parseObject(request);
		if (!"hospOrder".equals(rpc.getString("method"))) {
			return error(rpc.get("id"), -32601, "method not found: " + rpc.getString("method"));
		}
		JSONObject order = rpc.getJSONArray("params").getJSONObject(0);
		for (String field : REQUIRED) {
			if (order.getString(field) == null || order.getString(field).isEmpty()) {
				return error(rpc.get("id"), -32602, "missing " + field);
			}
		}
		orders.add(order);
		JSONObject result = new JSONObject();
		result.put("orderId", String.valueOf(orders.size()));
		for (String field : new String[] { "hpid", "hosName", "departName", "haoid", "date" }) {
			result.put(field, order.getString(field));
		}
		JSONObject answer = reply(rpc.get("id"));
		answer.put("result", result);
		return answer;
	}

	private static JSONObject error(Object id, int code, String message) {
		JSONObject error = new JSONObject();
		error.put("code", code);
		error.put("message", message);
		JSONObject answer = reply(id);
		answer.put("error", error);
		return answer;
	}

	private static JSONObject reply(Object id) {
		JSONObject answer = new JSONObject(true);
		answer.put("id", id);
		answer.put("jsonrpc", "2.0");
		return answer;
	}

	private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return query;
	}
}
