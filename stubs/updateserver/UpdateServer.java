// Stand-in for the app's own update server, which AppConfig.versionUrl and AppConfig.updateUrl point at: it
// serves, on this machine, the version check and the SQL updates that come after a given version, from its
// data file (updates.json beside this file).
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UpdateServer {
    private final JSONObject data;
    private final HttpServer server;

    public UpdateServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/version", exchange -> answer(exchange, this::versionCheck));
        server.createContext("/updates/", exchange -> answer(exchange,
                () -> updatesAfter(exchange.getRequestURI().getPath().substring("/updates/".length()))));
        server.start();
    }

    /** The address of path on this server, for AppConfig's URLs. */
    public String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    private String versionCheck() throws JSONException {
        JSONObject version = new JSONObject();
        version.put("app_version", data.getString("app_version"));
        version.put("query_version", data.getString("query_version"));
        return new JSONObject().put("QURANAPP", new JSONArray().put(version)).toString();
    }

    private String updatesAfter(String version) throws JSONException {
        JSONArray queries = new JSONArray();
        JSONArray updates = data.getJSONArray("updates");
        for (int i = 0; i < updates.length(); i++) {
            JSONObject update = updates.getJSONObject(i);
            if (update.getInt("version") > Integer.parseInt(version)) {
                queries.put(new JSONObject().put("query", update.getString("query")));
            }
        }
        return new JSONObject().put("QURANAPP", queries).toString();
    }

    private interface Answer {
        String body() throws JSONException;
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        int status = 200;
        byte[] body;
        try {
            body = answer.body().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
