/*
 * Stand-in for the Genie (robo-advice) routes of the core backend and for OroWealth, the outside MF
 * platform (its orowealth / orowealth-v2 routes): accounts known by their OroWealth access token
 * (seed orowealth_accounts.json), with banks, mandates, carts and payments kept in the store.
 */
package com.quarilia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GenieBackend {
    private GenieBackend() {}

    private static final String[] ORO = {"orowealth", "orowealth-v2"};

    static void register(StandInServer s) {
        JsonObject accounts = StandInServer.seed("orowealth_accounts.json").getAsJsonObject();
        JsonObject profiles = StandInServer.seed("genie_profiles.json").getAsJsonObject();

        // Genie collections: themed baskets; the return shown is the weighted one-year return of the holdings.
        s.route("GET", "core", "api/v1/portfolioTemplate/genieCollection", (call, p) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : StandInServer.seed("genie_collections.json").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                double weighted = 0, weights = 0;
                for (JsonElement h : c.getAsJsonArray("holdings")) {
                    weighted += h.getAsJsonObject().get("weight").getAsDouble() * h.getAsJsonObject().get("return1y").getAsDouble();
                    weights += h.getAsJsonObject().get("weight").getAsDouble();
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("portfolioId", c.get("portfolioId").getAsInt());
                item.put("portfolioName", c.get("portfolioName").getAsString());
                item.put("description", c.get("description").getAsString());
                item.put("assetType", c.get("assetType").getAsString());
                item.put("returnValue", Math.round(weighted / weights * 100) / 100.0);
                out.add(item);
            }
            return out;
        });

        // The user's risk-profile template, from the scores of the answered risk questions.
        s.route("GET", "core", "{userId}", (call, p) -> {
            JsonObject pr = profiles.getAsJsonObject(p.get("userId"));
            if (pr == null) throw new StandInServer.BadRequest("no risk profile for user " + p.get("userId"));
            double risk = pr.get("riskScore").getAsDouble(), horizon = pr.get("horizonScore").getAsDouble();
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", pr.get("templateId").getAsInt());
            t.put("userId", Integer.parseInt(p.get("userId")));
            t.put("riskToleranceCol", tolerance(risk));
            t.put("investmentHorizonCol", horizon(horizon));
            t.put("investment", profile(risk));
            t.put("riskScore", risk);
            t.put("horizonScore", horizon);
            t.put("noOfAnsweredQuestion", pr.get("answered").getAsInt());
            return t;
        });

        oro(s, "GET", "bse/account/banks", (call, p) -> {
            JsonObject account = account(accounts, call.query.get("accessToken"));
            JsonArray banks = new JsonArray();
            for (JsonElement b : account.getAsJsonArray("banks")) {
                JsonObject bank = b.getAsJsonObject().deepCopy();
                bank.remove("mandate");
                bank.addProperty("userId", account.get("userId").getAsString());
                bank.addProperty("pan", account.get("pan").getAsString());
                banks.add(bank);
            }
            return ok(banks);
        });
        // The mandate of a bank: refresh reads it again; generateMandateUrl issues a new registration link.
        StandInServer.Handler mandate = (call, p) -> {
            JsonObject req = call.json();
            JsonObject bank = bank(account(accounts, str(req, "accessToken")), str(req, "bankId"));
            JsonObject m = bank.getAsJsonObject("mandate");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("mandateId", m.get("mandateId").getAsString());
            r.put("bankId", bank.get("bankId").getAsString());
            r.put("amount", m.get("amount").getAsInt());
            r.put("mandateType", str(req, "mandateType"));
            return ok(r);
        };
        oro(s, "POST", "bse/account/banks/mandate", mandate);
        oro(s, "POST", "bse/account/banks/mandate/refresh", mandate);
        oro(s, "POST", "bse/account/banks/generateMandateUrl", (call, p) -> {
            JsonObject req = call.json();
            JsonObject bank = bank(account(accounts, str(req, "accessToken")), str(req, "bankId"));
            String id = bank.getAsJsonObject("mandate").get("mandateId").getAsString();
            s.store.add("mandateUrl", id);
            return ok(Map.of("mandateId", id, "urlSent", true,
                    "redirectionUrl", s.baseUrl() + "orowealth/mandate/register/" + id + "?try=" + s.store.all("mandateUrl").size()));
        });
        oro(s, "GET", "bse/mandates/{mandateId}/", (call, p) -> {
            JsonObject account = account(accounts, call.query.get("accessToken"));
            for (JsonElement b : account.getAsJsonArray("banks")) {
                JsonObject m = b.getAsJsonObject().getAsJsonObject("mandate");
                if (m.get("mandateId").getAsString().equals(p.get("mandateId")))
                    return ok(Map.of("status", m.get("status").getAsString(), "regnDate", m.get("regnDate").getAsString()));
            }
            throw new StandInServer.BadRequest("no mandate " + p.get("mandateId"));
        });
    }

    /** Risk tolerance band of a 0-10 risk score. */
    static String tolerance(double score) {
        return score >= 8 ? "Very High" : score >= 6 ? "High" : score >= 4 ? "Medium" : "Low";
    }

    /** The portfolio profile Genie recommends for a risk score. */
    static String profile(double score) {
        return score >= 8 ? "Aggressive" : score >= 6 ? "Growth" : score >= 5 ? "Balanced Growth" : score >= 3 ? "Moderate" : "Conservative";
    }

    /** Investment horizon of a 0-10 horizon score. */
    static String horizon(double score) {
        return score >= 7 ? "Long" : score >= 4 ? "Medium" : "Short";
    }

    private static void oro(StandInServer s, String method, String path, StandInServer.Handler h) {
        for (String service : ORO) s.route(method, service, path, h);
    }

    static JsonObject account(JsonObject accounts, String token) {
        if (token == null || !accounts.has(token)) throw new StandInServer.BadRequest("invalid access token");
        return accounts.getAsJsonObject(token);
    }

    static JsonObject bank(JsonObject account, String bankId) {
        for (JsonElement b : account.getAsJsonArray("banks"))
            if (b.getAsJsonObject().get("bankId").getAsString().equals(bankId)) return b.getAsJsonObject();
        throw new StandInServer.BadRequest("no bank " + bankId);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Map<String, Object> ok(Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("result", result);
        return answer;
    }
}
