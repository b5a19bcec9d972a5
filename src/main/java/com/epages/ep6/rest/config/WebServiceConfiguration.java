/*
 * Holds the username, password and REST base URI used to reach one shop's web service.
 */
package com.epages.ep6.rest.config;

import java.net.URI;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class WebServiceConfiguration {

    private final String username;
    private final String password;
    private final URI webServiceURI;

    public WebServiceConfiguration(String username, String password, String webServiceURL) {
        this.username = username;
        this.password = password;
        // URI.create throws IllegalArgumentException on a malformed URL, so a bad configured URL
        // fails here.
        this.webServiceURI = URI.create(webServiceURL);
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public URI getWebServiceURI() {
        return webServiceURI;
    }
}
