/*
 * One typed detail of a module, read by Gson from the keys detailType and detailValues.
 */
package com.renbera.general.api;

public class Detail {
	private String detailType;
	private DetailValues detailValues;

	public String getDetailType() {
		return detailType;
	}

	public DetailValues getDetailValues() {
		return detailValues;
	}
}
