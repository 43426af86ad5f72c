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
        registerFunds(s);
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
        s.route("GET", "news", "api/v1/search/searchNewsByKeyWord", (call, p) -> {
            String q = required(call, "query").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : articles())
                if (a.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q) || tags(a).contains(q)) found.add(a);
            return Map.of("records", page(found, call, "page", "pageSize"), "recordCount", found.size());
        });
    }

    static void registerFunds(StandInServer s) {
        s.route("GET", "market", "v2/searchFromMFMaster", (call, p) -> {
            String q = required(call, "query").toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (JsonObject f : funds()) {
                if (!f.get("schemeName").getAsString().toLowerCase(Locale.ROOT).contains(q)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "isin", "schemeName", "categoryId", "schemeType", "amficode"}) m.put(k, f.get(k).getAsString());
                m.put("trading", true);
                found.add(m);
            }
            return found;
        });
        s.route("GET", "market", "v2/getFundCategory", (call, p) -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement c : fundSeed().getAsJsonArray("categories"))
                out.add(Map.of("id", c.getAsJsonObject().get("id").getAsString(), "name", c.getAsJsonObject().get("name").getAsString()));
            return page(out, call, "pageNo", "pageSize");
        });
        s.route("GET", "market", "v2/getFundSubCategory", (call, p) -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : fundSeed().getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("categoryName", c.get("name").getAsString());
                m.put("categoryId", c.get("id").getAsString());
                m.put("subCategoryName", c.get("subCategories"));
                out.add(m);
            }
            return page(out, call, "pageNo", "pageSize");
        });
        // Funds ranked by one-year return ("return") or one-year Sharpe ratio ("sharpe"), best first.
        s.route("GET", "market", "v2/getMFMarketByType", (call, p) -> ranked(funds(), call));
        s.route("GET", "market", "v2/getMarketReturnsForCategory", (call, p) -> {
            String category = required(call, "categoryId");
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject f : funds()) if (category.equals("all") || f.get("categoryId").getAsString().equals(category)) in.add(f);
            return ranked(in, call);
        });
        s.route("GET", "market", "v2/getMarketReturnsForCategorySubCategory", (call, p) -> {
            String sub = required(call, "subCategoryId");
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject f : funds()) if (sub.equals("all") || f.get("subCategoryId").getAsString().equals(sub)) in.add(f);
            return ranked(in, call);
        });
    }

    static List<Object> ranked(List<JsonObject> in, StandInServer.Call call) {
        String type = required(call, "dataType");
        String key = switch (type) { case "return" -> "year1Returns"; case "sharpe" -> "year1SharpRatios"; default -> throw new StandInServer.BadRequest("unknown dataType " + type); };
        List<JsonObject> sorted = new ArrayList<>(in);
        sorted.sort((a, b) -> Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()));
        List<Object> out = new ArrayList<>();
        for (JsonObject f : page(sorted, call, "pageNo", "pageSize")) out.add(marketRow(f));
        return out;
    }

    /** A fund as the market lists show it: NAV, its change from the previous NAV, returns, Sharpe ratios. */
    static Map<String, Object> marketRow(JsonObject f) {
        double nav = f.get("nav").getAsDouble(), prev = f.get("previousNav").getAsDouble();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.get("id").getAsString());
        m.put("mfName", f.get("schemeName").getAsString());
        m.put("imageUrl", "");
        m.put("lastestNav", String.valueOf(nav));
        m.put("changeInNav", String.format(Locale.ROOT, "%.2f", nav - prev));
        m.put("percentageChange", String.format(Locale.ROOT, "%.2f", (nav - prev) * 100 / prev));
        m.put("mfMasterId", f.get("id").getAsString());
        for (String k : new String[]{"assetSize", "month1Returns", "month3Returns", "month6Returns", "year1Returns", "year3Returns", "year5Returns", "year1SharpRatios", "year3SharpRatios", "starRating"})
            m.put(k, f.get(k).getAsString());
        return m;
    }

    static JsonObject fundSeed() { return StandInServer.seed("market_funds.json").getAsJsonObject(); }

    static List<JsonObject> funds() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : fundSeed().getAsJsonArray("funds")) all.add(e.getAsJsonObject());
        return all;
    }

    /** The items of the page the query asks for (page from 0; all when no size is given). */
    static <T> List<T> page(List<T> all, StandInServer.Call call, String pageName, String sizeName) {
        int page = Integer.parseInt(call.query.getOrDefault(pageName, "0"));
        int size = Integer.parseInt(call.query.getOrDefault(sizeName, String.valueOf(Math.max(all.size(), 1))));
        if (page < 0 || size <= 0) throw new StandInServer.BadRequest("bad page " + page + "/" + size);
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<String> tags(JsonObject article) {
        List<String> t = new ArrayList<>();
        for (JsonElement e : article.getAsJsonObject("metadata").getAsJsonArray("tags")) t.add(e.getAsString());
        return t;
    }

    static List<JsonObject> articles() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : StandInServer.seed("news_articles.json").getAsJsonArray()) all.add(e.getAsJsonObject());
        return all;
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
