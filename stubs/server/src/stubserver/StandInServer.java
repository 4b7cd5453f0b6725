// Stand-in for the wallet app's REST server: the JDK's HTTP server on loopback, routing, main and operator console (see stubs/server/README.md).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers every endpoint the SDK calls, from in-memory state (users, wallets, ledger, cards, codes,
 * tokens). Start: {@code java stubserver.StandInServer [--host H] [--port P] [--data FILE.json] [--token-seconds N]};
 * operator commands come on stdin or as the body of {@code POST /operator}.
 */
public final class StandInServer {
    static final Gson GSON = new Gson();

    final Bank bank = new Bank();
    private final Api api = new Api(bank);
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    interface Handler { Object handle(Req r) throws Exception; }

    private static final class Route { String method; String[] parts; Handler handler; }

    /** A reply that is not a JSON object: a page, a picture, a redirect or an empty body. */
    static final class Raw {
        int status = 200; String type = "text/html; charset=UTF-8", location; byte[] body = new byte[0];
        static Raw html(String page) { Raw r = new Raw(); r.body = page.getBytes(StandardCharsets.UTF_8); return r; }
        static Raw redirect(String url) { Raw r = new Raw(); r.status = 302; r.location = url; return r; }
    }

    /** One call: its path values ({@code *} in the route), query, JSON body (or form fields) and bearer token. */
    final class Req {
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String bearer, text;

        String p(int i) { return params.get(i); }
        String q(String k) { return query.get(k); }
        String s(String k) { return Bank.str(body, k); }
        boolean b(String k) { return body.has(k) && !body.get(k).isJsonNull() && body.get(k).getAsBoolean(); }

        /** The user of the bearer token; a missing, unknown or expired token answers the SDK's 401s. */
        Bank.User user() {
            if (bearer == null) throw Bank.fail(401, "unauthorized_client", "An access token is needed");
            Bank.Session s = bank.sessions.get(bearer);
            if (s == null || s.expires < Bank.now()) throw Bank.fail(401, "expired_token", "The access token expired");
            if (s.user == null) throw Bank.fail(403, "access_denied", "This needs a user's token");
            return s.user;
        }

        /** The token's user, who must be the one whose id is path value i. */
        Bank.User me(int i) {
            Bank.User u = user();
            if (Bank.parseId(p(i)) != u.id) throw Bank.fail(403, "access_denied", "Not your account");
            return u;
        }
    }

    private StandInServer(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-server"); t.setDaemon(true); return t; }));
        http.createContext("/", this::serve);
        bank.clients.put("consumer-app", "consumer-app-secret");
        api.routes(this);
    }

    /** Starts a server; port 0 takes a free one. The config is the seed's JSON text or a file name (or null: empty). */
    public static StandInServer start(String host, int port, String jsonConfigOrNull) throws IOException {
        StandInServer s = new StandInServer(host, port);
        s.bank.base = "http://" + host + ":" + s.port();
        if (jsonConfigOrNull != null) {
            String json = jsonConfigOrNull.trim().startsWith("{") ? jsonConfigOrNull
                    : new String(Files.readAllBytes(Paths.get(jsonConfigOrNull)), StandardCharsets.UTF_8);
            s.bank.load(JsonParser.parseString(json).getAsJsonObject());
        }
        if (s.bank.currencies.isEmpty()) {
            s.bank.currencies.add(s.bank.defaultCurrency);
            for (String pair : s.bank.rates.keySet())
                for (String c : pair.split("/")) if (!s.bank.currencies.contains(c)) s.bank.currencies.add(c);
        }
        s.http.start();
        return s;
    }

    /** Lifetime of the access tokens issued from now on (the seed's tokenSeconds, default 3600). */
    public void tokenSeconds(int seconds) {
        synchronized (bank) {
            bank.tokenSeconds = seconds;
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last code "sent by SMS" to this phone (any form of the number), or null. */
    public String lastCode(String phone) {
        synchronized (bank) {
            Bank.User u = bank.userByPhone(phone);
            return u == null ? null : bank.lastCodes.get(u.phone);
        }
    }

    /** Runs an operator command (as typed on the console) and answers its output. */
    public String command(String line) {
        synchronized (bank) {
            return api.command(line.trim());
        }
    }

    /** Registers a route, e.g. "GET consumer/{@literal *}/cards"; {@code *} matches one path segment. */
    void on(String spec, Handler h) {
        Route r = new Route();
        r.method = spec.substring(0, spec.indexOf(' '));
        r.parts = spec.substring(spec.indexOf(' ') + 1).split("/");
        r.handler = h;
        routes.add(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=UTF-8", location = null;
        byte[] out;
        String path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
        try {
            // Some SDK URLs open the query with "&" when their first parameter is null.
            if (query == null && path.contains("&")) { query = path.substring(path.indexOf('&') + 1); path = path.substring(0, path.indexOf('&')); }
            Req req = new Req();
            String[] segs = path.replaceAll("^/+|/+$", "").split("/+");
            Route route = match(ex.getRequestMethod(), segs, req);
            parse(query, req.query);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.trim().startsWith("Bearer ")) req.bearer = auth.trim().substring(7).trim();
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String json = text.replaceAll("[&\\s]+$", ""), ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (json.startsWith("{")) req.body = JsonParser.parseString(json).getAsJsonObject();
            else if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) parse(text, req.query);
            req.text = text;
            Object result;
            synchronized (bank) {
                result = route.handler.handle(req);
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                status = raw.status;
                type = raw.type;
                location = raw.location;
                out = raw.body;
            } else out = (result == null ? "{}" : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
        } catch (Bank.Fail f) {
            status = f.status;
            out = GSON.toJson(Bank.obj("error", f.error, "description", f.getMessage(), "additional_data", f.additional)).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            boolean bad = e instanceof com.google.gson.JsonParseException || e instanceof IllegalStateException || e instanceof NumberFormatException;
            if (!bad) e.printStackTrace();
            status = bad ? 400 : 500;
            out = GSON.toJson(Bank.obj("error", bad ? "invalid_request" : "internal_error", "description", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(Bank.obj("error", "internal_error", "description", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Route match(String method, String[] segs, Req req) {
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != segs.length) continue;
            List<String> values = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String seg = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
                if (r.parts[i].equals("*")) values.add(seg);
                else ok = r.parts[i].equals(seg);
            }
            if (ok) {
                req.params.addAll(values);
                return r;
            }
        }
        throw Bank.notFound(method + " /" + String.join("/", segs));
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        String host = "127.0.0.1", data = null;
        int port = 8080;
        Integer tokenSeconds = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--host": host = args[i + 1]; break;
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--data": data = args[i + 1]; break;
                case "--token-seconds": tokenSeconds = Integer.parseInt(args[i + 1]); break;
                default: throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        StandInServer s = start(host, port, data);
        if (tokenSeconds != null) s.tokenSeconds(tokenSeconds);
        System.out.println("Stand-in server on " + s.bank.base + (data == null ? " (empty)" : " with " + data) + "; type help for operator commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; )
            if (!line.isBlank()) System.out.print(s.command(line));
        // Without a console (stdin closed) the server keeps running until the process is stopped.
        new java.util.concurrent.CountDownLatch(1).await();
    }
}
