/*
 * Shared plumbing of the stand-ins in this folder: a small HTTP server on 127.0.0.1 built on the
 * JDK's com.sun.net.httpserver, with JSON bodies through Gson.
 */
package standins;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

abstract class StandInServer {

    static final Gson GSON = new Gson();

    private HttpServer server;

    /** Answers one request; the returned status and body are sent back as JSON. */
    abstract Reply handle(HttpExchange exchange, String body) throws IOException;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Reply reply = handle(exchange, body);
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    static final class Reply {
        final int status;
        final String body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body == null ? "" : GSON.toJson(body);
        }
    }
}
