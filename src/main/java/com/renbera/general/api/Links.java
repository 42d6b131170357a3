package com.renbera.general.api;

import java.util.List;

/**
 * The answer of the SOAP "links" call.
 */
public class Links {
	/**
	 * The link addresses, in the order the call returns them.
	 */
	private List<String> item;

	public List<String> getItem() {
		return item;
	}
}
