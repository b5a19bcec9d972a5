/*
 * Supplies the JAX-RS Client for EP6 calls, built from one builder that the constructor configures
 * with entity logging, Jackson JSON support, the error-marker filter, the HTTP method workaround
 * and timeouts.
 */
package com.epages.ep6.rest.client;

import java.util.logging.Logger;

import javax.inject.Provider;
import javax.inject.Singleton;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.client.HttpUrlConnectorProvider;
import org.glassfish.jersey.filter.LoggingFilter;
import org.glassfish.jersey.jackson.JacksonFeature;

@Singleton
final class JerseyClientProvider implements Provider<Client> {
    private final ClientBuilder clientBuilder;

    public JerseyClientProvider() {
        clientBuilder = ClientBuilder.newBuilder();
        clientBuilder.register(new LoggingFilter(Logger.getLogger("communication.log.ep6"), true));
        clientBuilder.register(JacksonFeature.class);
        clientBuilder.register(ClientErrorMarkerResponseFilter.class);
        // Lets the HttpURLConnection-based connector send methods it does not support natively,
        // such as PATCH.
        clientBuilder.property(HttpUrlConnectorProvider.SET_METHOD_WORKAROUND, true);
        // Both timeouts are in milliseconds: 5 seconds to connect and 30 seconds to read.
        clientBuilder.property(ClientProperties.CONNECT_TIMEOUT, 5000);
        clientBuilder.property(ClientProperties.READ_TIMEOUT, 30000);
    }

    @Override
    public Client get()
    {
        // Each call builds a fresh Client from the same builder.
        return clientBuilder.build();
    }
}
