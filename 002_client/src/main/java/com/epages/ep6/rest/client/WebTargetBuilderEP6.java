package com.epages.ep6.rest.client;

import com.epages.ep6.ws.config.WebServiceConfigurationService;

import de.epages.ws.WebServiceConfiguration;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.ClientErrorException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriBuilder;

import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class WebTargetBuilderEP6 implements WebTargetBuilder {

	private static final Logger log = LoggerFactory.getLogger(WebTargetBuilder.class);

	private final Client client;
	private final WebServiceConfigurationService wsConfigService;

	@Inject
	public WebTargetBuilderEP6(Client client, @Named("simple") WebServiceConfigurationService wsConfiguration) {
		this.client = client;
		this.wsConfigService = wsConfiguration;
	}

	@Override
	public WebTarget get(String shopId) {
		// The configuration is looked up per shop. Its credentials are registered as basic auth on
		// the returned target only.
		final WebServiceConfiguration wsConfig = wsConfigService.get(shopId);

		final HttpAuthenticationFeature authenticationFeature = HttpAuthenticationFeature.basic(wsConfig.getUsername(),
				wsConfig.getPassword());

		final URI restURI = extractRestURIFromSoapURI(wsConfig.getWebserviceURL());
		log.debug("EP6 Rest URL={}", restURI.toString());
		return client.target(restURI).register(authenticationFeature);
	}

	private static URI extractRestURIFromSoapURI(URL soapWSURL) {
		try {
			return new URI(soapWSURL.getProtocol(), null, soapWSURL.getHost(), soapWSURL.getPort(),
					extractRestPathFromSoapPath(soapWSURL), null, null);
		} catch (URISyntaxException e) {
			final String errorMsg = String.format("cannot convert (EP6 SOAP) URL '%s' to associated (EP6 REST) URI",
					soapWSURL);
			throw new ClientErrorException(errorMsg, Status.BAD_GATEWAY, e);
		}
	}

	private static String extractRestPathFromSoapPath(URL soapWSURL) {
		// Every "soap" in the path is replaced, not just the last, so /soap/x.soap becomes
		// /rest/x.rest.
		final String restBasePath = soapWSURL.getPath().replace("soap", "rest");
		// UriBuilder inserts the slash between the base path and "api".
		return UriBuilder.fromPath(restBasePath).path("api").toString();
	}

}
