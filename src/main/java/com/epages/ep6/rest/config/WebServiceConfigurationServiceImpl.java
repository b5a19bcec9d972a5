/*
 * Looks up a shop's configuration through the CSV-based service first. When that throws
 * WebServiceConfigurationException, it logs the error and asks the fallback service instead.
 */
package com.epages.ep6.rest.config;

import com.epages.ep6.rest.config.fallback.WebServiceConfigurationServiceFromEpages6Conf;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class WebServiceConfigurationServiceImpl implements WebServiceConfigurationService {

    private static final Logger LOGGER = LoggerFactory.getLogger(WebServiceConfigurationServiceImpl.class);

    private final WebServiceConfigurationService configurationService;
    /**
     * The Provider delays creating the fallback service until a lookup fails, and every failure
     * calls get on it again.
     */
    private final Provider<WebServiceConfigurationServiceFromEpages6Conf> fallbackProvider;

    @Inject
    public WebServiceConfigurationServiceImpl(WebServiceConfigurationServiceBase configurationService,
                                              Provider<WebServiceConfigurationServiceFromEpages6Conf> fallbackProvider) {
        this.configurationService = configurationService;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public WebServiceConfiguration get(String shopId) {
        try {
            return configurationService.get(shopId);
        } catch (WebServiceConfigurationException e) {
            LOGGER.error("trying fallback configuration...", e);
            return fallbackProvider.get().get(shopId);
        }
    }
}
