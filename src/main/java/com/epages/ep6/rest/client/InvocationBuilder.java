/*
 * Builds a JAX-RS request for the EP6 REST API from a shop id, an optional path and optional query
 * parameters, which are set through chained setters before calling build. The base target comes
 * from WebTargetBuilder for that shop. Build then adds the path and parameters, copies the inbound
 * request's acceptable media types and X-Forwarded headers, and sets a version-based user agent
 * and keep-alive. The setters change this instance, so values set for one request stay in place
 * for later build calls.
 */
package com.epages.ep6.rest.client;

import com.epages.plugin.version.VersionConfiguration;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;

public class InvocationBuilder {

    private final HttpHeaders httpHeaders;
    private final String userAgent;
    private final WebTargetBuilder webTargetBuilder;
    private String shopId;
    private String path;
    private Map<String, Object[]> queryParams;

    @Inject
    public InvocationBuilder(VersionConfiguration config, HttpHeaders httpHeaders, WebTargetBuilder webTargetBuilder) {
        this.httpHeaders = httpHeaders;
        // The user agent is fixed at construction; for example, a current version of 1.2 yields
        // "ePagesJ(1.2)".
        this.userAgent = "ePagesJ(" + config.getCurrentVersion() + ")";
        this.webTargetBuilder = webTargetBuilder;
    }

    public InvocationBuilder shopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public InvocationBuilder path(String path) {
        this.path = path;
        return this;
    }

    public InvocationBuilder queryParams(Map<String, Object[]> queryParams) {
        this.queryParams = queryParams;
        return this;
    }

    public Invocation.Builder build() {
        WebTarget target = webTargetBuilder.get(shopId);
        // isEmpty treats null and "" alike, so either one leaves the shop's base target unchanged.
        if (!StringUtils.isEmpty(path)) {
            target = target.path(path);
        }
        if (queryParams != null) {
            for (Map.Entry<String, Object[]> entry : queryParams.entrySet()) {
                // Each value array becomes one parameter repeated under the same key, and the
                // returned target must be reassigned because each call yields a new WebTarget.
                target = target.queryParam(entry.getKey(), entry.getValue());
            }
        }
        Invocation.Builder invBuilder = target.request();
        List<MediaType> acceptableMediaTypes = httpHeaders.getAcceptableMediaTypes();
        // Forwards the inbound request's Accept list unchanged; an empty list passes an empty
        // array.
        invBuilder.accept(acceptableMediaTypes.toArray(new MediaType[0]));
        invBuilder.header(HttpHeaders.USER_AGENT, userAgent);
        invBuilder.header("Connection", "Keep-Alive");
        //copy over the X-Forwarded-* headers if available
        copyHeaderOverIfAvailable(invBuilder, "X-Forwarded-For");
        copyHeaderOverIfAvailable(invBuilder, "X-Forwarded-Host");
        copyHeaderOverIfAvailable(invBuilder, "X-Forwarded-Server");
        return invBuilder;
    }

    private void copyHeaderOverIfAvailable(Invocation.Builder invBuilder, String name) {
        if (httpHeaders.getRequestHeaders().containsKey(name)) {
            // Every value of a multi-valued header is added, not only the first one.
            httpHeaders.getRequestHeader(name).forEach(value -> invBuilder.header(name, value));
        }
    }
}
