package com.epages.ep6.rest.client;

import java.util.Map;

import javax.ws.rs.client.Invocation.Builder;

/**
 * Creates a JSON request for a shop's REST resource.
 */
public interface InvocationBuilderFactory {

	Builder create(String shopId, String resourcePath);

	Builder create(String shopId, String resourcePath, Map<String, Object[]> query);
}
