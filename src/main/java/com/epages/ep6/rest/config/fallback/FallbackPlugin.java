/*
 * Registers the Guice bindings that chain the fallback together: the file provider supplies the
 * @EPages6 Optional<File>, the INI provider turns it into the @EPages6 Configuration, and
 * Ep6WsConfigurationImpl reads that Configuration.
 */
package com.epages.ep6.rest.config.fallback;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.EPages6;
import com.google.inject.Singleton;
import com.google.inject.TypeLiteral;

import java.io.File;
import java.util.Optional;

import org.apache.commons.configuration.Configuration;

/**
 * Tries to configure EP6 webservice proxy etc. information from epages.conf file 
 * 
 */
public class FallbackPlugin extends AbstractPlugin {

	protected void configure() {
		// Singleton scope means the file is located and parsed once per injector.
		bind(new TypeLiteral<Optional<File>>(){}).
	    		annotatedWith(EPages6.class).toProvider(Ep6ConfigurationFileProvider.class).in(Singleton.class);
		bind(Configuration.class).
				annotatedWith(EPages6.class).toProvider(Ep6ConfigurationProvider.class).in(Singleton.class);
		bind(Ep6WsConfiguration.class).to(Ep6WsConfigurationImpl.class);		
	}

}
