package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.*;

/**
 * Stand-in for the ad server: the online config, wall pages, points per device (in memory),
 * reports and the interstitial. /credit adds points as a finished offer would.
 */
public class AdServer {
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** The interstitial that /ad serves; null for none. */
    public static volatile String ad = "{\"text\":\"Xiaonimei 2\",\"link\":\"market://details?id=com.quaretor.xiaonimei2\"}";
    private static final Map<String, Integer> points = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/", AdServer::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), raw = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new TreeMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        System.out.println("ad server: " + path + " " + query);
        requests.add(path + " " + query);
        String device = query.get("device"), wall = "http://127.0.0.1:8765/wall?device=" + device, body = null;
        switch (path) {
            case "/config": body = "{\"startPage\":\"" + wall + "\"}"; break;
            case "/wall": body = query.containsKey("offer") ? "<a href='market://details?id=x'>Install</a>"
                    : "Points: " + points.getOrDefault(device, 0) + " <a href='" + wall + "&offer=1'>Offer</a>"; break;
            case "/query": body = "" + points.getOrDefault(device, 0); break;
            case "/spend": body = "" + Objects.requireNonNullElse(points.remove(device), 0); break;
            case "/credit": body = "" + points.merge(device, Integer.valueOf(query.get("points")), Integer::sum); break;
            case "/report": body = "ok"; break;
            case "/ad": body = ad;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
