/*
 * Turns a shop id, an optional resource path and query parameters into a request builder that
 * accepts JSON. The shop's base target comes from WebTargetBuilder, the path is appended, then
 * each query entry is added.
 */
package com.epages.ep6.rest.client;

import java.util.Collections;
import java.util.Map;
import java.util.Map.Entry;

import javax.inject.Inject;
import javax.ws.rs.client.Invocation.Builder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;

final class InvocationBuilderEP6 implements InvocationBuilderFactory {

	private final WebTargetBuilder webTargetBuilder;
	
	@Inject
	public InvocationBuilderEP6(WebTargetBuilder webTargetBuilder) {
		this.webTargetBuilder = webTargetBuilder;
	}

	@Override
	public Builder create(String shopId, String resourcePath) {
		// An empty map makes the loop in get add no parameters.
		return create(shopId, resourcePath, Collections.<String, Object[]> emptyMap());
	}

	@Override
	public Builder create(String shopId, String resourcePath, Map<String, Object[]> query) {
		WebTarget restSvc = webTargetBuilder.get(shopId);
		// isEmpty is true for both null and "", so either keeps the shop's base target unchanged.
		if (!StringUtils.isEmpty(resourcePath)) {
			restSvc = restSvc.path(resourcePath);
		}
		
		return get(restSvc, query);
	}
	
	private Builder get(WebTarget restSvc, Map<String, Object[]> query) {
		// queryParam returns a new target, hence the reassignment; query must be non-null, and
		// each key's array values are passed together.
		for (Entry<String, Object[]> qParam : query.entrySet()) {
			restSvc = restSvc.queryParam(qParam.getKey(), qParam.getValue());
		}
		return restSvc.request(MediaType.APPLICATION_JSON);
	}

}
