/*
 * Stand-in for the app's own server (Constans.BaseUrl, newShopUrl) and the other hosts the code names (licence, update,
 * complaint page, map tiles): an HTTP server on the JDK's com.sun.net.httpserver; endpoints in Site.java, data in
 * stubs/server/data/site.json. Reaching it with no change to app code:
 *  - start() listens on 127.0.0.1 at a free port and sets http.proxyHost/http.proxyPort to it (http.nonProxyHosts to
 *    loopback only): OkHttp/Retrofit, HttpURLConnection and Glide send their requests here with absolute URIs.
 *  - Apache's DefaultHttpClient ignores proxies and connects to port 80: the JVM runs with
 *    -Djdk.net.hosts.file=stubs/server/data/hosts (the pom sets it for tests and the start), which maps the hosts to
 *    127.0.0.1, and start() also listens on 127.0.0.1:80 when allowed.
 * One per JVM: start() in another class loader (Robolectric sandbox) uses the running server, found by the
 * stubserver.port property; smsCode()/state() then ask it over HTTP.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request goes through handle(), which merges query-string pairs, then URL-encoded or
 * multipart body fields, into one params map (a body field replaces a query field of the same
 * name), records /app/memberApi/ raw queries in the shared Site, and writes back whatever
 * Site.handle returns. A null reply becomes an HTML 404 page, a RuntimeException becomes a
 * bodiless 500, and the exchange is always closed. handle() reads the static site field, so
 * start() must load it before the first request arrives. When start() reuses a server from another
 * class loader, site stays null here, and smsCode() and state() fetch over HTTP with the proxy
 * bypassed.
 */
public final class StubServer {
    private static final String PORT = "stubserver.port";
    private static final String HOSTS = "jdk.net.hosts.file";
    private static HttpServer server;
    private static HttpServer server80;
    private static Site site;

    private StubServer() {
    }

    /** Starts the server once per JVM (idempotent), points the http proxy properties at it and returns its port. */
    public static synchronized int start() {
        if (server == null) {
            String running = System.getProperty(PORT);
            if (running != null && alive(Integer.parseInt(running))) {
                return route(Integer.parseInt(running));
            }
            Executor pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            try {
                site = new Site(loadData());
                server = listen(0, pool);
            } catch (IOException e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
            try {
                server80 = listen(80, pool);
            } catch (IOException e) {
                log("cannot listen on 127.0.0.1:80 (" + e.getMessage() + "): clients that ignore the proxy miss the stub");
            }
            System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
            log("listening on 127.0.0.1:" + server.getAddress().getPort() + (server80 != null ? " and 127.0.0.1:80" : ""));
            Thread check = new Thread(() -> {
                try {
                    if (InetAddress.getByName("www.app-server.example").isLoopbackAddress()) {
                        return;
                    }
                } catch (IOException ignored) {
                    // warned below
                }
                log("host names don't resolve to 127.0.0.1: run the JVM with -D" + HOSTS + "=stubs/server/data/hosts");
            });
            check.setDaemon(true);
            check.start();
        }
        return route(server.getAddress().getPort());
    }

    /** The SMS code last issued for a phone number (register, forgot password or DiDi), or null. */
    public static String smsCode(String phone) {
        String code = site != null ? site.smsCode(phone) : ask("/__stub/sms?phone=" + enc(phone));
        return code == null || code.isEmpty() ? null : code;
    }

    /** The server's state as JSON (see Site.state). */
    public static String state() {
        return site != null ? site.state() : ask("/__stub/state");
    }

    private static HttpServer listen(int port, Executor pool) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        s.createContext("/", StubServer::handle);
        s.setExecutor(pool);
        s.start();
        return s;
    }

    private static int route(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        return port;
    }

    private static boolean alive(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String ask(String path) {
        try {
            URL url = new URL("http", "127.0.0.1", Integer.parseInt(System.getProperty(PORT, "0")), path);
            try (InputStream in = url.openConnection(Proxy.NO_PROXY).getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data/site.json"); // test resource (pom)
        if (in == null) {
            throw new IOException("stubserver/data/site.json is not on the class path");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Object[]> files = new LinkedHashMap<>();
            form(uri.getRawQuery(), params);
            if (uri.getPath().startsWith("/app/memberApi/")) {
                site.memberQueries.put(uri.getPath(), String.valueOf(uri.getRawQuery()));
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/")) {
                multipart(body, type, params, files);
            }
            Site.Reply reply = site.handle(ex.getRequestMethod(), host.replaceFirst(":\\d+$", "").toLowerCase(), uri.getPath(),
                    params, files);
            if (reply == null) {
                reply = Site.html(404, "页面不存在", "<p>" + Site.esc(host + uri.getPath()) + "</p>");
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static void log(String s) {
        System.out.println("[stubserver] " + s);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts go into params, file parts into files as {file name, bytes}. */
    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, Object[]> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        byte[] delim = ("--" + (b.find() ? b.group(1) : "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            int start = at + delim.length;
            int head = indexOf(body, crlf2, start);
            next = indexOf(body, delim, start);
            if (head < 0 || next < 0 || head > next) {
                return;
            }
            String h = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(h);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h);
            if (name.find() && file.find()) {
                files.put(name.group(1), new Object[]{file.group(1), data});
            } else if (name.find(0)) {
                params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
