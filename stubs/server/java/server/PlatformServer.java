// Stand-in for the platform's server (the wholesale platform behind https://app.vendor.example,
// its upload, image and download hosts), for the tests and the start.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A small HTTP server on 127.0.0.1 (ephemeral port) that answers every endpoint WholesalerService
 * calls and ImageUploader's upload, from state kept in memory (PlatformState, seeded from
 * /server/seed.json). The app reaches it through the JVM's proxy setting ({@link #useAsProxy()}),
 * so requests arrive in proxy form ("POST http://app.vendor.example/appapi_v4/... HTTP/1.1");
 * the plain path form is answered the same way. The app's https://app.vendor.example calls come
 * through a CONNECT tunnel to an HTTPS listener with the same routes, whose certificate for
 * app.vendor.example the JDK's keytool makes once per JVM. Routes, by path:
 * <ul>
 * <li>/appapi_v4/wholesaler_common/&lt;endpoint&gt; and /appapi_v4/wholesaler_security/&lt;endpoint&gt;
 * (POST, form-encoded): the JSON envelope {"error_flag","result_code","result_msg","data"};</li>
 * <li>POST / (upload.vendor.example, multipart token + key + file): {"key":key}, or 401
 * {"error":"bad token"};</li>
 * <li>GET /&lt;key&gt; on any other host: a stored image, or the latest version's package
 * (download.vendor.example).</li>
 * </ul>
 */
public final class PlatformServer {

    /** The seeded merchant's password in plain text; seed.json holds its MD5 as the app sends it. */
    private static final String SEEDED_PASSWORD = "123456";
    private static final String COMMON = "/appapi_v4/wholesaler_common/";
    private static final String SECURITY = "/appapi_v4/wholesaler_security/";
    private static final String TLS_HOST = "app.vendor.example";
    private static final char[] KEYSTORE_PASSWORD = "stand-in".toCharArray();
    private static SSLContext tls;

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnels;
    private final ExecutorService executor;
    private final PlatformState state;
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long lastAnswered = System.nanoTime();

    private PlatformServer(HttpServer http, HttpsServer https, ServerSocket tunnels, ExecutorService executor,
            PlatformState state) {
        this.http = http;
        this.https = https;
        this.tunnels = tunnels;
        this.executor = executor;
        this.state = state;
    }

    /** Seeds the state and starts listening on 127.0.0.1 on an ephemeral port. */
    public static PlatformServer start() {
        PlatformState state = new PlatformState(readSeed());
        if (!PlatformState.md5(SEEDED_PASSWORD).equals(state.firstMerchantPassword())) {
            throw new IllegalStateException("seed.json: the merchant's passwd is not the MD5 of " + SEEDED_PASSWORD);
        }
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "platform-server");
                thread.setDaemon(true);
                return thread;
            });
            PlatformServer server = new PlatformServer(http, https, new ServerSocket(0, 50, loopback), executor, state);
            for (HttpServer listener : new HttpServer[] {http, https}) {
                listener.createContext("/", server::handle);
                listener.setExecutor(executor);
                listener.start();
            }
            executor.execute(server::acceptTunnels);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnels.close();
        } catch (IOException e) {
            // already closed
        }
        executor.shutdownNow();
    }

    /**
     * Points this JVM's HTTP and HTTPS traffic (the app's hard-coded hosts) at this server, and
     * has HTTPS connections trust its certificate.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
    }

    /** The last SMS code sent to the phone (get_code), or null. */
    public String smsCode(String phone) {
        return state.smsCode(phone);
    }

    public String seededPhone() {
        return state.firstMerchantPhone();
    }

    public String seededPassword() {
        return SEEDED_PASSWORD;
    }

    /** Makes get_version answer this version (and serve its package at the new download_url). */
    public void setLatestVersion(String code, String name) {
        state.setLatestVersion(code, name);
    }

    /** Waits (at most 10 s) until no request has been answered or begun for quietMillis. */
    public void awaitQuiet(long quietMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while ((answering.get() > 0 || System.nanoTime() - lastAnswered < quietMillis * 1000000L)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    /** Invalidates the merchant's login token: its next security call gets the login-timeout code. */
    public void expireToken(String phone) {
        state.expireToken(phone);
    }

    /** Adds count orders with status 7 (new), 2 (sending) or 3 (finished) for the merchant. */
    public void addOrders(String phone, int status, int count) {
        state.addOrders(phone, status, count);
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            byte[] body = readAll(exchange.getRequestBody());
            FormData form = FormData.parse(uri.getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if (path.startsWith(COMMON) || path.startsWith(SECURITY)) {
                boolean security = path.startsWith(SECURITY);
                String endpoint = path.substring((security ? SECURITY : COMMON).length());
                String answer = state.call(security, endpoint, form.fields);
                if (answer == null) {
                    send(exchange, 404, "application/json; charset=utf-8", envelopeError("ERR-SYS-0404", "接口不存在"));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
                }
            } else if ("POST".equals(method)) {
                upload(exchange, form);
            } else {
                String key = path.substring(1);
                byte[] content = state.file(key);
                if (content == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", ("not found: " + key).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(key), "HEAD".equals(method) ? null : content);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", envelopeError("ERR-SYS-0500", "服务器错误"));
        } finally {
            exchange.close();
            lastAnswered = System.nanoTime();
            answering.decrementAndGet();
        }
    }

    /** The proxy's https side: each CONNECT gets a tunnel to the HTTPS listener. */
    private void acceptTunnels() {
        while (!tunnels.isClosed()) {
            try {
                Socket client = tunnels.accept();
                executor.execute(() -> tunnel(client));
            } catch (IOException e) {
                return; // stopped
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket app = client;
                Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            // Small TLS records go on at once, with no wait for the other side's acknowledgement.
            app.setTcpNoDelay(true);
            server.setTcpNoDelay(true);
            StringBuilder head = new StringBuilder();
            int b;
            while (!head.toString().endsWith("\r\n\r\n") && (b = app.getInputStream().read()) != -1) {
                head.append((char) b);
            }
            boolean connect = head.toString().startsWith("CONNECT ");
            String answer = connect ? "200 Connection Established\r\n" : "405 Method Not Allowed\r\nContent-Length: 0\r\n";
            app.getOutputStream().write(("HTTP/1.1 " + answer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            if (connect) {
                executor.execute(() -> carry(server, app));
                carry(app, server);
            }
        } catch (IOException e) {
            // the app or the listener closed the tunnel
        }
    }

    private static void carry(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    /** A key and a certificate for TLS_HOST, made by the JDK's keytool the first time they are needed. */
    private static synchronized SSLContext tls() {
        if (tls == null) {
            try {
                File store = File.createTempFile("stand-in-server", ".p12");
                store.delete();
                store.deleteOnExit();
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                        "-storepass", new String(KEYSTORE_PASSWORD), "-alias", "server", "-keyalg", "EC",
                        "-groupname", "secp256r1", "-validity", "30", "-dname", "CN=" + TLS_HOST,
                        "-ext", "SAN=dns:" + TLS_HOST).redirectErrorStream(true).start();
                String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (keytool.waitFor() != 0) {
                    throw new IllegalStateException("keytool failed: " + output);
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    keys.load(in, KEYSTORE_PASSWORD);
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, KEYSTORE_PASSWORD);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagers.init(keys);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (IOException | GeneralSecurityException | InterruptedException e) {
                throw new IllegalStateException("cannot make the stand-in server's certificate", e);
            }
        }
        return tls;
    }

    /** The upload protocol: multipart parts token, key and file; answers {"key":key}. */
    private void upload(HttpExchange exchange, FormData form) throws IOException {
        String key = form.fields.get("key");
        byte[] file = form.files.get("file");
        JSONObject answer = new JSONObject(true);
        int status;
        if (key == null || key.isEmpty() || key.contains("/") || file == null) {
            status = 400;
            answer.put("error", "key and file are required");
        } else if (!state.upload(form.fields.get("token"), key, file)) {
            status = 401;
            answer.put("error", "bad token");
        } else {
            status = 200;
            answer.put("key", key);
        }
        send(exchange, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] envelopeError(String code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("error_flag", "1");
        answer.put("result_code", code);
        answer.put("result_msg", message);
        answer.put("data", new JSONObject());
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String key) {
        String name = key.toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static JSONObject readSeed() {
        try (InputStream in = PlatformServer.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/server/seed.json is not on the class path");
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /server/seed.json", e);
        }
    }
}
