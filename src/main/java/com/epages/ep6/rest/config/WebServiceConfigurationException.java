/*
 * Unchecked exception for missing or incomplete web-service configuration;
 * WebServiceConfigurationServiceImpl catches it to switch to the fallback source.
 */
package com.epages.ep6.rest.config;

public final class WebServiceConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 7370125334380355422L;

    public WebServiceConfigurationException(String message) {
        super(message);
    }

    public WebServiceConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
