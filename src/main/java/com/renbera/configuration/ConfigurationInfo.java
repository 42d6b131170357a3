package com.renbera.configuration;

/**
 * The app's identity and service addresses from its configuration. The app id, key and device
 * number are read as the XML elements that SOAP requests carry.
 */
public class ConfigurationInfo {
	private String appID;
	private String appKey;
	/**
	 * Package-private so ConfigurationManager can set it from the preferences after each parse.
	 */
	String devNum;
	private String httpTransURL;
	private String envURL;

	/**
	 * A null value comes out as the text null, e.g. <devNum>null</devNum>.
	 */
	private static String element(String name, String value) {
		return "<" + name + ">" + value + "</" + name + ">";
	}

	public String getAppID() {
		return element("appID", appID);
	}

	public String getAppKey() {
		return element("appKey", appKey);
	}

	public String getDevNum() {
		return element("devNum", devNum);
	}

	public String getHttpTransURL() {
		return httpTransURL;
	}

	public String getEnvURL() {
		return envURL;
	}
}
