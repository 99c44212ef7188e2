/*
 * Lets subclasses serialize themselves to JSON with a default Gson, which toJson builds anew on
 * each call.
 */
package com.bratedex.elicafactoryapp.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class Codable {

	public String toJson() {
		return getGson().toJson(this);
	}

	public static Gson getGson() {
		return new GsonBuilder().create();
	}

}
