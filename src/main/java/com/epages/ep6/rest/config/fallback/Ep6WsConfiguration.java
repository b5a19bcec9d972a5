package com.epages.ep6.rest.config.fallback;

import javax.annotation.Nonnull;

/**
 * Provides epages6 web service configuration that understands syntax in epages.conf file
 * 
 */
public interface Ep6WsConfiguration {

	/**
	 * Login, password and proxy URL in that order, declared non-null.
	 */
	@Nonnull
	String[] getStringArrayValues(String storename);

}
