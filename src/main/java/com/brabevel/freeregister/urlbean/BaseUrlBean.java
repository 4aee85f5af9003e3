/*
 * Holds a JSON-RPC request envelope (id, jsonrpc version, method name and a list of order params),
 * shaped like the request strings the tests build. Values are set only in the constructor, and the
 * list is kept as passed rather than copied.
 */
package com.brabevel.freeregister.urlbean;

import java.util.List;

public class BaseUrlBean {

	private String id;
	private String jsonrpc;
	private String method;
	private List<SubmitRegisterUrlBean> params;

	public BaseUrlBean(String id, String jsonrpc, String method, List<SubmitRegisterUrlBean> params) {
		this.id = id;
		this.jsonrpc = jsonrpc;
		this.method = method;
		this.params = params;
	}

	public String getId() {
		return id;
	}

	public String getJsonrpc() {
		return jsonrpc;
	}

	public String getMethod() {
		return method;
	}

	public List<SubmitRegisterUrlBean> getParams() {
		return params;
	}
}
