/*
 * Stand-in for the broker-connect SDK's gateway backend (com.prirovia.gateway: ConfigApiService,
 * GatewayApiService) under /sdk/, and for the host's own broker API (PriroviaApiService: transaction/new,
 * search) under /broker-api/. Sessions start only with a token that the core stand-in issued
 * (GET /core/api/v1/prirovia/secured/jwttoken/{userId}); transactions are the ones the host created.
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
    /** Sessions by gateway token: the user they belong to. */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Transactions by id: intent, order config and status. */
    final Map<String, JsonObject> transactions = new ConcurrentHashMap<>();

    private GatewayBackend() {}

    static void register(StandInServer s) {
        GatewayBackend g = new GatewayBackend();
        s.store.add("gateway", g);
        s.route("GET", "core", "api/v1/prirovia/secured/jwttoken/{userId}", (call, p) -> {
            String token = "jwt." + p.get("userId") + "." + UUID.randomUUID();
            g.issuedTokens.put(token, p.get("userId"));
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
            data.put("allowedBrokers", Map.of("connect", brokerNames(), "transaction", brokerNames(), "sst", brokerNames(), "smt", brokerNames()));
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
            return Map.of("message", "Order placed with " + p.get("broker"));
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
        s.route("POST", "broker-api", "transaction/new", (call, p) -> {
            JsonObject body = call.json();
            String id = "TXN-" + UUID.randomUUID();
            open(s, id, body.has("intent") ? body.get("intent").getAsString() : "CONNECT", body.get("orderConfig"));
            return Map.of("transactionId", id);
        });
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
