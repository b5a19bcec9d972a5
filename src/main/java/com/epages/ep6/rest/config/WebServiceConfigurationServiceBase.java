package com.epages.ep6.rest.config;

import com.epages.plugin.Storename;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the current store's CSV row (username, password, legacy URL) and rewrites the URL into the
 * REST path for shopId.
 */
final class WebServiceConfigurationServiceBase implements WebServiceConfigurationService {

    private final Configuration csvConfig;
    private final Provider<String> ep6SiteProvider;
    private static final Logger log = LoggerFactory.getLogger(WebServiceConfigurationServiceBase.class);

    @Inject
    public WebServiceConfigurationServiceBase(@Named("csv") Configuration csvConfig,
                                              @Storename Provider<String> ep6SiteProvider) {
        this.csvConfig = csvConfig;
        this.ep6SiteProvider = ep6SiteProvider;
    }

    /**
     * Returns the ePages 6 WebService configuration for the current store and {@code shopId}.
     *
     * @return the WebService configuration
     * @throws WebServiceConfigurationException if there is an error in the configuration
     */
    @Override
    public WebServiceConfiguration get(final String shopId)
    {
        // The store name comes from the injected provider on each call, and shopId only changes
        // the URL.
        String storeName = ep6SiteProvider.get();
        log.debug("trying to get webservice config for store: {} and shopId {}", storeName, shopId);
        String[] values = retrieveValues(storeName);
        // Username and URL must be non-null, while the password is taken as is.
        String username = checkArgument(values, 0);
        String password = values[1];
        String webServiceURL = getWebServiceURL(shopId, storeName, checkArgument(values, 2));
        return new WebServiceConfiguration(username, password, webServiceURL);
    }

    /**
     * Returns the configured values for the given store from the csv configuration.
     * @param storeName  the name of this store
     *
     * @return the configured values
     * @throws WebServiceConfigurationException if there is an error in the configuration
     */
    private String[] retrieveValues(String storeName) {
        String[] values = csvConfig.getStringArray(storeName);
        log.debug("using csv config");
        // At least three values are required and extra columns are ignored. A store without a row
        // gives an empty array and fails here.
        if (values == null || values.length < 3) {
            throw new WebServiceConfigurationException("Web Service client configuration error");
        } else {
            return values;
        }
    }

    /**
     * Check that the element in the {@code values} array at position {@code pos} is not null otherwise throws an exception.
     *
     * @param values array to check
     * @param pos    position to check
     * @return the element at position {@code pos}
     * @throws WebServiceConfigurationException if the element at position {@code pos} is null
     */
    private static String checkArgument(String[] values, int pos) {
        if (values[pos] == null) {
            throw new WebServiceConfigurationException("Web Service client configuration error");
        } else {
            return values[pos];
        }
    }
}
