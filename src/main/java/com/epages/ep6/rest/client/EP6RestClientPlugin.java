/*
 * Wires the EP6 REST client into the injector by installing the web-service configuration
 * bindings, then binding the target builder, the invocation builder factory and the Client.
 */
package com.epages.ep6.rest.client;

import com.epages.ep6.rest.config.Ep6WsConfigPlugin;
import com.epages.plugin.AbstractPlugin;

import javax.inject.Singleton;
import javax.ws.rs.client.Client;

public final class EP6RestClientPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        install(new Ep6WsConfigPlugin());

        // WebTargetBuilder and InvocationBuilderFactory use the EP6 versions; one shared Client
        // comes from JerseyClientProvider.
        bind(WebTargetBuilder.class).to(WebTargetBuilderEP6.class);
        // Singleton scope means JerseyClientProvider.get, which builds a new Client on each call,
        // runs once, so every target shares one Client.
        bind(Client.class).toProvider(JerseyClientProvider.class).in(Singleton.class);
        bind(InvocationBuilderFactory.class).to(InvocationBuilderEP6.class);
    }
}
