/*
 * Stand-in for the market-data service (/market/...: indices, movers, mutual-fund market) and the
 * news service (/news/...), answered from the seed files market_*.json and news_*.json: searches
 * filter the seeds by the query, lists page them, changes are computed from price and previous close.
 */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MarketBackend {
    private MarketBackend() {}

    static void register(StandInServer s) {
        s.route("GET", "market", "api/v2/indices/searchFromIndexTickerMaster", (call, p) -> {
            String q = required(call, "query").toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (JsonObject i : indices()) {
                if (!i.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : new String[]{"exchangeType", "homeIndices", "id", "name", "popularIndices", "quoteChainCode", "ric", "sectorialIndices"})
                    item.put(k, i.get(k));
                found.add(item);
            }
            return found;
        });
    }

    static String required(StandInServer.Call call, String name) {
        String v = call.query.get(name);
        if (v == null || v.isEmpty()) throw new StandInServer.BadRequest(name + " is required");
        return v;
    }

    static List<JsonObject> indices() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : StandInServer.seed("market_indices.json").getAsJsonArray()) all.add(e.getAsJsonObject());
        return all;
    }
}
