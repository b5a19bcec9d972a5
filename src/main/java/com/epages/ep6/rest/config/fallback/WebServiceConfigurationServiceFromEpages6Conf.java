/*
 * Builds a WebServiceConfiguration by resolving the current store name, fetching that store's
 * login, password and proxy, and deriving the web service URL from the shop id, store name and
 * proxy.
 */
package com.epages.ep6.rest.config.fallback;

import com.epages.ep6.rest.config.WebServiceConfiguration;
import com.epages.ep6.rest.config.WebServiceConfigurationService;
import com.epages.plugin.Storename;

import javax.inject.Inject;
import javax.inject.Provider;

public final class WebServiceConfigurationServiceFromEpages6Conf  implements WebServiceConfigurationService {
	
	private Provider<String> ep6SiteProvider;
	private Ep6WsConfiguration storeConfig;

	@Inject
	public WebServiceConfigurationServiceFromEpages6Conf(@Storename Provider<String> ep6SiteProvider, Ep6WsConfiguration storeConfig) {
		this.ep6SiteProvider = ep6SiteProvider;
		this.storeConfig = storeConfig;		
	}
		
	@Override
	public WebServiceConfiguration get(String shopId) {
		// The store name comes from the injected provider on each call; shopId is used only for
		// the URL.
		final String storeName = ep6SiteProvider.get();
		String[] values = storeConfig.getStringArrayValues(storeName);
		// Positions follow getStringArrayValues: login, password, then proxy.
		String username = values[0];
		String password = values[1];
		String webServiceURL = getWebServiceURL(shopId, storeName, values[2]);
		return new WebServiceConfiguration(username, password, webServiceURL);
	}
	
}
