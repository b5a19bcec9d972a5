/*
 * Turns a shop's web-service configuration into a WebTarget on the shared Client, with basic
 * authentication and multipart support. The URI and credentials are fetched from
 * WebServiceConfigurationService on every call, so nothing is cached here.
 */
package com.epages.ep6.rest.client;

import com.epages.ep6.rest.config.WebServiceConfiguration;
import com.epages.ep6.rest.config.WebServiceConfigurationService;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.inject.Inject;
import javax.ws.rs.ServerErrorException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class WebTargetBuilderEP6 implements WebTargetBuilder {

    private static final Logger log = LoggerFactory.getLogger(WebTargetBuilder.class);

    private final Client client;
    private final WebServiceConfigurationService wsConfigService;

    @Inject
    public WebTargetBuilderEP6(Client client, WebServiceConfigurationService wsConfigService) {
        this.client = client;
        this.wsConfigService = wsConfigService;
    }

    @Override
    public WebTarget get(String shopId) {
        // Any WebServiceConfigurationException from the service propagates unchanged to the
        // caller.
        WebServiceConfiguration wsConfig = wsConfigService.get(shopId);
        HttpAuthenticationFeature authFeature = HttpAuthenticationFeature.basic(wsConfig.getUsername(), wsConfig.getPassword());

        URI restURI = wsConfig.getWebServiceURI();
        log.debug("EP6 Rest URL={}", restURI);

        // Registering on the WebTarget configures only that target, so each shop's credentials
        // stay off the shared Client.
        return client.target(restURI)
                .register(authFeature)
                .register(MultiPartFeature.class);
    }

    /**
     * Keeps the protocol, host and port of the SOAP URL and drops its query and fragment; a
     * URISyntaxException becomes a 502 ServerErrorException.
     */
    private static URI extractRestURIFromSoapURI(URL soapWSURL) {
        try {
            return new URI(soapWSURL.getProtocol(), null, soapWSURL.getHost(), soapWSURL.getPort(),
                    extractRestPathFromSoapPath(soapWSURL), null, null);
        } catch (URISyntaxException e) {
            final String errorMsg = String.format("cannot convert (EP6 SOAP) URL '%s' to associated (EP6 REST) URI",
                    soapWSURL);
            throw new ServerErrorException(errorMsg, Status.BAD_GATEWAY, e);
        }
    }

    private static String extractRestPathFromSoapPath(URL soapWSURL) {
        // Every "soap" in the path is replaced; for example, "/epages/Store.soap" becomes
        // "/epages/Store.rest" and then "/epages/Store.rest/api".
        final String restBasePath = soapWSURL.getPath().replace("soap", "rest");
        return UriBuilder.fromPath(restBasePath).path("api").toString();
    }
}
