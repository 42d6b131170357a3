package com.renbera.general.api;

/**
 * A titled link; the link itself is kept as the configuration stores it (see JsonUrlParser).
 */
public class Link {
	private String urlTitle;
	/**
	 * JSON text with a uri key; JsonUrlParser reads the address out.
	 */
	private String urlLink;

	public String getUrlTitle() {
		return urlTitle;
	}

	public String getUrlLink() {
		return urlLink;
	}
}
