/*
 * Stand-in for the broker-connect SDK's gateway backend (com.prirovia.gateway: ConfigApiService,
 * GatewayApiService) under /sdk/, and for the host's own broker API (PriroviaApiService: transaction/new,
 * search) under /broker-api/. Sessions start only with a token that the core stand-in issued
 * (GET /core/api/v1/prirovia/secured/jwttoken/{userId}); transactions are the ones the host created.
 * The SDK's data calls (smallcases, news, profile, a session user's investments) answer from
 * gateway_smallcases.json, sorted, filtered and paged by the call's parameters.
 */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class GatewayBackend {
    /** userId by the tokens the core stand-in issued. */
    final Map<String, String> issuedTokens = new ConcurrentHashMap<>();
    /** The token last issued to each user. */
    final Map<String, String> latestTokens = new ConcurrentHashMap<>();
    /** Sessions by gateway token: the user they belong to. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Transactions by id: intent, order config and status. */
    final Map<String, JsonObject> transactions = new ConcurrentHashMap<>();
    /** The user of each portfolio a broker was connected for, by portfolio id. */
    final Map<String, String> authIds = new ConcurrentHashMap<>();
    /** The portfolio each holdings-status token was issued for, by token. */
    final Map<String, String> portfolioTokens = new ConcurrentHashMap<>();
    /** Sign-up leads by the token leadgen/auth issued: the email. */
    final Map<String, String> leads = new ConcurrentHashMap<>();

    private GatewayBackend() {}

    static void register(StandInServer s) {
        GatewayBackend g = new GatewayBackend();
        s.store.add("gateway", g);
        s.route("GET", "core", "api/v1/prirovia/secured/jwttoken/{userId}", (call, p) -> {
            String token = "jwt." + p.get("userId") + "." + UUID.randomUUID();
            g.issuedTokens.put(token, p.get("userId"));
            g.latestTokens.put(p.get("userId"), token);
            return Map.of("token", token);
        });
        // The brokers' pages are the stand-in's own (broker/{broker}/...), not the fixed host of the seed.
        s.route("GET", "sdk", "gateway/{gateway}/config/brokers", (call, p) ->
                ok(com.google.gson.JsonParser.parseString(StandInServer.seed("gateway_brokers.json").toString().replace("http://127.0.0.1/", s.baseUrl()))));
        s.route("GET", "sdk", "gateway/{gateway}/config/ui", (call, p) ->
                ok(StandInServer.seed("gateway_ui.json")));
        s.route("POST", "sdk", "gateway/{gateway}/session/init", (call, p) -> {
            JsonElement token = call.json().get("authToken");
            String user = token == null ? null : g.issuedTokens.get(token.getAsString());
            if (user == null) return Map.of("success", false);
            String gatewayToken = UUID.randomUUID().toString();
            g.sessions.put(gatewayToken, user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", "not_connected");
            data.put("displayName", "User " + user);
            data.put("gatewayToken", gatewayToken);
            data.put("csrf", UUID.randomUUID().toString());
            data.put("allowedBrokers", Map.of("connect", brokerNames(), "transaction", brokerNames(), "sst", brokerNames(), "smt", brokerNames(), "holdingsImport", brokerNames()));
            return Map.of("success", true, "data", data);
        });
        s.route("GET", "sdk", "gateway/{gateway}/transaction/{id}", (call, p) -> {
            JsonObject t = g.transactions.get(p.get("id"));
            if (t == null) throw new StandInServer.BadRequest("invalid transaction id " + p.get("id"));
            return Map.of("success", true, "data", Map.of("transaction", t));
        });
        s.route("POST", "sdk", "gateway/{gateway}/transaction/update", (call, p) -> {
            JsonObject body = call.json();
            JsonObject t = body.has("transactionId") ? g.transactions.get(body.get("transactionId").getAsString()) : null;
            if (t == null) return Map.of("success", false, "data", false);
            for (String key : body.keySet()) if (!key.equals("transactionId")) t.add(key, body.get(key));
            return Map.of("success", true, "data", true);
        });
        s.route("POST", "sdk", "gateway/{gateway}/transaction/{id}/error", (call, p) -> {
            JsonObject t = g.transactions.get(p.get("id"));
            if (t == null) return Map.of("success", false, "data", false);
            t.addProperty("status", "ERRORED");
            t.add("error", call.json());
            return Map.of("success", true, "data", true);
        });
        s.route("GET", "sdk", "gateway/{gateway}/market/status", (call, p) -> {
            int hour = java.time.LocalTime.now(java.time.ZoneId.of("Asia/Kolkata")).getHour();
            List<Object> set = s.store.all("marketOpen"); // a test's own call may set it
            boolean open = set.isEmpty() ? hour >= 9 && hour < 16 : (Boolean) set.get(set.size() - 1);
            return Map.of("success", true, "data", Map.of("marketOpen", open, "broker", call.query.getOrDefault("broker", "")));
        });
        // A broker's transaction page: the user signs in there and the broker places the order.
        s.route("GET", "broker", "{broker}/gatewaytransaction/{id}", (call, p) -> {
            JsonObject t = g.transactions.get(p.get("id"));
            if (t == null || !p.get("broker").equals(call.query.get("broker"))) throw new StandInServer.BadRequest("invalid transaction " + p.get("id"));
            t.addProperty("status", "COMPLETED");
            t.addProperty("broker", p.get("broker"));
            if ("CONNECT".equals(t.get("intent").getAsString())) t.addProperty("authId", "AUTH-" + p.get("broker") + "-" + p.get("id"));
            if ("HOLDINGS_IMPORT".equals(t.get("intent").getAsString()))   // the user's holdings at the broker join the portfolio
                PortfolioBackend.bought(s, t.get("portfolioId").getAsString(), find(StandInServer.seed("gateway_brokers.json").getAsJsonArray(), "broker", p.get("broker")).getAsJsonArray("holdings"));
            return Map.of("message", "Order placed with " + p.get("broker"));
        });
        JsonObject sc = StandInServer.seed("gateway_smallcases.json").getAsJsonObject();
        s.route("GET", "sdk", "gateway/{gateway}/smallcases", (call, p) -> {
            String by = call.query.getOrDefault("sortBy", "popularity");
            int order = Integer.parseInt(call.query.getOrDefault("sortOrder", "1"));
            List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement e : sc.getAsJsonArray("smallcases")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (!o.has(by)) throw new StandInServer.BadRequest("unknown sortBy " + by);
                o.remove("constituents");
                list.add(o);
            }
            list.sort((a, b) -> order * (a.get(by).getAsJsonPrimitive().isNumber()
                    ? Double.compare(a.get(by).getAsDouble(), b.get(by).getAsDouble()) : a.get(by).getAsString().compareTo(b.get(by).getAsString())));
            return ok(list);
        });
        s.route("GET", "sdk", "gateway/{gateway}/news", (call, p) -> {
            String iscid = call.query.get("iscid");
            String scid = iscid != null ? investment(sc, g.user(call), iscid).get("scid").getAsString() : call.query.get("scid");
            List<JsonObject> news = new java.util.ArrayList<>();
            for (JsonElement e : sc.getAsJsonArray("news")) if (e.getAsJsonObject().get("scid").getAsString().equals(scid)) news.add(e.getAsJsonObject());
            news.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
            int offset = Math.min(Integer.parseInt(call.query.getOrDefault("offset", "0")), news.size());
            int count = Integer.parseInt(call.query.getOrDefault("count", String.valueOf(news.size())));
            return ok(news.subList(offset, Math.min(offset + count, news.size())));
        });
        s.route("GET", "sdk", "gateway/{gateway}/profile", (call, p) -> ok(profile(sc, call.query.get("scid"))));
        s.route("GET", "sdk", "gateway/{gateway}/user/investments", (call, p) -> {
            String user = g.user(call);
            List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement e : sc.getAsJsonArray("investments")) {
                if (!e.getAsJsonObject().get("userId").getAsString().equals(user)) continue;
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.add("name", find(sc.getAsJsonArray("smallcases"), "scid", o.get("scid").getAsString()).get("name"));
                list.add(o);
            }
            list.sort((a, b) -> a.get("iscid").getAsString().compareTo(b.get("iscid").getAsString()));
            return ok(list);
        });
        s.route("GET", "sdk", "gateway/{gateway}/user/investments/{iscid}", (call, p) -> {
            JsonObject o = investment(sc, g.user(call), p.get("iscid")).deepCopy();
            o.add("smallcase", profile(sc, o.get("scid").getAsString()));
            return ok(o);
        });
        // Lead generation: a token for the sign-up's email, which the partner's page (PWA) is opened with.
        s.route("POST", "sdk", "gateway/{gateway}/leadgen/auth", (call, p) -> {
            g.user(call);
            String token = "lead." + UUID.randomUUID();
            g.leads.put(token, call.json().get("email").getAsString());
            return ok(Map.of("token", token));
        });
        s.route("POST", "broker", "{broker}/pwa", (call, p) -> {
            String email = g.leads.get(call.body.replaceFirst("^FRM_PWA_DATA=", ""));
            if (email == null) throw new StandInServer.BadRequest("invalid lead token");
            return Map.of("message", "Sign-up with " + p.get("broker") + " for " + email);
        });
        s.route("GET", "broker-api", "search", (call, p) -> {
            String text = call.query.getOrDefault("text", "").trim().toLowerCase();
            List<Object> results = new java.util.ArrayList<>();
            for (JsonElement e : StandInServer.seed("broker_securities.json").getAsJsonArray()) {
                JsonObject sec = e.getAsJsonObject();
                if (text.isEmpty() || !(sec.get("ticker").getAsString().toLowerCase().startsWith(text)
                        || sec.get("name").getAsString().toLowerCase().contains(text))) continue;
                JsonObject info = sec.deepCopy();
                info.remove("sid");
                results.add(Map.of("sid", sec.get("sid").getAsString(), "stock", Map.of("info", info)));
            }
            return Map.of("results", results);
        });
        // A live buy (multi-flow, Genie live stocks): the order the broker is to place for the portfolio, a
        // TRANSACTION the SDK then fetches (gateway/{gateway}/transaction/{id}); only with a token the core issued.
        s.route("POST", "core", "api/v1/smallcase/secured/createOrderTransactionId", (call, p) -> {
            JsonObject order = call.json();
            if (order.get("portfolioId").getAsInt() <= 0 || !order.has("securities") || order.getAsJsonArray("securities").size() == 0) throw new StandInServer.BadRequest("A portfolio and its securities are required");
            if (!g.issuedTokens.containsKey(order.get("token").getAsString())) throw new StandInServer.BadRequest("invalid token");
            com.google.gson.JsonArray securities = new com.google.gson.JsonArray();
            for (JsonElement e : order.getAsJsonArray("securities")) {
                JsonObject sec = new JsonObject();
                sec.add("ticker", e.getAsJsonObject().get("tickerId"));
                sec.addProperty("type", e.getAsJsonObject().get("type").getAsString().toUpperCase());
                sec.add("quantity", e.getAsJsonObject().get("quantity"));
                securities.add(sec);
            }
            JsonObject config = new JsonObject();
            config.add("securities", securities);
            String id = "ORDER-" + order.get("userId").getAsInt() + "-" + UUID.randomUUID();
            open(s, id, "TRANSACTION", config);
            g.transactions.get(id).add("portfolioId", order.get("portfolioId"));
            return Map.of("transactionId", id, "expiryAt", java.time.Instant.now().plusSeconds(600).toString());
        });
        // A portfolio the user connected a broker for (the SDK's CONNECT result the host hands back), and its holdings
        // status: the portfolio's own token (issued for its user) once connected, else the SDK token last issued to
        // the user, else no portfolio (the app falls back to the token its sign-in kept).
        s.route("POST", "core", "api/v1/smallcase/secured/addUserSmallCaseAuthIdMapping", (call, p) -> {
            JsonObject req = call.json();
            if (!req.has("portfolioId") || !req.has("token") || req.get("token").getAsString().isBlank())
                throw new StandInServer.BadRequest("A portfolio and the broker's auth id are required");
            PortfolioBackend.portfolio(s, req.get("portfolioId").getAsString()).put("priroviaEnabled", 1);   // its holdings now come from the broker
            g.authIds.put(req.get("portfolioId").getAsString(), req.get("userId").getAsString());
            return Map.of("message", "Broker connected to the portfolio");
        });
        s.route("POST", "core", "api/v1/smallcase/secured/fetchSmallCasePortfolioHoldingsStatus", (call, p) -> {
            JsonObject req = call.json();
            String user = g.authIds.get(req.get("portfolioId").getAsString());
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("latestUpdated", g.transactions.values().stream().anyMatch(t -> "HOLDINGS_IMPORT".equals(t.get("intent").getAsString())
                    && "COMPLETED".equals(t.get("status").getAsString()) && req.get("portfolioId").equals(t.get("portfolioId"))));
            if (user != null && user.equals(req.get("userId").getAsString())) {
                String token = "jwt." + user + "." + UUID.randomUUID();
                g.issuedTokens.put(token, user);
                g.portfolioTokens.put(token, req.get("portfolioId").getAsString());
                status.put("portfolioId", req.get("portfolioId").getAsInt());
                status.put("token", token);
            } else if (g.latestTokens.containsKey(req.get("userId").getAsString())) { // not connected: the SDK token last issued to its user
                status.put("portfolioId", req.get("portfolioId").getAsInt());
                status.put("token", g.latestTokens.get(req.get("userId").getAsString()));
            }
            return List.of(status);
        });
        // A connected portfolio's holdings import: a HOLDINGS_IMPORT transaction for the portfolio whose status gave the token.
        s.route("POST", "core", "api/v1/smallcase/secured/createTransactionIdForHoldingsImport", (call, p) -> {
            JsonObject req = call.json();
            String portfolio = req.has("token") ? g.portfolioTokens.get(req.get("token").getAsString()) : null;
            if (portfolio == null || !req.get("userId").getAsString().equals(g.issuedTokens.get(req.get("token").getAsString())))
                throw new StandInServer.BadRequest("Connect a broker to this portfolio first");
            String id = "IMPORT-" + portfolio + "-" + UUID.randomUUID();
            open(s, id, "HOLDINGS_IMPORT", null);
            g.transactions.get(id).addProperty("portfolioId", Integer.parseInt(portfolio));
            return Map.of("transactionId", id);
        });
        // The host hands back what the SDK returned for an order it made: answered once the broker placed it.
        s.route("POST", "core", "api/v1/smallcase/updateResponseByTransactionId", (call, p) -> {
            JsonObject t = g.transactions.get(call.json().get("transactionId").getAsString());
            if (t == null || !"COMPLETED".equals(t.has("status") ? t.get("status").getAsString() : "")) throw new StandInServer.BadRequest("The order was not placed");
            PortfolioBackend.bought(s, t.get("portfolioId").getAsString(), t.getAsJsonObject("orderConfig").getAsJsonArray("securities"));
            return Map.of("message", "Order placed with " + t.get("broker").getAsString());
        });
        s.route("POST", "broker-api", "transaction/new", (call, p) -> {
            JsonObject body = call.json();
            String id = "TXN-" + UUID.randomUUID();
            open(s, id, body.has("intent") ? body.get("intent").getAsString() : "CONNECT", body.get("orderConfig"));
            return Map.of("transactionId", id);
        });
    }

    /** The user of the call's gateway session (header x-gateway-token). */
    String user(StandInServer.Call call) {
        String user = call.gatewayToken == null ? null : sessions.get(call.gatewayToken);
        if (user == null) throw new StandInServer.BadRequest("no gateway session");
        return user;
    }

    private static JsonObject find(com.google.gson.JsonArray items, String key, String value) {
        for (JsonElement e : items) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        throw new StandInServer.BadRequest("no " + key + " " + value);
    }

    private static JsonObject investment(JsonObject sc, String user, String iscid) {
        JsonObject o = find(sc.getAsJsonArray("investments"), "iscid", iscid);
        if (!o.get("userId").getAsString().equals(user)) throw new StandInServer.BadRequest("no iscid " + iscid);
        return o;
    }

    /** A smallcase with its constituents' names. */
    private static JsonObject profile(JsonObject sc, String scid) {
        JsonObject o = find(sc.getAsJsonArray("smallcases"), "scid", scid).deepCopy();
        com.google.gson.JsonArray securities = StandInServer.seed("broker_securities.json").getAsJsonArray();
        for (JsonElement c : o.getAsJsonArray("constituents"))
            c.getAsJsonObject().add("name", find(securities, "sid", c.getAsJsonObject().get("sid").getAsString()).get("name"));
        return o;
    }

    /** A transaction the host's backend created at the gateway (intent CONNECT or TRANSACTION), under its id. */
    static void open(StandInServer s, String id, String intent, JsonElement orderConfig) {
        JsonObject t = new JsonObject();
        t.addProperty("intent", intent);
        t.addProperty("status", "INITIALIZED");
        t.addProperty("expired", false);
        if (orderConfig != null) t.add("orderConfig", orderConfig);
        ((GatewayBackend) s.store.all("gateway").get(0)).transactions.put(id, t);
    }

    private static List<String> brokerNames() {
        List<String> names = new java.util.ArrayList<>();
        for (JsonElement b : StandInServer.seed("gateway_brokers.json").getAsJsonArray()) names.add(b.getAsJsonObject().get("broker").getAsString());
        return names;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("data", data);
        return m;
    }
}
