package com.epages.ep6.rest.client;

import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.client.Invocation;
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
    public Invocation.Builder create(String shopId, String path) {
        return create(shopId, path, Collections.emptyMap());
    }

    @Override
    public Invocation.Builder create(String shopId, String path, Map<String, Object[]> queryParams) {
        WebTarget target = webTargetBuilder.get(shopId);
        // A null or empty path leaves the shop's base target unchanged.
        if(!StringUtils.isEmpty(path)){
            target = target.path(path);
        }
        // queryParams must not be null.
        for(Map.Entry<String, Object[]> entry: queryParams.entrySet()){
            // WebTarget is immutable and queryParam returns a new target, so dropping the
            // reassignment would lose the parameter.
            target = target.queryParam(entry.getKey(), entry.getValue());
        }

        return target.request(MediaType.APPLICATION_JSON);
    }

}
