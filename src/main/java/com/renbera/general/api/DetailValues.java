/*
 * A detail's values, read by Gson as a string list named item.
 */
package com.renbera.general.api;

import java.util.List;

public class DetailValues {
	private List<String> item;

	public List<String> getItem() {
		return item;
	}
}
