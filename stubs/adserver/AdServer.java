package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for LorveRa's ad server, an ad service that can't be had here. On 127.0.0.1 it answers
 * the POST of LorveRa.load (userId and type) on /getAds with the ads of ads.json in its folder, and
 * serves their placeholder images from the same folder on /img/NAME. "{base}" in ads.json stands
 * for this server's own address. Start: java adserver.AdServer PORT [FOLDER]
 */
public class AdServer {

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/getAds", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod()) || !form.contains("userId=")) {
                send(exchange, 400, "text/plain", "POST userId and type".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String ads = Files.readString(folder.resolve("ads.json")).replace("{base}", base);
            send(exchange, 200, "application/json", ads.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", exchange -> {
            Path image = folder.resolve(exchange.getRequestURI().getPath().substring("/img/".length()));
            if (Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        return server;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/adserver"));
        System.out.println("Ad server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/getAds");
    }
}
