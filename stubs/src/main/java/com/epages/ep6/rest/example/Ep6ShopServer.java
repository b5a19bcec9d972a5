package com.epages.ep6.rest.example;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for an ePages 6 shop's REST API, on the JDK's HTTP server. It answers 401 without Basic
 * credentials, 404 outside /epages/&lt;shop&gt;.rest/api, the given code for a path ending in status/&lt;code&gt;,
 * and echoes every request back as JSON.
 */
public final class Ep6ShopServer {

    private static final Pattern SHOP_PATH = Pattern.compile("/epages/[^/]+\\.rest/api(/.*)?");
    private static final Pattern STATUS_PATH = Pattern.compile(".*/status/(\\d{3})");
    private static final String[] ECHOED_HEADERS = {"Accept", "User-Agent", "X-Forwarded-For", "X-Forwarded-Host",
            "X-Forwarded-Server", "Content-Type"};
    private static final ObjectMapper JSON = new ObjectMapper();

    private Ep6ShopServer() {
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", Ep6ShopServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        String authorization = headers.getFirst("Authorization");
        String path = exchange.getRequestURI().getPath();
        Matcher status = STATUS_PATH.matcher(path);

        Map<String, Object> echo = new LinkedHashMap<>();
        echo.put("method", exchange.getRequestMethod());
        echo.put("path", path);
        echo.put("query", exchange.getRequestURI().getRawQuery());
        // Any Basic credentials count as logged in; the password is never checked, unlike a real
        // HTTP Basic server, which answers 401 to a wrong one.
        if (authorization != null && authorization.startsWith("Basic ")) {
            String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            echo.put("user", credentials.substring(0, credentials.indexOf(':')));
        }
        for (String name : ECHOED_HEADERS) {
            List<String> values = headers.get(name);
            echo.put(name, values == null ? null : String.join(",", values));
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            echo.put("body", new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        }

        int code = !echo.containsKey("user") ? 401
                : !SHOP_PATH.matcher(path).matches() ? 404
                : status.matches() ? Integer.parseInt(status.group(1))
                : 200;
        byte[] body = JSON.writeValueAsBytes(echo);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
