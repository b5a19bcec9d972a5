package com.epages.ep6.rest.client;

import com.epages.ep6.rest.config.WebServiceConfiguration;
import com.epages.ep6.rest.config.WebServiceConfigurationService;

import java.net.URI;

import javax.inject.Inject;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;

final class WebTargetBuilderEP6 implements WebTargetBuilder {

    private final Client client;
    private final WebServiceConfigurationService wsConfigService;

    @Inject
    public WebTargetBuilderEP6(Client client, WebServiceConfigurationService wsConfigService) {
        this.client = client;
        this.wsConfigService = wsConfigService;
    }

    @Override
    public WebTarget get(String shopId) {
        // Configuration is looked up on every call, so each returned target gets its own
        // basic-auth credentials.
        WebServiceConfiguration wsConfig = wsConfigService.get(shopId);
        HttpAuthenticationFeature authFeature = HttpAuthenticationFeature.basic(wsConfig.getUsername(), wsConfig.getPassword());

        URI restURI = URI.create(wsConfig.getWebServiceURI().toString());

        // Registering on the target rather than the shared Client keeps one shop's credentials off
        // other shops' targets.
        return client.target(restURI)
                .register(authFeature)
                .register(MultiPartFeature.class);
    }
}
