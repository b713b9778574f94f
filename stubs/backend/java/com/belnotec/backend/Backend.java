// Stand-in for the app's backend server: an in-process HTTPS server that answers the app's endpoints.
package com.belnotec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** Returns a JSONObject (sent as JSON) or a String (sent as an HTML page). */
    public interface Handler {
        Object handle(JSONObject request) throws Exception;
    }

    /** Thrown by a handler when the token does not match; answered with error_code "451". */
    public static class SessionExpired extends Exception {
    }

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static HttpsServer server;
    private static Store store;
    private static final AtomicInteger answering = new AtomicInteger();

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        reset();
        AccountApi.register();
        HomeApi.register();
        TripApi.register();
        JobsApi.register();
        WalletApi.register();
        ProfileApi.register();
        TeamApi.register();
        GoogleApi.register();
        GatewayApi.register();

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(new File(System.getProperty("backend.keystore", "stubs/backend.jks")), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("backend.example"), 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        s.createContext("/", Backend::serve);
        s.setExecutor(Executors.newFixedThreadPool(4));
        s.start();
        server = s;
    }

    public static synchronized void reset() {
        store = new Store(System.getProperty("backend.data", "stubs/backend/data.json"));
    }

    public static Store data() {
        return store;
    }

    /** name is a last path segment ("providerslogin") or a whole path ("/maps/api/geocode/json"). */
    public static void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Returns the provider named by "provider_id" (or "id") when "token" matches its token. */
    public static JSONObject checkToken(JSONObject request) throws SessionExpired {
        String id = request.has("provider_id") ? request.optString("provider_id") : request.optString("id");
        JSONObject provider = store.find("providers", "_id", id);
        String token = request.optString("token");
        if (provider == null || token.isEmpty() || !token.equals(provider.optString("token"))) {
            throw new SessionExpired();
        }
        return provider;
    }

    /** Great-circle distance in km. */
    static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Rounds money and distances to two decimals. */
    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    public static JSONObject ok() throws Exception {
        return new JSONObject().put("success", true);
    }

    public static JSONObject error(String errorCode) throws Exception {
        return new JSONObject().put("success", false).put("error_code", errorCode);
    }

    /** Runs a route in-process, as tests do for what the rider's app or the admin panel would send. */
    public static Object call(String name, JSONObject request) throws Exception {
        return call(routes.get(name), request);
    }

    private static Object call(Handler handler, JSONObject request) throws Exception {
        try {
            synchronized (Backend.class) {
                return handler.handle(request);
            }
        } catch (SessionExpired e) {
            return error("451");
        }
    }

    /** True while a request is being answered. */
    public static boolean busy() {
        return answering.get() > 0;
    }

    private static void serve(HttpExchange exchange) {
        answering.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                handler = routes.get(path.substring(path.lastIndexOf('/') + 1));
            }
            if (handler == null) {
                send(exchange, 404, "text/plain", "");
                return;
            }
            Object reply = call(handler, request(exchange));
            if (reply instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", (String) reply);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", String.valueOf(reply));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain", String.valueOf(e));
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
            answering.decrementAndGet();
        }
    }

    /** Query parameters, then the body: JSON, or form fields. */
    private static JSONObject request(HttpExchange exchange) throws Exception {
        JSONObject request = new JSONObject();
        putFields(request, exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        String body = bytes.toString(StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                request.put(key, json.get(key));
            }
        } else {
            putFields(request, body);
        }
        return request;
    }

    private static void putFields(JSONObject request, String fields) throws Exception {
        if (fields == null || fields.isEmpty()) {
            return;
        }
        for (String pair : fields.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            request.put(key, value);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws Exception {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
