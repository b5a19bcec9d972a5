/*
 * Loads ep6WebService.conf, located by ConfigFileFinder, as a CsvConfigurationImpl. When the file
 * is not found or fails to load, it logs an error and returns an empty BaseConfiguration instead
 * of throwing. A store lookup against that empty configuration then gets no values, and
 * WebServiceConfigurationServiceBase throws its configuration exception.
 */
package com.epages.ep6.rest.config;

import com.epages.configuration.file.ConfigFileFinder;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class CsvConfigurationProvider implements Provider<Configuration> {

    private static final Logger log = LoggerFactory.getLogger(CsvConfigurationProvider.class);

    private static final String EP6_WEBSERVICE_FILENAME = "ep6WebService.conf";

    private final ConfigFileFinder finder;

    @Inject
    public CsvConfigurationProvider(ConfigFileFinder finder) {
        this.finder = finder;
    }

    @Override
    public Configuration get() {
        File configFile = finder.getConfigFile(EP6_WEBSERVICE_FILENAME);
        if (configFile != null) {
            try {
                return new CsvConfigurationImpl(configFile);
            } catch(ConfigurationException e) {
                log.error("cannot load configuration file " + configFile.getName(), e);
            }
        } else {
            log.error("cannot find ep6 webservice configuration file {}", EP6_WEBSERVICE_FILENAME);
        }
        // Reached on both failure paths, whether the file is missing or fails to load.
        return new BaseConfiguration();
    }
}
