/*
 * Returns the base WebTarget of the EP6 REST API for a given shop.
 */
package com.epages.ep6.rest.client;

import javax.ws.rs.client.WebTarget;

public interface WebTargetBuilder {

    WebTarget get(String shopId);
}
