// Stand-in for the ski resort's ticket and track-sync server (the real one can't be had).
// JDK only. Run from the project root:
//   java stubs/server/ResortServer.java [port] [ticketTable] [uploadDir]
// or in-process from tests via ResortServer.start(port, table, uploadDir).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResortServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path table = Path.of(args.length > 1 ? args[1] : "stubs/server/tickets.tsv");
        Path uploads = Path.of(args.length > 2 ? args[2] : "target/uploads");
        HttpServer s = start(port, table, uploads);
        System.out.println("ResortServer listening on http://127.0.0.1:" + s.getAddress().getPort()
                + "/ (tickets " + table + ", uploads " + uploads + ")");
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port); stop it with stop(0). */
    public static HttpServer start(int port, Path table, Path uploadDir) throws IOException {
        Map<String, String[]> tickets = new HashMap<>();
        List<String> lines = Files.readAllLines(table, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split("\t");
            if (f.length >= 4) tickets.put(f[0].trim().toUpperCase(), f);
        }
        Map<String, Integer> loads = new HashMap<>();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/ticket")) {
                String c = q.getOrDefault("tickcode", "");
                String key = (c.length() < 6 ? c : c.substring(0, c.length() - 6) + c.charAt(c.length() - 1)).toUpperCase();
                int count = loads.merge(key, 1, Integer::sum);
                String[] t = tickets.get(key);
                int total = t == null ? 0 : Integer.parseInt(t[2].trim());
                int used = t == null ? 0 : Integer.parseInt(t[3].trim());
                reply(ex, 200, "<key>ticketStatus</key><integer>" + (t == null ? 0 : 1) + "</integer>"
                        + "<key>ticketDaysTotal</key><integer>" + total + "</integer>"
                        + "<key>ticketDaysUsed</key><integer>" + used + "</integer>"
                        + "<key>ticketDaysRemaining</key><integer>" + (total - used) + "</integer>"
                        + "<key>ticketDescription</key><string>" + esc(t == null ? "Unknown ticket" : t[1]) + "</string>"
                        + "<key>ticketLoadCount</key><integer>" + count + "</integer>");
            } else if (path.equals("/upload") && ex.getRequestMethod().equals("POST")) {
                String name = q.get("file");
                if (name == null || name.isEmpty() || name.contains("/") || name.contains("..")) {
                    reply(ex, 400, "<key>error</key><string>bad file name</string>");
                    return;
                }
                Files.createDirectories(uploadDir);
                try (InputStream in = ex.getRequestBody()) {
                    Files.write(uploadDir.resolve(name), in.readAllBytes());
                }
                reply(ex, 200, "<key>saved</key><string>" + esc(name) + "</string>");
            } else {
                reply(ex, 404, "<key>error</key><string>not found</string>");
            }
        });
        s.start();
        return s;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i), v = i < 0 ? "" : p.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    static void reply(HttpExchange ex, int code, String dictBody) throws IOException {
        byte[] b = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
                + dictBody + "</dict></plist>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml");
        ex.sendResponseHeaders(code, b.length);
        try (var os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
