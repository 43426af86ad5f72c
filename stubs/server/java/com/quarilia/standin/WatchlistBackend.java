/* Stand-in for the core backend's dynamic watchlists: a user's named lists (stocks or MFs) and the tickers in them. */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WatchlistBackend {
    private WatchlistBackend() {}

    /** One watchlist of a user: its code, name, type and tickers in their sequence. */
    static final class Watchlist {
        final int userId, code;
        final String type;
        String name;
        boolean deleted;
        final List<String> tickers = new ArrayList<>();
        Watchlist(int userId, int code, String name, String type) { this.userId = userId; this.code = code; this.name = name; this.type = type; }
    }

    static void register(StandInServer s) {
        registerStocks(s);
        s.route("GET", "core", "api/v4/watchlist/secured/watchListDashboard", (call, p) -> {
            int user = PlayBackend.intParam(call, "userId");
            String type = call.query.getOrDefault("type", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            int seq = 1;
            for (Watchlist w : lists(s, user)) {
                if (!w.type.equals(type)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("sequenceNumber", seq++); row.put("code", w.code); row.put("name", w.name); row.put("type", w.type);
                rows.add(row);
            }
            return rows;
        });
        s.route("GET", "core", "api/v4/watchlist/secured/getWatchList", (call, p) -> {
            Watchlist w = find(s, PlayBackend.intParam(call, "userId"), PlayBackend.intParam(call, "code"));
            List<Map<String, Object>> rows = new ArrayList<>();
            int seq = 1;
            for (String t : w.tickers) {
                JsonObject m = MarketBackend.stock(t);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("tickerId", t); row.put("sequence", seq++); row.put("type", w.type);
                row.put("exchangeType", call.query.getOrDefault("exchangeType", "NSE"));
                JsonObject f = m == null ? StocksBackend.findFund(t) : null;
                if (f != null) { // a fund: its name, NAV and category
                    row.put("schemeName", f.get("schemeName").getAsString()); row.put("nav", f.get("nav").getAsString());
                    row.put("changeInNav", f.get("changeInNav").getAsString()); row.put("percentageChange", f.get("percChangeInNav").getAsString());
                    row.put("categoryName", f.get("categoryName").getAsString()); row.put("subCategoryName", f.get("subCategoryName").getAsString());
                    for (String k : new String[]{"year1Returns", "year3Returns", "year5Returns"}) if (f.has(k)) row.put(k, f.get(k).getAsString());
                }
                JsonObject i = m == null && f == null ? MarketBackend.findIndex(t) : null;
                if (i != null) { // an index: its name, typed INDEX (the row labels only a STOCK as a stock), its value and change below
                    row.put("type", "INDEX"); row.put("displayName", i.get("name").getAsString());
                }
                JsonObject q = m != null ? m : i;
                if (q != null) {
                    double price = q.get("price").getAsDouble(), prev = q.get("previousClose").getAsDouble();
                    if (m != null) row.put("displayName", m.get("commonName").getAsString());
                    row.put("price", String.valueOf(price));
                    row.put("close", String.valueOf(prev));
                    row.put("netChange", String.format("%.2f", price - prev));
                    row.put("percentChange", String.format("%.2f", (price - prev) * 100 / prev));
                }
                rows.add(row);
            }
            // The sort sheet sends the key as filterType (NAME, PRICE, CHANGE) and the direction as sortBy (ASC, DESC).
            String key = Map.of("NAME", "displayName", "PRICE", "price", "CHANGE", "percentChange").get(call.query.getOrDefault("filterType", ""));
            if (key != null) {
                java.util.Comparator<Map<String, Object>> by = key.equals("displayName")
                        ? java.util.Comparator.comparing(r -> String.valueOf(r.get(key)))
                        : java.util.Comparator.comparingDouble(r -> Double.parseDouble(String.valueOf(r.getOrDefault(key, "0"))));
                rows.sort("DESC".equals(call.query.get("sortBy")) ? by.reversed() : by);
            }
            return rows;
        });
        s.route("POST", "core", "api/v4/watchlist/secured/addWatchList", (call, p) -> {
            JsonObject body = call.json();
            int user = body.get("userId").getAsInt();
            String name = name(body);
            for (Watchlist w : lists(s, user))
                if (w.name.equalsIgnoreCase(name)) throw new StandInServer.BadRequest("Watchlist " + name + " already exists");
            int code = s.store.all("watchlist").size() + 1;
            s.store.add("watchlist", new Watchlist(user, code, name, body.get("type").getAsString()));
            return Map.of("message", "Watchlist created");
        });
        s.route("PUT", "core", "api/v4/watchlist/secured/editWatchListData", (call, p) -> {
            JsonObject body = call.json();
            Watchlist w = find(s, body.get("userId").getAsInt(), body.get("code").getAsInt());
            w.name = name(body);
            // tickers: ticker -> its new position; tickers left out are removed
            List<Map.Entry<String, JsonElement>> order = new ArrayList<>(body.getAsJsonObject("tickers").entrySet());
            order.sort((a, b) -> Integer.compare(a.getValue().getAsInt(), b.getValue().getAsInt()));
            w.tickers.clear();
            for (Map.Entry<String, JsonElement> e : order) w.tickers.add(e.getKey());
            return Map.of("message", "Watchlist updated");
        });
        s.route("POST", "core", "api/v4/watchlist/secured/deleteWatchList", (call, p) -> {
            JsonObject body = call.json();
            find(s, body.get("userId").getAsInt(), body.get("code").getAsInt()).deleted = true;
            return Map.of("message", "Watchlist deleted");
        });
        s.route("POST", "core", "api/v4/watchlist/secured/addWatchListData", (call, p) -> {
            JsonObject body = call.json();
            Watchlist w = find(s, body.get("userId").getAsInt(), body.get("code").getAsInt());
            body.getAsJsonArray("tickers").forEach(t -> { if (!w.tickers.contains(t.getAsString())) w.tickers.add(t.getAsString()); });
            return Map.of("message", "Added to " + w.name);
        });
        // Tickers added to each watchlist picked (codes); with no codes, to the user's lists of the type.
        s.route("POST", "core", "api/v4/watchlist/secured/addTickersInMultipleWatchList", (call, p) -> {
            JsonObject body = call.json();
            int user = body.get("userId").getAsInt();
            List<Watchlist> to = new ArrayList<>();
            for (JsonElement c : body.getAsJsonArray("codes")) to.add(find(s, user, c.getAsInt()));
            if (to.isEmpty()) for (Watchlist w : lists(s, user)) if (w.type.equals(body.get("type").getAsString())) to.add(w);
            if (to.isEmpty()) throw new StandInServer.BadRequest("no watchlist of user " + user);
            List<String> names = new ArrayList<>();
            for (Watchlist w : to) {
                body.getAsJsonArray("tickers").forEach(t -> { if (!w.tickers.contains(t.getAsString())) w.tickers.add(t.getAsString()); });
                names.add(w.name);
            }
            return Map.of("message", "Stock added to " + String.join(", ", names));
        });
        // The fund screen's one-tap add (v3, query fields): into the user's first watchlist of the asset's type, one made when there is none.
        s.route("POST", "core", "api/v3/watchlist/secured/addstock", (call, p) -> {
            int user = PlayBackend.intParam(call, "userId");
            // The fund screen sends its asset type MUTUALFUND; the watchlists tab lists funds as MF.
            String type = call.query.getOrDefault("type", "").replace("MUTUALFUND", "MF"), ticker = call.query.get("tickerId");
            Watchlist w = lists(s, user).stream().filter(l -> l.type.equalsIgnoreCase(type)).findFirst().orElse(null);
            if (w == null) s.store.add("watchlist", w = new Watchlist(user, s.store.all("watchlist").size() + 1, "My Watchlist", type));
            if (!w.tickers.contains(ticker)) w.tickers.add(ticker);
            return Map.of("message", "Added to " + w.name);
        });
    }

    /**
     * The v3 getstocks (the Markets tab's Mutual Funds page, the watchlists page after a delete): every item, once, of the user's
     * lists of the type asked (STOCK, or MUTUALFUND for the MF lists): a stock at its quote on the exchange asked
     * (NSI is NSE; none is NSE) with its risk, a fund with its NAV, category, returns and rating.
     */
    static void registerStocks(StandInServer s) {
        s.route("POST", "core", "api/v3/watchlist/secured/getstocks", (call, p) -> {
            int user = PlayBackend.intParam(call, "userId");
            String type = call.query.getOrDefault("type", "").replace("MUTUALFUND", "MF");
            String exchange = call.query.getOrDefault("exchangeType", "").replace("NSI", "NSE");
            List<String> tickers = new ArrayList<>();
            for (Watchlist w : lists(s, user)) if (w.type.equalsIgnoreCase(type)) for (String t : w.tickers) if (!tickers.contains(t)) tickers.add(t);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String t : tickers) {
                Map<String, Object> row = new LinkedHashMap<>();
                JsonObject f = type.equals("MF") ? StocksBackend.findFund(t) : null, st = f == null ? MarketBackend.stock(t) : null;
                if (f != null) {
                    row.put("tickerId", t);
                    for (String k : new String[]{"schemeName", "nav", "categoryName", "subCategoryName", "subCategoryId", "year1Returns", "year3Returns"})
                        if (f.has(k)) row.put(k, f.get(k).getAsString());
                    if (f.has("percChangeInNav")) row.put("percentageChange", f.get("percChangeInNav").getAsString());
                    if (f.has("starRating")) row.put("overAllRatings", f.get("starRating").getAsString());
                } else if (st != null) {
                    row.put("liveMarketPrice", MarketBackend.quote(st, exchange.isEmpty() ? "NSE" : exchange));
                    row.put("riskProfile", StocksBackend.risk(st));
                } else continue;
                row.put("imageUrl", "");
                rows.add(row);
            }
            return rows;
        });
    }

    static List<Watchlist> lists(StandInServer s, int user) {
        List<Watchlist> out = new ArrayList<>();
        for (Object o : s.store.all("watchlist")) {
            Watchlist w = (Watchlist) o;
            if (w.userId == user && !w.deleted) out.add(w);
        }
        return out;
    }

    /** A list's name as create and rename take it: trimmed, and required. */
    static String name(JsonObject body) {
        String name = body.get("name").getAsString().trim();
        if (name.isEmpty()) throw new StandInServer.BadRequest("name is required");
        return name;
    }

    static Watchlist find(StandInServer s, int user, int code) {
        for (Watchlist w : lists(s, user)) if (w.code == code) return w;
        throw new StandInServer.BadRequest("no watchlist " + code + " of user " + user);
    }
}
