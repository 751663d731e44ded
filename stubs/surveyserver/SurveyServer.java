/*
 * Stand-in for the survey server that OfflineOnline sends reports to, which can't be had here.
 * Run: java stubs/surveyserver/SurveyServer.java PORT [FILE]
 * It takes form-encoded POSTs to /reports holding reportId, part1, part2 and part3, splits each
 * part on '#', appends one line per report (the id and the three parts, tab-separated) to FILE
 * (received-reports.txt by default) and answers 200 with the report id and the number of fields
 * in each part.
 */
package surveyserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class SurveyServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "received-reports.txt"));
        System.out.println("Survey server listening on http://localhost:" + server.getAddress().getPort() + "/reports");
    }

    /** Starts the server on localhost; port 0 takes a free one. */
    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/reports", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                }
            }
            String reportId = form.get("reportId");
            int status = 400;
            String answer = "a report needs a reportId";
            if ("POST".equals(exchange.getRequestMethod()) && reportId != null) {
                String line = reportId;
                answer = reportId;
                for (String name : new String[]{"part1", "part2", "part3"}) {
                    String part = form.getOrDefault(name, "");
                    line += "\t" + part;
                    answer += " " + name + "=" + (part.isEmpty() ? 0 : part.split("#").length);
                }
                Files.write(file, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                status = 200;
            }
            byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
