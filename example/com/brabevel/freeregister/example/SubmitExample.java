/*
 * Calls both overloads of FreeSubmitRegist.submitFreeRegister and prints each raw answer. The
 * first passes an order's twelve fields as separate strings, and the second passes a similar order
 * as one JSON object.
 */
package com.brabevel.freeregister.example;

import com.brabevel.freeregister.FreeSubmitRegist;

/**
 * Submits one made-up order from its fields and one as JSON, and prints the server's answers. Run it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT to reach the stand-in of the registration server in stubs/.
 */
public class SubmitExample {

	public static void main(String[] args) {
		// The tenth argument is an empty string, and the JSON call below has no key in its place.
		System.out.println(FreeSubmitRegist.submitFreeRegister("142", "Example Hospital", "200039602", "Cardiology", "2981234", "110101199001011234",
				"2026-12-20", "13800000000", "1", "", "654321", "example-token"));
		System.out.println(FreeSubmitRegist.submitFreeRegister("{\"hpid\":\"142\",\"hosName\":\"Example Hospital\",\"ksid\":\"200039602\","
				+ "\"departName\":\"Cardiology\",\"haoid\":\"2981235\",\"sfz\":\"110101199001011234\",\"date\":\"2026-12-21\","
				+ "\"regMobile\":\"13800000000\",\"duty\":\"2\",\"authCode\":\"654321\",\"loginToken\":\"example-token\"}"));
	}
}
