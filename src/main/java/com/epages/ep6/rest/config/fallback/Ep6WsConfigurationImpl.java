/*
 * Reads the default web service login, password and proxy for a store from EP6 configuration keys.
 * The proxy value is a template whose _SystemDomainName_ and _Store_ placeholders are filled with
 * the configured system domain and the requested store name.
 */
package com.epages.ep6.rest.config.fallback;

import com.epages.plugin.EPages6;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

final class Ep6WsConfigurationImpl implements Ep6WsConfiguration {

	static final String EP6_WS_SYSTEM_DOMAIN = "DE_EPAGES::Object.SystemDomainName";
	static final String EP6_WS_PROXY = "DE_EPAGES::Store.DefaultWebServiceProxy";
	static final String EP6_WS_LOGIN = "DE_EPAGES::Store.DefaultWebServiceLogin";
	static final String EP6_WS_PASSWORD = "DE_EPAGES::Store.DefaultWebServicePassword";	
	
	private final Configuration config;		

	@Inject
	public Ep6WsConfigurationImpl(@EPages6 Configuration config) {
		this.config = config;
	}

	/**
	 * For example, a proxy of _SystemDomainName_/_Store_ with system domain d1 and store Demo
	 * becomes d1/Demo.
	 */
	private String getProxy(String storename) {
		String proxy = config.getString(EP6_WS_PROXY);
		String systemDomain = config.getString(EP6_WS_SYSTEM_DOMAIN);
		//replace proxy parameters
		return proxy.replace("_SystemDomainName_", systemDomain).
				replace("_Store_", storename);
	}

	private String getLogin() {
		return config.getString(EP6_WS_LOGIN);
	}

	private String getPassword() {
		return config.getString(EP6_WS_PASSWORD);
	}

	@Override
	public String[] getStringArrayValues(String storename) {
		// Callers read this array by position: index 0 is the login, 1 the password and 2 the
		// resolved proxy.
		return new String[] {getLogin(), getPassword(), getProxy(storename)};
	}
	
	

	
}
