/*
 * Receives the contentKey and dataLen of a piece reply; the submit flow reads only contentKey.
 */
package com.brabevel.freeregister.bean;

public class FreeRegisterBaseBean2 {

	private String contentKey;
	private String dataLen;

	public String getContentKey() {
		return contentKey;
	}

	public void setContentKey(String contentKey) {
		this.contentKey = contentKey;
	}

	public String getDataLen() {
		return dataLen;
	}

	public void setDataLen(String dataLen) {
		this.dataLen = dataLen;
	}

}
