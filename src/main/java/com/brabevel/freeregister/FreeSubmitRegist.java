/*
 * Sends one hospital-order request to a JSONP service over HTTP GET and returns the raw reply
 * text. Either submitFreeRegister overload builds a single SubmitRegisterUrlBean with source "3",
 * wraps it in a BaseUrlBean and serializes it with fastjson. detailUrl splits that JSON into
 * URL-encoded pieces, sends all but the last piece, and chains the contentKey each reply gives.
 * getJsonContent then fetches the final URL, and the reply is stored in the static json field.
 */
package com.brabevel.freeregister;

import com.alibaba.fastjson.JSON;
import com.brabevel.freeregister.bean.FreeRegisterBaseBean;
import com.brabevel.freeregister.bean.FreeRegisterBaseBean2;
import com.brabevel.freeregister.urlbean.BaseUrlBean;
import com.brabevel.freeregister.urlbean.SubmitRegisterUrlBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeSubmitRegist {

	/**
	 * Holds the reply of the latest submit from either overload. Each call replaces it, and it
	 * stays "" until the first call.
	 */
	static String json = "";

	/**
	 * The fixed trailing fragment sends hospitalcardid, medicarecardid and reimbursementtype as
	 * empty query parameters.
	 */
	public static String submitFreeRegister(String hpid, String hosName, String ksid, String departName, String haoid, String sfz, String date,
			String regMobile, String duty, String thirdPartyId, String authCode, String loginToken) {
		String url = "";
		List<SubmitRegisterUrlBean> lists = new ArrayList<>();
		lists.add(new SubmitRegisterUrlBean(hpid, hosName, ksid, departName, haoid, sfz, date, "3", regMobile, duty, thirdPartyId, authCode, loginToken,
				"&hospitalcardid=&medicarecardid=&reimbursementtype="));
		String urlJson = null;
		try {
			urlJson = JSON.toJSONString(new BaseUrlBean("1", "2.0", "hospOrder", lists));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// detailUrl may already have sent one or two requests for the leading pieces. This fetch
		// sends the final piece and returns the whole reply, JSONP wrapper included.
		url = detailUrl("http://gh.114menhu.com/guahao-web/rpc/bespokeService?callback=jQuery110209446513438597322_145335263065" + "&content=", urlJson);
		json = getJsonContent(url, true);

		return json;
	}

	/**
	 * 用户确定挂号时候向服务器提交的数据Json
	 * 
	 * @param jsonStr
	 * @return json
	 */
	public static String submitFreeRegister(String jsonStr) {
		// If parsing throws, this empty bean is kept, so every value copied below is null.
		SubmitRegisterUrlBean submitRegisterUrlBean = new SubmitRegisterUrlBean();
		try {
			submitRegisterUrlBean = JSON.parseObject(jsonStr, SubmitRegisterUrlBean.class);
		} catch (Exception e) {

			e.printStackTrace();
		}
		String url = "";
		List<SubmitRegisterUrlBean> lists = new ArrayList<>();
		// Replaces whatever source and personalityElementStr the input carried with "3" and the
		// fixed empty-parameter fragment.
		lists.add(new SubmitRegisterUrlBean(submitRegisterUrlBean.getHpid(), submitRegisterUrlBean.getHosName(), submitRegisterUrlBean.getKsid(),
				submitRegisterUrlBean.getDepartName(), submitRegisterUrlBean.getHaoid(), submitRegisterUrlBean.getSfz(), submitRegisterUrlBean.getDate(), "3",
				submitRegisterUrlBean.getRegMobile(), submitRegisterUrlBean.getDuty(), submitRegisterUrlBean.getThirdPartyId(), submitRegisterUrlBean
						.getAuthCode(), submitRegisterUrlBean.getLoginToken(), "&hospitalcardid=&medicarecardid=&reimbursementtype="));
		String urlJson = null;
		try {
			urlJson = JSON.toJSONString(new BaseUrlBean("1", "2.0", "hospOrder", lists));
		} catch (Exception e) {

			e.printStackTrace();
		}

		url = detailUrl("http://gh.114menhu.com/guahao-web/rpc/bespokeService?callback=jQuery110209446513438597322_145335263065" + "&content=", urlJson);
		json = getJsonContent(url, true);

		return json;
	}

	/**
	 * Splits urlJson by character count into at most three pieces: 0–200, 200–400, and the rest,
	 * which may be any length. Each non-final piece is sent here with the flag false to get a
	 * contentKey, which the next URL carries. Only the final URL, marked isLast=1, is returned
	 * unsent. For a 450-char string, chars 0–199 are sent, then 200–399 with the first key, and
	 * the returned URL holds 400–449 with the second key. A failed piece yields "" as the key.
	 */
	public static String detailUrl(String baseUrl, String urlJson) {
		String url = "";
		try {
			// A string of exactly 400 chars takes the next branch, giving two pieces of 200, and
			// one of exactly 200 goes in a single request.
			if (urlJson.length() > 400) {
				url = baseUrl + URLEncoder.encode(urlJson.substring(0, 200), "UTF-8") + "&_=1453352630653";
				String contentKey = getJsonContent(url, false);
				url = baseUrl + URLEncoder.encode(urlJson.substring(200, 400), "UTF-8") + "&contentKey=" + contentKey + "&_=1453352630653";
				contentKey = getJsonContent(url, false);
				url = baseUrl + URLEncoder.encode(urlJson.substring(400, urlJson.length()), "UTF-8") + "&isLast=1&contentKey=" + contentKey
						+ "&_=1453352630653";
			} else if (urlJson.length() > 200) {
				url = baseUrl + URLEncoder.encode(urlJson.substring(0, 200), "UTF-8") + "&_=1453352630653";
				String contentKey = getJsonContent(url, false);
				url = baseUrl + URLEncoder.encode(urlJson.substring(200, urlJson.length()), "UTF-8") + "&isLast=1&contentKey=" + contentKey
						+ "&_=1453352630653";
			} else {
				urlJson = URLEncoder.encode(urlJson, "UTF-8");
				url = baseUrl + urlJson + "&isLast=1&_=1453352630653";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Adds fixed Accept, Referer, X-Requested-With and User-Agent headers and a 3000 ms connect
	 * timeout. Returns "" on a non-200 status, a bad URL or an I/O error.
	 */
	public static String getJsonContent(String urlStr, boolean ifSmall200) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
			HashMap<String, String> header = new HashMap<String, String>();
			header.put("Accept", "text/javascript, application/javascript, application/ecmascript, application/x-ecmascript, */*; q=0.01");
			header.put("Referer", "http://gh.114menhu.com/guahao-client/html/user/register.html?randNum=3158");
			header.put("X-Requested-With", "XMLHttpRequest");
			header.put("User-Agent", "Mozilla/5.0 (Linux; Android 5.0; SM-G9006W Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko)"
					+ " Version/4.0 Chrome/37.0.0.0 Mobile Safari/537.36 lifeassistantbj114/v2.6.6.6");

			setHeader(httpConn, header);

			httpConn.setConnectTimeout(3000);
			httpConn.setDoInput(true);
			httpConn.setRequestMethod("GET");
			// getResponseCode sends the request, so the headers and method must be set before this
			// line.
			int respCode = httpConn.getResponseCode();
			if (respCode != HttpURLConnection.HTTP_OK) {
				return "";
			}
			return convertStream2Json(httpConn.getInputStream(), ifSmall200);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";

	}

	private static void setHeader(HttpURLConnection connection, HashMap<String, String> header) {
		if (header != null) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				connection.addRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Reads the whole body and decodes it with the platform default charset. The JSON is taken
	 * from just after the first '(' to just before the last character, so cb({"contentKey":"k"})
	 * gives {"contentKey":"k"}. With the flag true, the raw text is returned, wrapper included.
	 * With the flag false, only contentKey is returned, or "" when parsing yields null.
	 */
	private static String convertStream2Json(InputStream inputStream, boolean ifSmall200) {
		String jsonStr = "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024];
		int len = 0;
		try {
			while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, len);
			}
			jsonStr = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty body is returned before the substring bounds are applied.
		if (jsonStr.isEmpty()) {
			return jsonStr;
		}
		if (ifSmall200) {
			FreeRegisterBaseBean baseBean = JSON.parseObject(jsonStr.substring(jsonStr.indexOf('(') + 1, jsonStr.length() - 1), FreeRegisterBaseBean.class);
			return jsonStr;
		} else {
			FreeRegisterBaseBean2 baseBean = JSON.parseObject(jsonStr.substring(jsonStr.indexOf('(') + 1, jsonStr.length() - 1), FreeRegisterBaseBean2.class);
			return baseBean == null ? "" : baseBean.getContentKey();
		}
	}
}
