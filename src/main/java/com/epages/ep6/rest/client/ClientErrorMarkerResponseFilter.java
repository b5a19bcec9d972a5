/*
 * Marks every response whose status is in the 4xx or 5xx family with one header set to "true", so
 * callers can test a single header instead of the status family.
 */
package com.epages.ep6.rest.client;

import java.io.IOException;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
public class ClientErrorMarkerResponseFilter implements ClientResponseFilter {

   public static final String CLIENT_ERROR = "X-CLIENT-ERROR";

   @Override
   public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException {
      if (Response.Status.Family.CLIENT_ERROR.equals(responseContext.getStatusInfo().getFamily())
            || Response.Status.Family.SERVER_ERROR.equals(responseContext.getStatusInfo().getFamily())) {
         // putSingle replaces any value already under this name, so the header ends up with
         // exactly one "true".
         responseContext.getHeaders().putSingle(CLIENT_ERROR, "true");
      }
   }
}
