// Stand-in for the real-name status server, the game's backend, which is not rebuilt here.
// GET /realname/status?androidId=... answers {"isShow":..,"adultSymbol":..} from a players file of
// its own, one line per player: androidId=isShow,adultSymbol (adultSymbol true, false or null).
// An unknown player gets isShow false and adultSymbol null.
// Start: java stubs/RealNameServer.java [port, 8790] [players file, stubs/players.properties]
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class RealNameServer {

    public static HttpServer start(int port, Path players) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/realname/status", exchange -> {
            Properties table = new Properties();
            try (Reader reader = Files.newBufferedReader(players)) {
                table.load(reader);
            }
            String androidId = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("androidId=")) {
                    androidId = URLDecoder.decode(pair.substring(10), StandardCharsets.UTF_8);
                }
            }
            String[] player = table.getProperty(androidId, "false,null").split(",");
            byte[] body = ("{\"isShow\":" + player[0].trim() + ",\"adultSymbol\":" + player[1].trim() + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
        start(port, Path.of(args.length > 1 ? args[1] : "stubs/players.properties"));
        System.out.println("Real-name stand-in on http://localhost:" + port + "/realname/status");
    }
}
