package com.fenlerel.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend REST API (the hosts api.transferhub.example and
 * api.transfer-service.example, both mapped to 127.0.0.1 by stubs/hosts). Serves HTTPS on
 * 127.0.0.1:443 (or the address that the hosts file in jdk.net.hosts.file gives the API host) with the key pair in target/backend.p12 (or system property backend.keystore) and
 * routes by the path after "/api/" on either host. Reference data comes from
 * stubs/server/reference-data.json (or system property backend.data); users, sessions and one-time
 * codes live in memory and outlive stop()/start() within one JVM.
 */
public final class Backend {

    private static Backend running;
    private static Api api;

    private final HttpsServer server;

    private Backend(HttpsServer server) {
        this.server = server;
    }

    /** Starts the server, or returns the one already running. */
    public static synchronized Backend start() {
        if (running != null) {
            return running;
        }
        try {
            if (api == null) {
                try (FileReader reader = new FileReader(System.getProperty("backend.data", "stubs/server/reference-data.json"))) {
                    api = new Api(new JsonParser().parse(reader).getAsJsonObject());
                }
            }
            char[] password = "backend".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.p12"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(keys.getKeyManagers(), null, null);

            HttpsServer server = HttpsServer.create(new InetSocketAddress(address(), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", Backend::serve);
            // The dispatcher thread takes its daemon flag from the thread that starts it: a daemon
            // one never keeps a finished test JVM (and port 443) alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            running = new Backend(server);
            return running;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start: " + e, e);
        }
    }

    /** The address that the hosts file maps api.transferhub.example to, else 127.0.0.1. */
    private static String address() throws java.io.IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null && new File(hosts).isFile()) {
            for (String line : Files.readAllLines(new File(hosts).toPath())) {
                String[] words = line.trim().split("\\s+");
                if (words.length > 1 && words[1].equals("api.transferhub.example")) {
                    return words[0];
                }
            }
        }
        return "127.0.0.1";
    }

    /** Stops serving and frees the port; the in-memory state is kept for the next start(). */
    public synchronized void stop() {
        server.stop(0);
        synchronized (Backend.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** The latest one-time code sent to that e-mail address or phone number, or null. */
    public String lastCode(String address) {
        return api.lastCode(address);
    }

    /** Every message the server has "sent", oldest first. */
    public List<String> outbox() {
        return api.outbox();
    }

    /** Support answers a complaint, as the support desk would outside the app. */
    public void supportReplies(int complaintId, String message) {
        Complaints.reply(api, complaintId, message);
    }

    /** The back office moves a transfer on (paid out, say), which nothing in the app does. */
    public void transferStatus(String paymentNumber, String status) {
        Transfers.setStatus(api, paymentNumber, status);
    }

    private static void serve(HttpExchange exchange) {
        try (HttpExchange ex = exchange) {
            String path = ex.getRequestURI().getPath();
            int status = 200;
            JsonObject reply = null;
            File banner = new File("stubs/server/banners", path.substring(path.lastIndexOf('/') + 1));
            if (path.startsWith("/banners/") && banner.isFile()) {
                byte[] image = Files.readAllBytes(banner.toPath());
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, image.length);
                ex.getResponseBody().write(image);
                System.err.println("backend: GET " + path + " -> image");
                return;
            }
            byte[] file = path.startsWith("/files/") ? api.file(path.substring(7)) : null;
            if (file != null) {
                ex.getResponseHeaders().set("Content-Type", "image/" + (path.endsWith(".png") ? "png" : "jpeg"));
                ex.sendResponseHeaders(200, file.length);
                ex.getResponseBody().write(file);
                System.err.println("backend: GET " + path + " -> stored file");
                return;
            }
            if (!path.startsWith("/api/")) {
                status = 404;
            } else if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
            } else {
                JsonElement body;
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                try {
                    body = type != null && type.startsWith("multipart/form-data")
                            ? Multipart.parse(type, ex.getRequestBody().readAllBytes())
                            : new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
                } catch (JsonParseException | IllegalArgumentException e) {
                    body = null;
                }
                body = body != null && body.isJsonNull() ? new JsonObject() : body;
                reply = body != null && body.isJsonObject() ? api.handle(path.substring(5), body.getAsJsonObject()) : null;
                status = reply != null ? 200 : body != null && body.isJsonObject() ? 404 : 400;
            }
            byte[] bytes = reply == null ? new byte[0] : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            System.err.println("backend: " + ex.getRequestMethod() + " " + path + " -> "
                    + (reply == null ? "HTTP " + status : "Code " + reply.getAsJsonObject("result").get("Code")));
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (Exception e) {
            System.err.println("backend: " + exchange.getRequestURI() + " failed: " + e);
        }
    }

    /** Starts the server for a manual run and keeps it up until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.err.println("backend: serving https://127.0.0.1:443/api/ (Ctrl-C to stop)");
        Thread.currentThread().join();
    }
}
