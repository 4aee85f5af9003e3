/*
 * Carries one hospital-order entry as plain string properties. fastjson fills it through the
 * no-argument constructor and setters when parsing caller JSON, and reads it through the getters
 * when the order list is serialized.
 */
package com.brabevel.freeregister.urlbean;

public class SubmitRegisterUrlBean {

	private String hpid;
	private String hosName;
	private String ksid;
	private String departName;
	private String haoid;
	private String sfz;
	private String date;
	/**
	 * Both submit paths set this to "3", even when the parsed input held another value.
	 */
	private String source;
	private String regMobile;
	private String duty;
	private String thirdPartyId;
	private String authCode;
	private String loginToken;
	/**
	 * Holds raw query-string text; in the submit flow it is the fixed fragment with empty
	 * hospitalcardid, medicarecardid and reimbursementtype, serialized as an ordinary string.
	 */
	private String personalityElementStr;

	/**
	 * Used by fastjson's parseObject, which fills this empty instance. All fields start null.
	 */
	public SubmitRegisterUrlBean() {
	}

	/**
	 * Assigns the fourteen values in parameter order without checks, so null arguments become null
	 * fields. The submit code passes source and personalityElementStr as constants.
	 */
	public SubmitRegisterUrlBean(String hpid, String hosName, String ksid, String departName, String haoid, String sfz, String date, String source,
			String regMobile, String duty, String thirdPartyId, String authCode, String loginToken, String personalityElementStr) {
		this.hpid = hpid;
		this.hosName = hosName;
		this.ksid = ksid;
		this.departName = departName;
		this.haoid = haoid;
		this.sfz = sfz;
		this.date = date;
		this.source = source;
		this.regMobile = regMobile;
		this.duty = duty;
		this.thirdPartyId = thirdPartyId;
		this.authCode = authCode;
		this.loginToken = loginToken;
		this.personalityElementStr = personalityElementStr;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRegMobile() {
		return regMobile;
	}

	public void setRegMobile(String regMobile) {
		this.regMobile = regMobile;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getThirdPartyId() {
		return thirdPartyId;
	}

	public void setThirdPartyId(String thirdPartyId) {
		this.thirdPartyId = thirdPartyId;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public String getPersonalityElementStr() {
		return personalityElementStr;
	}

	public void setPersonalityElementStr(String personalityElementStr) {
		this.personalityElementStr = personalityElementStr;
	}

	public String getHpid() {
		return hpid;
	}

	public void setHpid(String hpid) {
		this.hpid = hpid;
	}

	public String getHosName() {
		return hosName;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}

	public String getKsid() {
		return ksid;
	}

	public void setKsid(String ksid) {
		this.ksid = ksid;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getHaoid() {
		return haoid;
	}

	public void setHaoid(String haoid) {
		this.haoid = haoid;
	}

	public String getSfz() {
		return sfz;
	}

	public void setSfz(String sfz) {
		this.sfz = sfz;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
