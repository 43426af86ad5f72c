/*
 * Stand-in for the app's backends (core, market, auth, news, LMS, RMS, OroWealth, push), for runs and
 * tests on this machine only: an HTTP server on a loopback port. It keeps what the app sends and
 * computes its answers from that and from the seed data files beside it (resources/standin/).
 * Each backend is reached under its own first path segment (see ServiceKeys base URLs): /core/...,
 * /market/..., /auth/..., and so on.
 */
package com.quarilia.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer implements AutoCloseable {

    /** One request as the server saw it: method, path below the service prefix, query, body. */
    public static final class Call {
        public final String method, service, path, body;
        public final Map<String, String> query;
        /** The request's Authorization header (the session token of a signed-in user), or null. */
        public String authorization;
        /** The broker SDK's session header (x-gateway-token), or null. */
        public String gatewayToken;
        /** The body's bytes as sent (a file upload's, which body's text can't hold). */
        public byte[] raw;

        Call(String method, String service, String path, Map<String, String> query, String body) {
            this.method = method; this.service = service; this.path = path; this.query = query; this.body = body;
        }

        public JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        @Override public String toString() { return method + " /" + service + "/" + path; }
    }

    /** A handler gets the call and the path's {named} parts and returns the JSON answer. */
    public interface Handler {
        Object handle(Call call, Map<String, String> params) throws Exception;
    }

    private static final class Route {
        final String method, service; final Pattern pattern; final List<String> names; final Handler handler;

        Route(String method, String service, String template, Handler handler) {
            this.method = method; this.service = service; this.handler = handler;
            this.names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder(); int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1)); last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last))).append("/?");
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** Thrown by a handler whose backend doesn't hold the thing asked for: the next matching route answers. */
    public static final class Pass extends RuntimeException {
        public Pass() { super(null, null, false, false); }
    }

    public static final Gson GSON = new Gson();
    private final HttpServer server;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    public final Store store = new Store();

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        CoreBackend.register(this);
        GatewayBackend.register(this);
        AccountBackend.register(this);
        DashboardBackend.register(this);
        MarketBackend.register(this);
        PortfolioBackend.register(this);
        LearnBackend.register(this);
        PlayBackend.register(this);
        MfPracticeBackend.register(this);
        StocksBackend.register(this);
        GenieBackend.register(this);
        WatchlistBackend.register(this);
        KycBackend.register(this);
        OroWealthBackend.register(this);
    }

    /** Starts a server on a free loopback port and points the app's setting at it. */
    public static StandInServer startForApp() throws IOException {
        StandInServer s = new StandInServer(0);
        s.server.start();
        System.setProperty("quarilia.server", s.baseUrl());
        System.setProperty("prirovia.gateway.baseUrl", s.baseUrl() + "sdk/");
        System.setProperty("prirovia.api.baseUrl", s.baseUrl() + "broker-api/");
        System.setProperty("orowealth.clientId", OroWealthBackend.CLIENT_ID);
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void route(String method, String service, String template, Handler handler) {
        routes.add(new Route(method, service, template, handler));
    }

    /** The calls received so far, oldest first. */
    public List<Call> calls() { return Collections.unmodifiableList(calls); }

    private void serve(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        int slash = full.indexOf('/');
        String service = slash < 0 ? full : full.substring(0, slash);
        String path = slash < 0 ? "" : full.substring(slash + 1);
        byte[] raw;
        try (InputStream in = ex.getRequestBody()) { raw = in.readAllBytes(); }
        Call call = new Call(ex.getRequestMethod(), service, path, query(ex.getRequestURI().getRawQuery()), new String(raw, StandardCharsets.UTF_8));
        call.raw = raw;
        call.authorization = ex.getRequestHeaders().getFirst("Authorization");
        call.gatewayToken = ex.getRequestHeaders().getFirst("x-gateway-token");
        int status = 404; Object answer = Collections.singletonMap("message", "No such endpoint: " + call);
        for (Route r : routes) {
            if (!r.method.equals(call.method) || !r.service.equals(service)) continue;
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < r.names.size(); i++) params.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            try {
                answer = r.handler.handle(call, params); status = 200;
            } catch (Pass e) {
                continue;
            } catch (BadRequest e) {
                status = e instanceof Unauthorized ? 401 : 400; answer = Collections.singletonMap("message", e.getMessage());
            } catch (Exception e) {
                status = 500; answer = Collections.singletonMap("message", String.valueOf(e));
            }
            break;
        }
        calls.add(call); // once handled, so a test that sees the call sees what it changed
        if (answer instanceof Reply && ((Reply) answer).headers.containsKey("Location")) status = 302; // a redirect
        boolean page = answer instanceof Reply && ((Reply) answer).headers.containsKey("Content-Type"); // a page, sent as it is
        if (answer instanceof Reply) { ((Reply) answer).headers.forEach(ex.getResponseHeaders()::add); answer = ((Reply) answer).body; }
        byte[] out = answer instanceof byte[] ? (byte[]) answer // an image
            : (answer instanceof JsonElement || page ? answer.toString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        if (!page) ex.getResponseHeaders().add("Content-Type", answer instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Reads a seed data file from resources/standin/. */
    public static JsonElement seed(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name);
        if (in == null) throw new IllegalStateException("missing seed file " + name);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** The answer of a request the server refuses, with HTTP 400. */
    public static class BadRequest extends RuntimeException {
        public BadRequest(String message) { super(message); }
    }

    /** The answer of a request without valid credentials, with HTTP 401. */
    public static final class Unauthorized extends BadRequest {
        public Unauthorized(String message) { super(message); }
    }

    @Override public void close() { server.stop(0); }

    /** Runs the server alone: `java ... com.quarilia.standin.StandInServer [port]`. */
    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.server.start();
        System.out.println("stand-in server on " + s.baseUrl());
    }
}
