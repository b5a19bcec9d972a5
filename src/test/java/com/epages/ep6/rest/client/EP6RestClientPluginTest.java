/*
 * Runs the plugin's bindings end to end against the Ep6ShopServer echo server on port 8089, which
 * the CSV row in a shared temporary folder points at. Each test builds a fresh injector from
 * EP6RestClientPlugin plus ExampleHost, gets InvocationBuilder, InvocationBuilderFactory or
 * WebTargetBuilder, sends a real request, and reads the JSON echo to see which path, query, user
 * and headers arrived. The echo helper requires a 200 without the client-error marker header,
 * while clientMarksClientAndServerErrors expects that header on 404 and 503.
 */
package com.epages.ep6.rest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.epages.ep6.rest.example.Ep6ShopServer;
import com.epages.ep6.rest.example.ExampleHost;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.JerseyWebTarget;
import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EP6RestClientPluginTest {

    /**
     * A class rule, so the folder exists before startShop runs and is shared by every test, and
     * the conf file is written only once.
     */
    @ClassRule
    public static final TemporaryFolder CONF = new TemporaryFolder();

    private static HttpServer shop;

    @BeforeClass
    public static void startShop() throws IOException {
        // A header row, then one row for DemoStore; its host and port must match the server
        // started below, and the tests expect its query part not to reach the REST calls.
        Files.write(CONF.newFile("ep6WebService.conf").toPath(), ("store,username,password,SOAP URL\n"
                + "DemoStore,csvuser,csvsecret,http://localhost:8089/epages/DemoStore.soap?useGuidAsPath=1\n").getBytes());
        shop = Ep6ShopServer.start(8089);
    }

    @AfterClass
    public static void stopShop() {
        shop.stop(0);
    }

    /**
     * Each call builds a new injector, so the singleton Client is new too; the headers become the
     * incoming request, and the tests expect them to be forwarded.
     */
    private static Injector injector(String... headers) {
        return Guice.createInjector(new EP6RestClientPlugin(), new ExampleHost("DemoStore", CONF.getRoot(), headers));
    }

    private static Map<?, ?> echo(Response response) {
        assertEquals(200, response.getStatus());
        assertNull(response.getHeaderString(ClientErrorMarkerResponseFilter.CLIENT_ERROR));
        return response.readEntity(Map.class);
    }

    @Test
    public void invocationBuilderCallsTheShopWithTheStoresLoginAndTheIncomingHeaders() {
        InvocationBuilder builder = injector("X-Forwarded-For:192.0.2.7", "X-Forwarded-For:198.51.100.1")
                .getInstance(InvocationBuilder.class)
                .shopId("DemoShop").path("products").queryParams(Collections.singletonMap("page", new Object[] {1, 2}));

        Map<?, ?> echo = echo(builder.build().get());
        // The shop id DemoShop, not the CSV's store DemoStore, appears in the path, with .soap
        // turned into .rest and /api plus the resource path appended.
        assertEquals("/epages/DemoShop.rest/api/products", echo.get("path"));
        assertEquals("page=1&page=2", echo.get("query"));
        assertEquals("csvuser", echo.get("user"));
        assertEquals("application/json", echo.get("Accept"));
        assertEquals("ePagesJ(" + ExampleHost.VERSION + ")", echo.get("User-Agent"));
        // The echo server joins a header's values with commas, so this holds whether the two
        // values arrive as one header or two; X-Forwarded-Host was never on the incoming request,
        // so it must not be sent.
        assertEquals("192.0.2.7,198.51.100.1", echo.get("X-Forwarded-For"));
        assertNull(echo.get("X-Forwarded-Host"));

        // Reusing the same builder with an empty path must call the shop's base REST URI with no
        // trailing segment.
        assertEquals("/epages/DemoShop.rest/api", echo(builder.path("").build().get()).get("path"));
    }

    @Test
    public void invocationBuilderFactoryAsksForJsonWithAndWithoutQueryParameters() {
        InvocationBuilderFactory factory = injector().getInstance(InvocationBuilderFactory.class);

        Map<?, ?> echo = echo(factory.create("DemoShop", "products").get());
        assertEquals("/epages/DemoShop.rest/api/products", echo.get("path"));
        // No query parameters give no query string, so the SOAP URL's useGuidAsPath parameter is
        // not carried over.
        assertNull(echo.get("query"));
        assertEquals("application/json", echo.get("Accept"));

        echo = echo(factory.create("DemoShop", "products", Collections.singletonMap("q", new Object[] {"shirt"})).get());
        assertEquals("q=shirt", echo.get("query"));
    }

    @Test
    public void targetBuildersShareOneClient() {
        Injector injector = injector();
        // WebTargetBuilderEP6 is not scoped, so the two lookups give two builders; only the Client
        // is in Singleton scope, and both targets must hold that one instance.
        assertSame(((JerseyWebTarget) injector.getInstance(WebTargetBuilder.class).get("DemoShop")).getConfiguration().getClient(),
                ((JerseyWebTarget) injector.getInstance(WebTargetBuilder.class).get("DemoShop")).getConfiguration().getClient());
    }

    @Test
    public void clientMarksClientAndServerErrors() {
        InvocationBuilderFactory factory = injector().getInstance(InvocationBuilderFactory.class);
        for (int status : new int[] {404, 503}) {
            // The echo server answers with the code named after status/, so these paths yield 404
            // and 503, and both answers must carry the marker header set to true.
            Response response = factory.create("DemoShop", "status/" + status).get();
            assertEquals(status, response.getStatus());
            assertEquals("true", response.getHeaderString(ClientErrorMarkerResponseFilter.CLIENT_ERROR));
        }
    }

    @Test
    public void multipartFormReachesTheShop() {
        // Sending a multipart entity needs MultiPartFeature, which WebTargetBuilderEP6 registers
        // on each target; the body check looks for the part's name followed by the blank line and
        // the value.
        FormDataMultiPart form = new FormDataMultiPart().field("name", "Shirt");
        Map<?, ?> echo = echo(injector().getInstance(InvocationBuilder.class).shopId("DemoShop").path("products")
                .build().post(Entity.entity(form, form.getMediaType())));
        assertTrue((String) echo.get("Content-Type"), ((String) echo.get("Content-Type")).startsWith("multipart/form-data"));
        assertTrue((String) echo.get("body"), ((String) echo.get("body")).contains("name=\"name\"\r\n\r\nShirt"));
    }
}
