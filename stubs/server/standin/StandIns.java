// Stand-in for the app's servers: the backend, Aliyun OSS and the media origin, on 127.0.0.1 ports 80 and 443.
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Tells the three apart by Host. The hosts file stubs/hosts maps their names here, and start()
 * makes the JVM trust the OSS certificate (oss.p12), since the OSS SDK uses HTTPS by default.
 */
public class StandIns {
    /** Starts the servers once per JVM and loads the seed; another class loader takes them over. */
    public static synchronized void start() {
        if (System.getProperties().get("standin.owner") == StandIns.class.getClassLoader()) return;
        try {
            Store.reset();
            Properties p = System.getProperties();
            p.put("standin.oss", new Function<Object[], byte[]>() {
                @Override
                public byte[] apply(Object[] a) {
                    synchronized (Store.class) {
                        return Storage.handle((String) a[0], (String) a[1], (String) a[2], (byte[]) a[3], (Map<String, String>) a[4], (int[]) a[5]);
                    }
                }
            });
            HttpServer http = (HttpServer) p.get("standin.http");
            if (http == null) {
                final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                thread(new Runnable() {
                    @Override
                    public void run() {
                        server.start();
                    }
                }).join();
                http = server;
                p.put("standin.http", http);
                final ServerSocket tls = tls().getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
                thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            try {
                                final Socket s = tls.accept();
                                thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        serve(s);
                                    }
                                });
                            } catch (IOException e) {
                                return;
                            }
                        }
                    }
                });
            } else {
                http.removeContext("/");
            }
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    StandIns.handle(ex);
                }
            });
            p.put("standin.owner", StandIns.class.getClassLoader());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the seed data, so that each test starts clean. */
    public static void reset() {
        start();
        synchronized (Store.class) {
            Store.reset();
        }
    }

    /** Runs r on a daemon thread; threads it starts are daemons too, so the servers never hold the JVM. */
    static Thread thread(Runnable r) {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The TLS context of the OSS host, and a JVM trust store of the JDK's CAs plus its certificate. */
    static SSLContext tls() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(Store.DIR + "oss.p12"), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine();
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"), "changeit".toCharArray());
        trust.setCertificateEntry("standin-oss", keys.getCertificate("oss"));
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        trust.store(new FileOutputStream(file), password);
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
        return tls;
    }

    /**
     * HTTP/1.1 on one TLS connection to OSS. The SDK looks up "ETag" and "x-oss-request-id" by
     * exact name, which the JDK server would rewrite, so the reply is written here.
     */
    static void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = line(in)) != null && !line.isEmpty()) {
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                while ((line = line(in)) != null && !line.isEmpty()) {
                    headers.put(line.substring(0, line.indexOf(':')).trim().toLowerCase(), line.substring(line.indexOf(':') + 1).trim());
                }
                // The body is read by Content-Length alone, 0 when that header is absent, so a
                // chunked request body is not decoded here, unlike OSS, which accepts chunked
                // uploads.
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                Map<String, String> reply = new LinkedHashMap<>();
                int[] status = {200};
                String host = String.valueOf(headers.get("host")).replaceFirst(":\\d+$", "").toLowerCase();
                byte[] b = ((Function<Object[], byte[]>) System.getProperties().get("standin.oss")).apply(
                        new Object[]{request[0], host, URI.create(request[1]).getPath(), body, reply, status});
                StringBuilder head = new StringBuilder("HTTP/1.1 " + status[0] + (status[0] == 200 ? " OK" : " Error") + "\r\n");
                for (Map.Entry<String, String> h : reply.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
                head.append("Content-Length: ").append(b.length).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                if (!request[0].equals("HEAD")) out.write(b);
                out.flush();
            }
            socket.close();
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    static void handle(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        byte[] out;
        try {
            synchronized (Store.class) {
                if (Storage.serves(r.host)) {
                    Map<String, String> headers = new LinkedHashMap<>();
                    int[] status = {200};
                    out = Storage.handle(r.method, r.host, ex.getRequestURI().getPath(), r.bytes, headers, status);
                    r.status = status[0];
                    for (Map.Entry<String, String> h : headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
                } else {
                    if (!r.host.equals("app.backend.example")) throw Req.fail(404, "not_found", "Unknown host " + r.host);
                    r.auth();
                    Object res = Users.handle(r);
                    if (res == null) res = Dishes.handle(r);
                    if (res == null) res = Community.handle(r);
                    if (res == null) res = Messages.handle(r);
                    if (res == null) res = Vip.handle(r);
                    if (res == null) res = Home.handle(r);
                    if (res == null) throw Req.fail(404, "not_found", "No " + r.method + " /" + r.path);
                    out = json(ex, (JsonElement) res);
                }
            }
        } catch (Req.Fail f) {
            r.status = f.status;
            if (f.error.equals("invalid_token")) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            out = json(ex, f.body(r.path));
        } catch (RuntimeException e) {
            r.status = 500;
            out = json(ex, new Req.Fail(500, "server_error", String.valueOf(e)).body(r.path));
        }
        ex.sendResponseHeaders(r.status, out.length == 0 || r.method.equals("HEAD") ? -1 : out.length);
        OutputStream body = ex.getResponseBody();
        if (!r.method.equals("HEAD")) body.write(out);
        body.close();
    }

    static byte[] json(HttpExchange ex, JsonElement e) {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        return e.toString().getBytes(StandardCharsets.UTF_8);
    }
}
