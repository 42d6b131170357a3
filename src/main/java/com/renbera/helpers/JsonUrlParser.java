package com.renbera.helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads links as the configuration stores them: JSON text such as {"uri": "https://..."}.
 */
public class JsonUrlParser {
	public static String uriFromJsonString(String json) {
		try {
			// Text that is not a JSON object, or has no uri, gives null.
			return new JSONObject(json).getString("uri");
		} catch (JSONException e) {
			return null;
		}
	}
}
