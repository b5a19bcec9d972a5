package com.epages.ep6.rest.example;

import com.epages.configuration.file.ConfigFileFinder;
import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.ep6.rest.client.ClientErrorMarkerResponseFilter;
import com.epages.ep6.rest.client.EP6RestClientPlugin;
import com.epages.ep6.rest.client.InvocationBuilder;
import com.epages.ep6.rest.client.InvocationBuilderFactory;
import com.epages.plugin.Storename;
import com.epages.plugin.version.VersionConfiguration;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.configuration.reloading.ReloadingStrategy;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ContainerRequest;

/**
 * Example host: does the part of the ePagesJ host that loads the plug-ins, and no more. The module binds what
 * the host hands in; main starts the shop stand-in, sends a GET through InvocationBuilder and one through
 * InvocationBuilderFactory, and prints what each gets back.
 */
public final class ExampleHost extends AbstractModule {

    public static final String VERSION = "7.1";

    private final String store;
    private final File confDir;
    private final ContainerRequest incomingRequest;

    /**
     * @param headers the incoming request's headers beside Accept, each as "Name:value"
     */
    public ExampleHost(String store, File confDir, String... headers) {
        this.store = store;
        this.confDir = confDir;
        incomingRequest = new ContainerRequest(URI.create("http://localhost/"), URI.create("http://localhost/"), "GET",
                null, new MapPropertiesDelegate());
        incomingRequest.header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON);
        for (String header : headers) {
            int colon = header.indexOf(':');
            incomingRequest.header(header.substring(0, colon), header.substring(colon + 1));
        }
    }

    @Override
    protected void configure() {
        bind(String.class).annotatedWith(Storename.class).toInstance(store);
        bind(VersionConfiguration.class).toInstance(() -> VERSION);
        bind(HttpHeaders.class).toInstance(incomingRequest);
        bind(ConfigFileFinder.class).toInstance(fileName -> new File(confDir, fileName));
        bind(EPagesJDirConfiguration.class).toInstance(() -> confDir);
        bind(ReloadingStrategy.class).to(FileChangedReloadingStrategy.class);
    }

    /**
     * @param args store, shopId, path, then "name=value[,value...]" query parameters and "Name:value" headers
     */
    public static void main(String[] args) throws Exception {
        Map<String, Object[]> queryParams = new LinkedHashMap<>();
        List<String> headers = new ArrayList<>();
        for (int i = 3; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            int colon = args[i].indexOf(':');
            if (equals > 0 && (colon < 0 || equals < colon)) {
                queryParams.put(args[i].substring(0, equals), args[i].substring(equals + 1).split(","));
            } else {
                headers.add(args[i]);
            }
        }
        HttpServer shop = Ep6ShopServer.start(8089);
        try {
            Injector injector = Guice.createInjector(new EP6RestClientPlugin(),
                    new ExampleHost(args[0], new File("conf"), headers.toArray(new String[0])));
            print("InvocationBuilder", injector.getInstance(InvocationBuilder.class)
                    .shopId(args[1]).path(args[2]).queryParams(queryParams).build().get());
            print("InvocationBuilderFactory", injector.getInstance(InvocationBuilderFactory.class)
                    .create(args[1], args[2], queryParams).get());
        } finally {
            shop.stop(0);
        }
    }

    private static void print(String via, Response response) {
        System.out.println(via + ": " + response.getStatus() + ", " + ClientErrorMarkerResponseFilter.CLIENT_ERROR + "="
                + response.getHeaderString(ClientErrorMarkerResponseFilter.CLIENT_ERROR));
        System.out.println("  " + response.readEntity(Map.class));
    }
}
