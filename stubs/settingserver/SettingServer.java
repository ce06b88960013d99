/*
 * Stand-in for the app's settings server, the maker's, which can't be had here. For
 * "GET /appsetting?amid=N" it answers DownloadService with the AppMaster rows newer than N and
 * today's trending list, read from AppMaster.tsv and TodayTrandingMaster.tsv beside this file, and
 * it serves the icons under icons/ that the rows' IconPath name.
 * Run alone from the project folder: java stubs/settingserver/SettingServer.java [port, 8080]
 */
package settingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class SettingServer {
    static final Path DIR = Path.of("stubs", "settingserver");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** Starts the server on the port (0 for a free one); its address tells which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/appsetting", SettingServer::setting);
        server.createContext("/icons/", exchange -> {
            Path icon = DIR.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(icon)) {
                reply(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        return server;
    }

    static void setting(HttpExchange exchange) throws IOException {
        long amid = 0;
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (pair.startsWith("amid=")) {
                amid = Long.parseLong(pair.substring(5));
            }
        }
        // Paths in the data become addresses on this server, as the client reached it.
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        List<Map<String, String>> apps = new ArrayList<>();
        for (Map<String, String> row : read("AppMaster.tsv", host)) {
            if (Long.parseLong(row.get("AMID")) > amid) {
                apps.add(row);
            }
        }
        apps.sort(Comparator.comparingLong(row -> Long.parseLong(row.get("AMID"))));
        List<Map<String, String>> trending = read("TodayTrandingMaster.tsv", host);
        String json = "{\"AppDataSuccess\":\"" + (apps.isEmpty() ? "0" : "1")
                + "\",\"AppMaster\":" + json(apps)
                + ",\"TodayTrandingSuccess\":\"" + (trending.isEmpty() ? "0" : "1")
                + "\",\"TodayTrandingMaster\":" + json(trending) + "}";
        reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Rows of a tab-separated file whose first line names the columns. */
    static List<Map<String, String>> read(String file, String host) throws IOException {
        List<String> lines = Files.readAllLines(DIR.resolve(file));
        String[] names = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                row.put(names[i], values[i].startsWith("/") ? host + values[i] : values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    static String json(List<Map<String, String>> rows) {
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (Map<String, String> row : rows) {
            StringJoiner object = new StringJoiner(",", "{", "}");
            row.forEach((name, value) -> object.add(quote(name) + ":" + quote(value)));
            array.add(object.toString());
        }
        return array.toString();
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
