/*
 * Picks the API base URL: a non-empty alsario.baseUrl system property wins; otherwise the build
 * type chooses it.
 */
package com.alsario.alsario.net2;

import com.alsario.alsario.build.BuildEnv;
import com.alsario.alsario.build.BuildType;

public final class ApiUrls {

	public static final String getBaseUrl(){
		// Setting: -Dalsario.baseUrl=<url> points the app at another backend (e.g. stubs/backend).
		String setting = System.getProperty("alsario.baseUrl");
		if(setting != null && setting.length() > 0){
			// Adds the slash only when it is missing, so "photo/upload" appends cleanly.
			return setting.endsWith("/") ? setting : setting + "/";
		}
		// REL and PRE_REL share one URL; every other build type gets the test URL.
		if(BuildEnv.current != BuildType.REL){
			if(BuildEnv.current == BuildType.PRE_REL){
				return "http://app.example/v1/";
			}
			return "http://api.test.example/v1/";
		}
		return "http://app.example/v1/";
	}

}
