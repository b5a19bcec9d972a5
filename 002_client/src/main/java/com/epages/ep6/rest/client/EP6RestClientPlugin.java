package com.epages.ep6.rest.client;

import com.epages.plugin.AbstractPlugin;

import javax.ws.rs.client.Client;

public final class EP6RestClientPlugin extends AbstractPlugin {
	
	@Override
	protected void configure() {
		// WebTargetBuilder and InvocationBuilderFactory use the EP6 versions; Client instances
		// come from BasicClientProvider.
		bind(WebTargetBuilder.class).to(WebTargetBuilderEP6.class);
		bind(Client.class).toProvider(BasicClientProvider.class);
		bind(InvocationBuilderFactory.class).to(InvocationBuilderEP6.class);
	}

}
