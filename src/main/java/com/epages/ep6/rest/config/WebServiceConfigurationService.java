package com.epages.ep6.rest.config;

public interface WebServiceConfigurationService {
    /**
     * Returns the ePages 6 WebService configuration for the shop identified by {@code shopId}.
     *
     * @param shopId identifier of the shop
     * @return the WebService configuration
     * @throws WebServiceConfigurationException if there is an error in the configuration
     */
    WebServiceConfiguration get(String shopId);

    /**
     * Convert the given webserviceURL into the ePages 6 RESTful path.
     *
     * @param shopId store identifier
     * @param storeName name of the store used in the configuration file
     * @param webServiceURL original URL (legacy SOAP)
     * @return RESTful URL for the shop
     */
    default String getWebServiceURL(String shopId, String storeName, String webServiceURL) {
        return webServiceURL
                .replace("/epages/" + storeName + ".", "/epages/" + shopId + ".")
                .replace(".soap", ".rest/api")
                .replace("useGuidAsPath=1", "");
    }
}
