package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, on 127.0.0.1:18852, from its data file (app id to the app's
 * configuration and links): serves /configuration/{appID} (404 for an unknown app), records the
 * push registration ids sent to /register and forgets those sent to /unregister, and answers the
 * SOAP call "urn:amp#links" at /soap with the links of the app id in the request (a SOAP fault
 * otherwise).
 */
public class AppServer {
    public static final int PORT = 18852;
    public static final File DATA_FILE = new File("stubs/server/data.json");

    /** The data, by app id; a test may change it while the server runs. */
    public final JsonObject apps;
    public final Set<String> registrationIds = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public AppServer() throws IOException {
        try (Reader reader = new FileReader(DATA_FILE, StandardCharsets.UTF_8)) {
            apps = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/configuration/", exchange -> {
            JsonObject app = apps.getAsJsonObject(exchange.getRequestURI().getPath().substring("/configuration/".length()));
            if (app == null) {
                answer(exchange, 404, "text/plain", "unknown app");
            } else {
                answer(exchange, 200, "application/json", app.toString());
            }
        });
        server.createContext("/register", exchange -> {
            registrationIds.add(regId(exchange));
            answer(exchange, 200, "text/plain", "registered");
        });
        server.createContext("/unregister", exchange -> {
            registrationIds.remove(regId(exchange));
            answer(exchange, 200, "text/plain", "unregistered");
        });
        server.createContext("/soap", this::soap);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String regId(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("(?:^|&)regId=([^&]*)").matcher(body(exchange));
        return m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : "";
    }

    private void soap(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("<appID>(.*?)</appID>").matcher(body(exchange));
        JsonObject app = m.find() ? apps.getAsJsonObject(m.group(1)) : null;
        boolean known = app != null && "urn:amp#links".equals(exchange.getRequestHeaders().getFirst("Soapaction"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>");
        if (!known) {
            xml.append("<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>unknown app or action</faultstring></soapenv:Fault>");
        } else {
            xml.append("<linksResponse>");
            for (JsonElement link : app.getAsJsonArray("links")) {
                xml.append("<item>").append(link.getAsString()).append("</item>");
            }
            xml.append("</linksResponse>");
        }
        answer(exchange, known ? 200 : 500, "text/xml; charset=utf-8", xml.append("</soapenv:Body></soapenv:Envelope>").toString());
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
