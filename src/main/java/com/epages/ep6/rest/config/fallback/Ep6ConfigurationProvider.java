/*
 * Turns the optional epages.conf file into a Commons Configuration by parsing it as an INI file
 * and attaching the injected reloading strategy. When the file is absent or fails to parse, it
 * returns an empty PropertiesConfiguration, so lookups find nothing instead of failing.
 */
package com.epages.ep6.rest.config.fallback;

import com.epages.plugin.EPages6;

import java.io.File;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.ReloadingStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Ep6ConfigurationProvider implements Provider<Configuration> {
	
	private static final Logger log = LoggerFactory
			.getLogger(Ep6ConfigurationProvider.class);
	
	private final Provider<Optional<File>> configFileProvider;
	private final ReloadingStrategy strategy;
	
	@Inject
	public Ep6ConfigurationProvider(ReloadingStrategy strategy, @EPages6 Provider<Optional<File>> configFileProvider) {
		this.configFileProvider = configFileProvider;
		this.strategy = strategy;
	}

	@Override
	public Configuration get() {
		Optional<File> configFile = configFileProvider.get();
		if(configFile.isPresent()) {
			try {
				HierarchicalINIConfiguration config = new HierarchicalINIConfiguration(configFile.get());
				// Attaching the strategy lets the configuration re-read the file when the strategy
				// reports a change.
				config.setReloadingStrategy(strategy);
				log.info("EP6 configuration loaded from {}", configFile.get().getAbsolutePath());
				return config;
			} catch (ConfigurationException e) {
				// A parse failure is only logged; control falls through to the empty fallback
				// below.
				log.warn("cannot load EP6 configuration file", e);
			}			
		}		
		return new PropertiesConfiguration();
	}

	
}
