/*
 * Checks where WebServiceConfigurationService gets a store's login and REST URI: a full row for
 * the store in ep6WebService.conf wins, while a store with no row, a row of only three fields, or
 * no CSV file at all falls back to epages.conf. With neither file, get throws. The rule is per
 * test, so each test has its own empty temporary folder, and each lookup gets a fresh injector.
 */
package com.epages.ep6.rest.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.epages.ep6.rest.client.EP6RestClientPlugin;
import com.epages.ep6.rest.example.ExampleHost;
import com.google.inject.Guice;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebServiceConfigurationServiceTest {

    @Rule
    public final TemporaryFolder conf = new TemporaryFolder();

    /**
     * Only the store name is bound here; the shop id passed to get is the one that appears in the
     * expected URI.
     */
    private WebServiceConfigurationService service(String store) {
        return Guice.createInjector(new EP6RestClientPlugin(), new ExampleHost(store, conf.getRoot()))
                .getInstance(WebServiceConfigurationService.class);
    }

    private void assertConfiguration(String username, String password, String uri, WebServiceConfiguration config) {
        assertEquals(username, config.getUsername());
        assertEquals(password, config.getPassword());
        assertEquals(uri, config.getWebServiceURI().toString());
    }

    /**
     * The source path is resolved against the working directory, so the tests must run from the
     * project root.
     */
    private void copyEpagesConf() throws IOException {
        Files.copy(Paths.get("conf", "epages.conf"), new File(conf.getRoot(), "epages.conf").toPath());
    }

    @Test
    public void storesWithoutAUsableCsvRowFallBackToEpagesConf() throws IOException {
        copyEpagesConf();
        // ShortStore's row lacks the SOAP URL field, and the expectation below treats it like
        // having no row.
        Files.write(conf.newFile("ep6WebService.conf").toPath(), ("store,username,password,SOAP URL\n"
                + "DemoStore,csvuser,csvsecret,http://localhost:8089/epages/DemoStore.soap\n"
                + "ShortStore,shortuser,shortsecret\n").getBytes());

        assertConfiguration("csvuser", "csvsecret", "http://localhost:8089/epages/DemoShop.rest/api",
                service("DemoStore").get("DemoShop"));
        assertConfiguration("confuser", "confsecret", "http://localhost:8089/epages/OtherShop.rest/api",
                service("OtherStore").get("OtherShop"));
        assertConfiguration("confuser", "confsecret", "http://localhost:8089/epages/ShortShop.rest/api",
                service("ShortStore").get("ShortShop"));
    }

    @Test
    public void missingCsvFileFallsBackToEpagesConf() throws IOException {
        copyEpagesConf();
        assertConfiguration("confuser", "confsecret", "http://localhost:8089/epages/DemoShop.rest/api",
                service("DemoStore").get("DemoShop"));
    }

    @Test
    public void lookupFailsWithNeitherFile() {
        // Building the service succeeds without any file; the failure is expected only from get,
        // and any RuntimeException counts.
        WebServiceConfigurationService service = service("DemoStore");
        try {
            service.get("DemoShop");
            fail("a configuration without ep6WebService.conf and epages.conf");
        } catch (RuntimeException expected) {
        }
    }
}
