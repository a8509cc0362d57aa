/*
 * Stand-in for HairApp's backend, the web admin at backend.example, which can't be had here.
 * It serves the three GET paths of HairApp.java from a JSON data file: the settings, the sections
 * of a section_type and the content items of a section. Image paths in the file that start with
 * "/" are answered as absolute URLs on this server, which serves them from the folder "images"
 * beside the data file. Any other path is 404.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class BackendServer {

    private static final String API = "/HairStyleAdminNew/basic/web/api/";
    private static final String IMAGES = "/images/";

    private final JsonObject mData;
    private final File mImagesDir;
    private final HttpServer mServer;

    public BackendServer(int port, File dataFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()),
                StandardCharsets.UTF_8)) {
            mData = new JsonParser().parse(reader).getAsJsonObject();
        }
        mImagesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        JsonElement answer = null;
        if (path.equals(API + "app-settings/settings")) {
            answer = mData.get("settings");
        } else if (path.equals(API + "section/getsections")) {
            answer = select("sections", "section_type", parameter(query, "section_type"));
        } else if (path.equals(API + "section-content/getcontent")) {
            answer = select("content", "section_key", parameter(query, "section_id"));
        } else if (path.startsWith(IMAGES)) {
            File image = new File(mImagesDir, new File(path).getName());
            if (image.isFile()) {
                send(exchange, "image/png", Files.readAllBytes(image.toPath()));
                return;
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        send(exchange, "application/json", absolute(answer.deepCopy(), host).toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray select(String table, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement row : mData.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                result.add(row);
            }
        }
        return result;
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static JsonElement absolute(JsonElement element, String host) {
        if (element.isJsonArray()) {
            for (JsonElement row : element.getAsJsonArray()) {
                absolute(row, host);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    field.setValue(new JsonPrimitive(host + value.getAsString()));
                }
            }
        }
        return element;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
