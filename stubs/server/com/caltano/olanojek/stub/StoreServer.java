package com.caltano.olanojek.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the store's server, which can't be had here: a small HTTP server on this machine
 * that answers the app's calls from its own state (a {@link Store} seeded from stubs/server/data).
 * The app reaches it through the system property "store.server" (see AppHelper.server), which maps
 * https://www.storeplatform.example/api/v3/x.php to http://127.0.0.1:PORT/www/api/v3/x.php, and so on
 * for the app, rtd, storage and shortlink hosts.
 *
 * Each part of the app registers its endpoints in its own class; {@link #StoreServer(Store)} lists them.
 * Images (any GET under an image folder) are answered with a small plain PNG.
 *
 * Standalone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=com.caltano.olanojek.stub.StoreServer [-Dstore.server.port=PORT]
 */
public class StoreServer {

    /** One endpoint: answers a call with a JSON object (or a String body). */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** The state; {@link #reset()} starts it again from the seed data. */
    public Store store;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private HttpServer http;
    /** Stops this server; registered in the system properties while this server holds the port. */
    public final Runnable stopHook = this::stop;

    public StoreServer(Store store) {
        this.store = store;
        registerEndpoints();
    }

    private void registerEndpoints() {
        // each part of the app registers its endpoints here, one line each
        AccountEndpoints.register(this);
        DriverEndpoints.register(this);
        AuthEndpoints.register(this);
        AppEndpoints.register(this);
        OrderEndpoints.register(this);
        ItemEndpoints.register(this);
        SellerOrderEndpoints.register(this);
        MessageEndpoints.register(this);
        MyListEndpoints.register(this);
        CartEndpoints.register(this);
        DiscountEndpoints.register(this);
        SearchEndpoints.register(this);
        PushEndpoints.register(this);

    }

    /**
     * path is the URL path without the host, e.g. "/www/api/v3/basic/login.php"; a path ending in
     * "/*" answers every path with one more segment there (an id), which the endpoint reads from
     * Call.path.
     */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts on 127.0.0.1 (port 0: any free one) and returns the base to give "store.server". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Starts a server and points the app code of this JVM at it: on the port that the property
     * "store.server" already names (the build sets it before any test, so AppHelper, read once per
     * test sandbox, always names this port), stopping the one an earlier sandbox started there; or,
     * when unset, on a free port that it then names.
     */
    public static StoreServer startForApp() throws IOException {
        Properties properties = System.getProperties();
        Object previous = properties.get("store.server.stop");
        if (previous instanceof Runnable) {
            ((Runnable) previous).run();
        }
        String address = System.getProperty("store.server");
        int port = address == null || address.isEmpty() ? 0 : java.net.URI.create(address).getPort();
        StoreServer server = new StoreServer(Store.load());
        System.setProperty("store.server", server.start(port));
        properties.put("store.server.stop", server.stopHook);
        return server;
    }

    /** Whether this server is the one holding the port that "store.server" names. */
    public boolean isCurrent() {
        return System.getProperties().get("store.server.stop") == stopHook;
    }

    /** Forgets every change: the state is the seed data again, and every endpoint a test replaced is back. */
    public void reset() throws IOException {
        synchronized (this) {
            store = Store.load();
            endpoints.clear();
            registerEndpoints();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] answer;
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                // a path with an id as its last segment: the endpoint registered as ".../*"
                endpoint = endpoints.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            }
            if (endpoint != null) {
                Call call = new Call(this.store, exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
                Object result;
                synchronized (this) {
                    result = endpoint.handle(call);
                }
                if (result instanceof Call.Reply) {
                    status = ((Call.Reply) result).status;
                    result = ((Call.Reply) result).body;
                }
                answer = String.valueOf(result).getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(exchange.getRequestMethod()) && isImage(path)) {
                type = "image/png";
                answer = placeholderPng(path);
            } else {
                status = 404;
                answer = new JSONObject().put("error", true).put("success", false)
                        .put("message", "No endpoint " + path).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static boolean isImage(String path) {
        return path.matches(".*/(userphoto|appicon|appimage|appsplash|appslider|reference|compicon|compbackground|listimage|reviewimage|[a-z]*image[a-z]*)/.*")
                || path.matches(".*\\.(png|jpg|jpeg)$");
    }

    /** A 32x32 PNG of one colour, the colour taken from the path so that images tell apart. */
    static byte[] placeholderPng(String path) throws IOException {
        int hash = path.hashCode();
        byte r = (byte) (64 + (hash & 0x7f)), g = (byte) (64 + ((hash >> 8) & 0x7f)), b = (byte) (64 + ((hash >> 16) & 0x7f));
        int size = 32;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = new StoreServer(Store.load());
        String base = server.start(Integer.getInteger("store.server.port", args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        System.out.println("store stand-in server on " + base + " (give the app -Dstore.server=" + base + ")");
    }
}
