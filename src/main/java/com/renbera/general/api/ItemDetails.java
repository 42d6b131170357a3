/*
 * A module's details, read by Gson from the JSON key item.
 */
package com.renbera.general.api;

import java.util.List;

public class ItemDetails {
	private List<Detail> item;

	public List<Detail> getItem() {
		return item;
	}
}
