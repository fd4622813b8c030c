/*
 * Stand-in for the mall server that the app's ServiceAPI names, written for this project: it
 * cannot be had. It runs on the JDK's HTTP server on 127.0.0.1 and a free port, loads its data
 * from mall-data.json, and keeps all state in memory. Every answer is the envelope that
 * VolleyUtil reads: {"errorCode":"0","msg":"...", ...payload} for success, any other errorCode
 * with a message for a refusal. A login starts a session, kept by cookie.
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class MallServer {

    static final String SESSION_COOKIE = "MALLSESSION";

    /** One endpoint: reads the call, answers the payload, or throws Refusal. */
    interface Endpoint {
        JsonObject answer(Call call) throws Refusal;
    }

    /** A refusal the app shows to the user. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /** One request: path, the rest of the path after the endpoint, parameters, session. */
    class Call {
        final String path;
        final String rest;
        final Map<String, String> params;
        final String session;
        String newSession;
        /** The file parts of a multipart request. */
        List<byte[]> files;

        Call(String path, String rest, Map<String, String> params, String session) {
            this.path = path;
            this.rest = rest;
            this.params = params;
            this.session = session;
        }

        String param(String name) {
            return params.get(name);
        }

        String required(String name, String label) throws Refusal {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(label + "不能为空");
            }
            return value.trim();
        }

        /** The logged-in member of this session. */
        JsonObject member() throws Refusal {
            String barcode = session == null ? null : sessions.get(session);
            if (barcode == null) {
                throw new Refusal("请先登录");
            }
            return data.member(barcode);
        }

        /** The logged-in member of this session, or null. */
        JsonObject memberOrNull() {
            String barcode = session == null ? null : sessions.get(session);
            return barcode == null ? null : data.member(barcode);
        }

        void login(JsonObject member) {
            newSession = UUID.randomUUID().toString().replace("-", "");
            sessions.put(newSession, member.get("barcode").getAsString());
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final MallData data;
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** When the flash sale ends (epoch milliseconds): two hours after the start. */
    volatile long flashSaleEnd = System.currentTimeMillis() + 2 * 3600 * 1000L;
    /** Uploaded pictures by file name, served under /upload/. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final TreeMap<String, Endpoint> endpoints = new TreeMap<>();
    final HttpServer server;

    public MallServer() throws IOException {
        data = MallData.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.createContext("/upload/", exchange -> {
            byte[] picture = uploads.get(exchange.getRequestURI().getPath().substring("/upload/".length()));
            exchange.sendResponseHeaders(picture == null ? 404 : 200, picture == null ? -1 : picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (picture != null) {
                    out.write(picture);
                }
            }
        });
        AccountEndpoints.register(this);
        CatalogueEndpoints.register(this);
        ShopEndpoints.register(this);
        AddressEndpoints.register(this);
        OrderEndpoints.register(this);
        CircleEndpoints.register(this);
        MineEndpoints.register(this);
        HomeEndpoints.register(this);
    }

    void endpoint(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A web page (not a JSON call): the rest of the path to the page's HTML, or null for none. */
    void page(String path, Function<String, String> page) {
        server.createContext(path, exchange -> {
            String html = page.apply(decode(exchange.getRequestURI().getRawPath().substring(path.length())));
            byte[] bytes = (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(html == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public static MallServer start() throws IOException {
        MallServer mallServer = new MallServer();
        mallServer.server.start();
        return mallServer;
    }

    /** The value for the app's server_uri setting. */
    public String uri() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SMS code last sent to the phone, as the user would read it on the phone. */
    public String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A member's own list (cart, addresses, contacts, ...) as JSON text, for checks from outside. */
    public String memberList(String barcode, String list) {
        return MallData.own(data.member(barcode), list).toString();
    }

    /** Ends the flash sale now, as its time running out would. */
    public void endFlashSale() {
        flashSaleEnd = System.currentTimeMillis();
    }

    /** The type code of the comment with that text, or null. */
    public String comment(String text) {
        JsonObject comment = data.find("comments", "commoncontent", text);
        return comment == null ? null : comment.get("commonttypecode").getAsString();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        List<byte[]> files = new ArrayList<>();
        try (InputStream body = exchange.getRequestBody()) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body.readAllBytes(), type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                parseForm(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
            }
        }
        // exact path first, else the longest endpoint that the path starts with (path parameters)
        Map.Entry<String, Endpoint> entry = endpoints.floorEntry(path);
        while (entry != null && !path.startsWith(entry.getKey())) {
            entry = endpoints.lowerEntry(entry.getKey());
        }
        JsonObject answer;
        String newSession = null;
        int status = 200;
        if (entry == null) {
            status = 404;
            answer = refusal("404", "接口不存在: " + path);
        } else {
            Call call = new Call(path, decode(path.substring(entry.getKey().length())), params,
                    session(exchange.getRequestHeaders().getFirst("Cookie")));
            call.files = files;
            try {
                answer = entry.getValue().answer(call);
                if (!answer.has("errorCode")) {
                    answer.addProperty("errorCode", "0");
                }
                if (!answer.has("msg")) {
                    answer.addProperty("msg", "操作成功");
                }
            } catch (Refusal refusal) {
                answer = refusal("1", refusal.getMessage());
            }
            newSession = call.newSession;
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        if (newSession != null) {
            exchange.getResponseHeaders().set("Set-Cookie", SESSION_COOKIE + "=" + newSession + "; Path=/; HttpOnly");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject refusal(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("msg", message);
        return answer;
    }

    private static String session(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String cookie : cookieHeader.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                return pair[1];
            }
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    /** Text parts go to params, file parts (those with a filename) to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<byte[]> files) {
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back into bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.add(content);
            } else {
                String name = headers.substring(headers.indexOf("name=\"") + 6);
                params.put(name.substring(0, name.indexOf('"')), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps an uploaded picture and answers the address it is served at. */
    String keepUpload(byte[] picture) {
        String name = "U" + uploads.size() + ".jpg";
        uploads.put(name, picture);
        return uri() + "/upload/" + name;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** Reads "key=0P=value=0P=key2=0P=value2", the app's page-condition syntax. */
    static Map<String, String> pagecondition(String text) {
        Map<String, String> condition = new HashMap<>();
        if (text != null) {
            String[] parts = text.split("=0P=");
            for (int i = 0; i + 1 < parts.length; i += 2) {
                condition.put(parts[i], parts[i + 1]);
            }
        }
        return condition;
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        MallServer mallServer = start();
        System.out.println("server_uri=" + mallServer.uri() + ";");
    }
}
