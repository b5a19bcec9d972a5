/*
 * Binds the configuration service to the implementation with fallback and provides the CSV file's
 * Configuration under the name "csv". That Configuration is a singleton, so the file is read once.
 * The fallback bindings are installed last.
 */
package com.epages.ep6.rest.config;

import com.epages.ep6.rest.config.fallback.FallbackPlugin;
import com.epages.plugin.AbstractPlugin;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import org.apache.commons.configuration.Configuration;

public final class Ep6WsConfigPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(WebServiceConfigurationService.class).to(WebServiceConfigurationServiceImpl.class);
        bind(Configuration.class).annotatedWith(Names.named("csv")).toProvider(CsvConfigurationProvider.class).in(Singleton.class);

        install(new FallbackPlugin());
    }
}
