/*
 * Holds the logged-in user's data in memory and in SharedPreferences as a Gson JSON string. The
 * first getInstance call reads and parses the stored JSON. saveUserData writes new JSON and
 * updates the in-memory copy, while dropUserData removes only the stored entry.
 */
package com.bratedex.elicafactoryapp.coordinators;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bratedex.elicafactoryapp.models.UserData;
import com.bratedex.elicafactoryapp.utils.Constants;

public class UserManager {

	private Context context;
	private UserData userData;
	private static UserManager userManager;


	public static UserManager getInstance(Context context) {
		if (userManager == null) {
			SharedPreferences prefs = context.getSharedPreferences(Constants.PREFERENCES_FILENAME, Context.MODE_PRIVATE);
			Gson gson = new Gson();
			String json = prefs.getString(Constants.PREFERENCES_USER_DATA, "");
			userManager = new UserManager(gson.fromJson(json, UserData.class));
		}

		// The context is replaced on every call, so saveUserData and dropUserData use whichever
		// context was passed most recently.
		userManager.context = context;

		return userManager;
	}


	private UserManager(UserData userData) {
		this.userData = userData;
	}


	public UserData getUserData() {
		return userData;
	}


	public void saveUserData(UserData userData) {
		SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit();
		Gson gson = new Gson();
		String json = gson.toJson(userData);
		editor.putString(Constants.PREFERENCES_USER_DATA, json);
		// apply writes to disk in the background, and the in-memory value is updated right after
		// without waiting for it.
		editor.apply();
		this.userData = userData;
	}


	public void dropUserData() {
		SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit();
		editor.remove(Constants.PREFERENCES_USER_DATA);
		editor.apply();
	}
}
