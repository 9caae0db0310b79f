// Stand-in for the app's servers: a small HTTP server on this machine that keeps its data in memory
// and answers the routes that the route sets register (the main app's and the cm10085 part's).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer {

    /** One route: answers a request with the body of the reply. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    /** A request as the routes see it: path, query and form fields, multipart parts, raw body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            body = readAll(exchange.getRequestBody());
            parseUrlEncoded(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private void parseUrlEncoded(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = between(head, "name=\"", "\"");
                if (name == null) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String text, String start, String end) {
            int s = text.indexOf(start);
            if (s < 0) return null;
            int e = text.indexOf(end, s + start.length());
            return e < 0 ? null : text.substring(s + start.length(), e);
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<HttpServer> servers = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> published = new ConcurrentHashMap<>();

    /** Registers a route under its path (no leading slash), e.g. "user/appLogin". */
    public StandInServer route(String path, Route route) {
        routes.put(path.replaceAll("^/+", ""), route);
        return this;
    }

    /** The route registered under a path, or null; a later route set may hand part of a path on to it. */
    public Route route(String path) {
        return routes.get(path);
    }

    /** Serves the bytes as they are at the path (no leading slash), e.g. a stored picture. */
    public void publish(String path, byte[] data) {
        published.put(path, data);
    }

    /** Listens on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
    public int listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    public void stop() {
        for (HttpServer server : servers) server.stop(0);
        servers.clear();
    }

    /** What the server wrote to its log, e.g. the verification codes it sent. */
    public List<String> log() {
        return log;
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        byte[] file = null;
        try {
            Request request = new Request(exchange);
            Route route = routes.get(request.path);
            file = published.get(request.path);
            if (file != null) {
                reply = "";
            } else if (route == null) {
                status = 404;
                reply = "no route " + request.path;
            } else {
                reply = route.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes = file != null ? file : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream"
                : reply.startsWith("{") || reply.startsWith("[") ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
