/*
 * Supplies new JAX-RS clients that share one static Jersey configuration, which logs traffic,
 * including entity bodies, under the WebTargetBuilder logger name and handles JSON through
 * Jackson.
 */
package com.epages.ep6.rest.client;

import java.util.logging.Logger;

import javax.inject.Provider;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.jackson.JacksonFeature;

final class BasicClientProvider implements Provider<Client> {

	private static final ClientConfig cfg;
	
	static {
		cfg = new ClientConfig();
		cfg.register(new LoggingFilter(Logger.getLogger(WebTargetBuilder.class.getName()), true));
		cfg.register(JacksonFeature.class);
	}

	public BasicClientProvider() {
	}

	@Override
	public Client get() {
		// Each call builds a fresh Client from the shared config.
		return ClientBuilder.newClient(cfg);
	}
	
}
