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
        registerStocks(s);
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
        registerIndexDetail(s);
        registerCorporateActions(s);
        // Global indices, paged.
        s.route("GET", "market", "api/v2/indices/{pageNo}/{pageSize}", (call, p) -> {
            List<JsonObject> global = new ArrayList<>();
            for (JsonObject i : indices()) if (i.get("exchangeType").getAsString().equals("GLOBAL")) global.add(i);
            return indexRows(pathPage(global, p));
        });
        // An exchange's popular or sectoral indices, paged.
        s.route("GET", "market", "api/v2/indices/{exchangeType}/{type}/{pageNo}/{pageSize}", (call, p) -> {
            String exchange = p.get("exchangeType").equals("NSI") ? "NSE" : p.get("exchangeType");
            String flag = switch (p.get("type")) { case "popular" -> "popularIndices"; case "sector" -> "sectorialIndices"; default -> throw new StandInServer.BadRequest("unknown type " + p.get("type")); };
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject i : indices()) if (i.get("exchangeType").getAsString().equals(exchange) && i.get(flag).getAsBoolean()) found.add(i);
            return indexRows(pathPage(found, p));
        });
        // Economic events from today on (dates counted from today), filtered by countries, a day
        // range (daySpan) or from/to dates, oldest first, paged.
        s.route("POST", "market", "api/v1/getEconomicHeadlines", (call, p) -> {
            JsonObject body = call.json();
            java.time.LocalDate today = java.time.LocalDate.now();
            java.time.LocalDate from = today, to = today.plusYears(1);
            String dayRange = str(body, "dayRange");
            if (!dayRange.isEmpty()) { java.time.LocalDate[] span = daySpan(dayRange); from = span[0]; to = span[1]; }
            else if (!str(body, "from").isEmpty()) { from = java.time.LocalDate.parse(str(body, "from").substring(0, 10)); to = java.time.LocalDate.parse(str(body, "to").substring(0, 10)); }
            List<String> countries = new ArrayList<>();
            if (body.has("countryName") && body.get("countryName").isJsonArray())
                for (JsonElement c : body.getAsJsonArray("countryName")) countries.add(c.getAsString().equals("United State") ? "United States" : c.getAsString()); // the app's filter names it so
            List<Object> found = new ArrayList<>();
            for (JsonElement e : StandInServer.seed("market_economic_events.json").getAsJsonArray()) {
                JsonObject ev = e.getAsJsonObject();
                java.time.LocalDate day = today.plusDays(ev.get("dayOffset").getAsInt());
                if (day.isBefore(from) || day.isAfter(to)) continue;
                if (!countries.isEmpty() && !countries.contains("allCountries") && !countries.contains(ev.get("country").getAsString())) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"country", "eventName", "actualValue", "forCastValue", "previousValue"}) m.put(k, ev.get(k).getAsString());
                m.put("dateTime", day + "T" + ev.get("time").getAsString());
                found.add(m);
            }
            int page = body.has("pageNo") ? body.get("pageNo").getAsInt() : 0, size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 50;
            return pathPage(found, Map.of("pageNo", String.valueOf(page), "pageSize", String.valueOf(size)));
        });
        registerNews(s);
        s.route("GET", "news", "api/v1/search/searchNewsByKeyWord", (call, p) -> {
            String q = required(call, "query").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : articles())
                if (a.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q) || tags(a).contains(q)) found.add(a);
            return Map.of("records", page(found, call, "page", "pageSize"), "recordCount", found.size());
        });
    }

    /** An index's returns, chart, constituents and contributors, and its live price. */
    static void registerIndexDetail(StandInServer s) {
        // Constituents: the index's stocks in the order the seed lists them.
        s.route("GET", "market", "api/v2/indices/constitutes/{tickerId}/{pageNo}/{pageSize}", (call, p) ->
                indexStocks(pathPage(members(index(p.get("tickerId"))), p)));
        // Contributors: the index's stocks whose price moved most since the close, either way.
        s.route("GET", "market", "api/v2/indices/contributors/{tickerId}/{pageNo}/{pageSize}", (call, p) -> {
            List<JsonObject> m = members(index(p.get("tickerId")));
            m.sort((a, b) -> Double.compare(Math.abs(change(b)), Math.abs(change(a))));
            return indexStocks(pathPage(m, p));
        });
        // Returns over each period, from the seed's closes so many days ago.
        s.route("GET", "market", "api/v2/indices/{indexId}", (call, p) -> {
            JsonObject i = index(p.get("indexId"));
            double price = i.get("price").getAsDouble();
            List<Object> out = new ArrayList<>();
            String[][] periods = {{"1 Week", "7"}, {"1 Month", "30"}, {"3 Months", "91"}, {"6 Months", "182"}, {"1 Year", "365"}, {"5 Years", "1825"}};
            for (String[] period : periods) {
                double past = i.getAsJsonObject("pastCloses").get(period[1]).getAsDouble(), years = Integer.parseInt(period[1]) / 365.0;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("period", period[0]);
                m.put("absoluteReturn", round((price - past) * 100 / past));
                m.put("annualisedReturn", round(years <= 1 ? (price - past) * 100 / past : (Math.pow(price / past, 1 / years) - 1) * 100));
                out.add(m);
            }
            return out;
        });
        // Index charts: six closes from the start of the span to the price now; stocks are answered elsewhere.
        s.route("POST", "market", "api/v3/charts", (call, p) -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : call.json().getAsJsonArray("stockFilters")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject i = findIndex(str(f, "tickerId"));
                if (i == null) throw new StandInServer.Pass();
                int days = spanDays(str(f, "days"));
                double start = closeDaysAgo(i, days), price = i.get("price").getAsDouble();
                List<Object> values = new ArrayList<>();
                java.time.LocalDateTime now = java.time.LocalDate.now().atTime(15, 30);
                for (int k = 5; k >= 0; k--) {
                    Map<String, Object> v = new LinkedHashMap<>();
                    double ago = days * k / 5.0;
                    v.put("close", round(closeDaysAgo(i, ago)));
                    v.put("volume", 0);
                    v.put("timeStamp", now.minusMinutes((long) (ago * 24 * 60)).toString());
                    values.add(v);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tickerId", i.get("id").getAsString());
                m.put("returnValue", round((price - start) * 100 / start));
                m.put("values", values);
                out.add(m);
            }
            return out;
        });
        // Live price of an index; stock tickers pass to the stocks backend.
        s.route("GET", "market", "markets-data/live-price/v2", (call, p) -> {
            JsonObject i = findIndex(call.query.getOrDefault("tickerId", ""));
            if (i == null) throw new StandInServer.Pass();
            double price = i.get("price").getAsDouble(), prev = i.get("previousClose").getAsDouble();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tickerId", i.get("id").getAsString());
            m.put("displayName", i.get("name").getAsString());
            m.put("price", String.valueOf(price));
            m.put("close", String.valueOf(prev));
            m.put("open", String.valueOf(prev));
            m.put("netChange", String.format(Locale.ROOT, "%.2f", price - prev));
            m.put("percentChange", String.format(Locale.ROOT, "%.2f", (price - prev) * 100 / prev));
            m.put("high", i.get("high").getAsString());
            m.put("low", i.get("low").getAsString());
            m.put("yhigh", i.get("yearHigh").getAsString());
            m.put("ylow", i.get("yearLow").getAsString());
            m.put("volume", "0");
            // The app reads "date" as the UTC time of the last trade (HH:mm:ss, shown in IST) and
            // appends "time" after it: the close at 15:30 IST, then the day.
            m.put("date", "10:00:00");
            m.put("time", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern(" dd MMM yyyy", Locale.ENGLISH)));
            return m;
        });
    }

    /** The first and last day of a calendar day range: a label of the day-range sheet (Today, Tomorrow,
     *  This Week to Sunday, Next Week from Monday to Sunday) or a number of days from today. */
    static java.time.LocalDate[] daySpan(String range) {
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.LocalDate sunday = today.with(java.time.temporal.TemporalAdjusters.nextOrSame(java.time.DayOfWeek.SUNDAY));
        return switch (range) {
            case "Today" -> new java.time.LocalDate[]{today, today};
            case "Tomorrow" -> new java.time.LocalDate[]{today.plusDays(1), today.plusDays(1)};
            case "This Week" -> new java.time.LocalDate[]{today, sunday};
            case "Next Week" -> new java.time.LocalDate[]{sunday.plusDays(1), sunday.plusDays(7)};
            default -> new java.time.LocalDate[]{today, today.plusDays(Integer.parseInt(range) - 1)};
        };
    }

    /** Days in a chart span: 1D, 1W, 1M, 3M, 6M, 1Y, 5Y (a bare number is days). */
    static int spanDays(String days) {
        if (days.isEmpty()) throw new StandInServer.BadRequest("days is required");
        char unit = Character.toUpperCase(days.charAt(days.length() - 1));
        if (Character.isDigit(unit)) return Integer.parseInt(days);
        int n = Integer.parseInt(days.substring(0, days.length() - 1));
        return switch (unit) { case 'D' -> n; case 'W' -> 7 * n; case 'M' -> 30 * n; case 'Y' -> 365 * n; default -> throw new StandInServer.BadRequest("unknown span " + days); };
    }

    /** The close so many days ago, read between the seed's closes (0 days ago is the price now). */
    static double closeDaysAgo(JsonObject i, double days) {
        double lastDay = 0, lastClose = i.get("price").getAsDouble();
        for (Map.Entry<String, JsonElement> e : i.getAsJsonObject("pastCloses").entrySet()) {
            double d = Double.parseDouble(e.getKey()), c = e.getValue().getAsDouble();
            if (days <= d) return lastClose + (c - lastClose) * (days - lastDay) / (d - lastDay);
            lastDay = d; lastClose = c;
        }
        return lastClose;
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    static JsonObject findIndex(String id) {
        for (JsonObject i : indices()) if (i.get("id").getAsString().equals(id)) return i;
        return null;
    }

    static JsonObject index(String id) {
        JsonObject i = findIndex(id);
        if (i == null) throw new StandInServer.BadRequest("no index " + id);
        return i;
    }

    static List<JsonObject> members(JsonObject index) {
        List<JsonObject> m = new ArrayList<>();
        for (JsonElement t : index.getAsJsonArray("constituents"))
            for (JsonObject st : stocks()) if (st.get("tickerId").getAsString().equals(t.getAsString())) m.add(st);
        return m;
    }

    static List<Object> indexStocks(List<JsonObject> in) {
        List<Object> out = new ArrayList<>();
        for (JsonObject st : in) {
            double price = st.get("price").getAsDouble(), prev = st.get("previousClose").getAsDouble();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("displayName", st.get("commonName").getAsString());
            m.put("percentage", round(change(st)));
            m.put("price", price);
            m.put("priceChange", round(price - prev));
            m.put("sector", st.get("sector").getAsString());
            m.put("tickerId", st.get("tickerId").getAsString());
            m.put("volume", st.get("volume").getAsDouble());
            m.put("imageUrl", "");
            out.add(m);
        }
        return out;
    }

    /**
     * Corporate actions (market_corporate_actions.json, dates counted from today) by kind, and the
     * calendar's event headlines made from them.
     */
    static void registerCorporateActions(StandInServer s) {
        // Each kind asked for (all when type is empty) for a company (all when tickerId is empty),
        // dated between fromDate and toDate (from today on when absent), soonest first, paged per kind.
        s.route("POST", "market", "api/getCorporateActionDionData", (call, p) -> {
            JsonObject body = call.json();
            List<String> types = new ArrayList<>();
            if (body.has("type") && body.get("type").isJsonArray()) for (JsonElement t : body.getAsJsonArray("type")) types.add(t.getAsString());
            java.time.LocalDate today = java.time.LocalDate.now();
            java.time.LocalDate from = str(body, "fromDate").isEmpty() ? today : java.time.LocalDate.parse(str(body, "fromDate").substring(0, 10));
            java.time.LocalDate to = str(body, "toDate").isEmpty() ? today.plusYears(1) : java.time.LocalDate.parse(str(body, "toDate").substring(0, 10));
            String ticker = str(body, "tickerId");
            int page = body.has("pageNo") ? body.get("pageNo").getAsInt() : 0, size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 3;
            String[][] kinds = {{"Dividend", "dividend", "xdDate"}, {"Bonus", "bonus", "xbDate"}, {"Splits", "splits", "xsDate"}, {"Rights", "rights", "xrDate"},
                    {"AnnualGeneralMeeting", "annualGeneralMeeting", "agmDate"}, {"BoardMeeting", "boardMeetings", "boardMeetDate"}};
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String[] kind : kinds) {
                List<Object> found = new ArrayList<>();
                if (types.isEmpty() || types.contains(kind[0]))
                    for (JsonObject a : actions()) {
                        java.time.LocalDate day = today.plusDays(a.get("dayOffset").getAsInt());
                        if (!a.get("type").getAsString().equals(kind[0]) || day.isBefore(from) || day.isAfter(to)) continue;
                        if (!ticker.isEmpty() && !ticker.equals(a.get("tickerId").getAsString())) continue;
                        JsonObject item = a.deepCopy();
                        item.remove("type"); item.remove("dayOffset");
                        item.addProperty(kind[2], day.toString());
                        item.addProperty("recordDate", day.plusDays(1).toString());
                        item.addProperty("dateOfAnnouncement", day.minusDays(14).toString());
                        found.add(item);
                    }
                answer.put(kind[1], pathPage(found, Map.of("pageNo", String.valueOf(page), "pageSize", String.valueOf(size))));
            }
            return answer;
        });
        // Company events (the corporate actions) for a day range (daySpan)
        // or from/to dates, of one company when tickerId is set, soonest first, paged.
        s.route("POST", "market", "api/v1/getEventHeadlines", (call, p) -> {
            JsonObject body = call.json();
            java.time.LocalDate today = java.time.LocalDate.now(), from = today, to = today.plusYears(1);
            if (!str(body, "dayRange").isEmpty()) { java.time.LocalDate[] span = daySpan(str(body, "dayRange")); from = span[0]; to = span[1]; }
            else if (!str(body, "from").isEmpty()) { from = java.time.LocalDate.parse(str(body, "from").substring(0, 10)); to = java.time.LocalDate.parse(str(body, "to").substring(0, 10)); }
            String ticker = str(body, "tickerId");
            List<JsonObject> sorted = actions();
            sorted.sort((a, b) -> Integer.compare(a.get("dayOffset").getAsInt(), b.get("dayOffset").getAsInt()));
            List<Object> found = new ArrayList<>();
            for (JsonObject a : sorted) {
                java.time.LocalDate day = today.plusDays(a.get("dayOffset").getAsInt());
                if (day.isBefore(from) || day.isAfter(to) || (!ticker.isEmpty() && !ticker.equals(a.get("tickerId").getAsString()))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dateTime", day + "T09:15:00");
                m.put("displayName", a.get("companyName").getAsString());
                m.put("eventName", a.has("purpose") ? a.get("purpose").getAsString() : a.get("remarks").getAsString());
                m.put("eventType", a.get("type").getAsString());
                m.put("tickerId", a.get("tickerId").getAsString());
                found.add(m);
            }
            int page = body.has("pageNo") ? body.get("pageNo").getAsInt() : 0, size = body.has("pageSize") && body.get("pageSize").getAsInt() > 0 ? body.get("pageSize").getAsInt() : 50;
            return pathPage(found, Map.of("pageNo", String.valueOf(page), "pageSize", String.valueOf(size)));
        });
    }

    static List<JsonObject> actions() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : StandInServer.seed("market_corporate_actions.json").getAsJsonArray()) all.add(e.getAsJsonObject());
        all.sort((a, b) -> Integer.compare(a.get("dayOffset").getAsInt(), b.get("dayOffset").getAsInt()));
        return all;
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

    static void registerStocks(StandInServer s) {
        // Gainers (rising most first) and losers (falling most first) of one exchange, paged alike.
        s.route("GET", "market", "markets-data/top-gainer-looser", (call, p) -> {
            String exchange = exchange(call);
            List<JsonObject> up = new ArrayList<>(), down = new ArrayList<>();
            for (JsonObject st : stocks()) (change(st) >= 0 ? up : down).add(st);
            up.sort((a, b) -> Double.compare(change(b), change(a)));
            down.sort((a, b) -> Double.compare(change(a), change(b)));
            return Map.of("topGainers", quotes(page(up, call, "pageNo", "pageSize"), exchange),
                    "topLooser", quotes(page(down, call, "pageNo", "pageSize"), exchange));
        });
        // Most traded first.
        s.route("GET", "market", "markets-data/active-stocks", (call, p) -> {
            List<JsonObject> all = stocks();
            all.sort((a, b) -> Long.compare(b.get("volume").getAsLong(), a.get("volume").getAsLong()));
            return quotes(page(all, call, "pageNo", "pageSize"), exchange(call));
        });
        // Price shockers: moved 3% or more either way, the biggest move first.
        s.route("GET", "market", "markets-data/priceShocker", (call, p) -> {
            List<JsonObject> moved = new ArrayList<>();
            for (JsonObject st : stocks()) if (Math.abs(change(st)) >= 3) moved.add(st);
            moved.sort((a, b) -> Double.compare(Math.abs(change(b)), Math.abs(change(a))));
            return quotes(page(moved, call, "pageNo", "pageSize"), exchange(call));
        });
        // Volume shockers: traded at least 1.5 times their average volume, the biggest multiple first.
        s.route("GET", "market", "markets-data/volumeShocker", (call, p) -> {
            List<JsonObject> heavy = new ArrayList<>();
            for (JsonObject st : stocks()) if (st.get("volume").getAsDouble() >= 1.5 * st.get("avgVolume").getAsDouble()) heavy.add(st);
            heavy.sort((a, b) -> Double.compare(b.get("volume").getAsDouble() / b.get("avgVolume").getAsDouble(), a.get("volume").getAsDouble() / a.get("avgVolume").getAsDouble()));
            return quotes(page(heavy, call, "pageNo", "pageSize"), exchange(call));
        });
        // Near their 52-week high (within 5% of it) and low (within 10% of it), the nearest first.
        s.route("POST", "market", "markets-data/high-low-52Week", (call, p) -> {
            List<JsonObject> high = new ArrayList<>(), low = new ArrayList<>();
            for (JsonObject st : stocks()) {
                double price = st.get("price").getAsDouble();
                if (price >= 0.95 * st.get("yhigh").getAsDouble()) high.add(st);
                if (price <= 1.10 * st.get("ylow").getAsDouble()) low.add(st);
            }
            high.sort((a, b) -> Double.compare(b.get("price").getAsDouble() / b.get("yhigh").getAsDouble(), a.get("price").getAsDouble() / a.get("yhigh").getAsDouble()));
            low.sort((a, b) -> Double.compare(a.get("price").getAsDouble() / a.get("ylow").getAsDouble(), b.get("price").getAsDouble() / b.get("ylow").getAsDouble()));
            String exchange = exchange(call);
            return Map.of("high52Week", quotes(page(high, call, "pageNo", "pageSize"), exchange), "low52Week", quotes(page(low, call, "pageNo", "pageSize"), exchange));
        });
        // Stock search by name or exchange code.
        s.route("GET", "market", "v2/searchFromIndustryTickerMaster", (call, p) -> {
            String q = required(call, "query").toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (JsonObject st : stocks()) {
                if (!(st.get("commonName").getAsString().toLowerCase(Locale.ROOT).contains(q) || st.get("nseCode").getAsString().toLowerCase(Locale.ROOT).contains(q))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"bseCode", "bseRic", "commonName", "nseCode", "nseRic"}) m.put(k, st.get(k).getAsString());
                m.put("id", st.get("tickerId").getAsString());
                m.put("isInId", st.get("isin").getAsString());
                m.put("gicsName", st.get("sector").getAsString());
                found.add(m);
            }
            return found;
        });
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String exchange(StandInServer.Call call) {
        // NSI is the National Stock Exchange's Reuters code, which the app sends as well as NSE.
        String e = required(call, "exchangeType");
        if (e.equals("NSI")) return "NSE";
        if (!e.equals("NSE") && !e.equals("BSE")) throw new StandInServer.BadRequest("unknown exchange " + e);
        return e;
    }

    /** Percent change of the price from the previous close. */
    static double change(JsonObject st) {
        double price = st.get("price").getAsDouble(), prev = st.get("previousClose").getAsDouble();
        return (price - prev) * 100 / prev;
    }

    static List<Object> quotes(List<JsonObject> stocks, String exchange) {
        List<Object> out = new ArrayList<>();
        for (JsonObject st : stocks) out.add(quote(st, exchange));
        return out;
    }

    /** A stock's quote on one exchange, in the shape of the market-data lists. */
    static Map<String, Object> quote(JsonObject st, String exchange) {
        double price = st.get("price").getAsDouble(), prev = st.get("previousClose").getAsDouble();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tickerId", st.get("tickerId").getAsString());
        m.put("ric", st.get(exchange.equals("NSE") ? "nseRic" : "bseRic").getAsString());
        m.put("displayName", st.get("commonName").getAsString());
        m.put("exchangeType", exchange);
        m.put("imageUrl", "");
        m.put("price", String.valueOf(price));
        m.put("close", String.valueOf(prev));
        m.put("netChange", String.format(Locale.ROOT, "%.2f", price - prev));
        m.put("percentChange", String.format(Locale.ROOT, "%.2f", change(st)));
        m.put("priceArrow", price >= prev ? "up" : "down");
        for (String k : new String[]{"open", "high", "low", "volume", "yhigh", "ylow"}) m.put(k, st.get(k).getAsString());
        m.put("averagePrice", st.get("sma12").getAsString()); // 12-day simple moving average
        m.put("date", java.time.LocalDate.now().toString());
        m.put("time", "15:30:00");
        return m;
    }

    static List<JsonObject> stocks() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : StandInServer.seed("market_stocks.json").getAsJsonArray()) all.add(e.getAsJsonObject());
        return all;
    }

    /** The one price source of every stock the stand-in names: a stock of the market seed by its ticker or NSE code, also
     *  under the names the portfolio routes read (displayName, exchangeCode, ltp, prevClose); null if none. */
    static JsonObject stock(String ticker) {
        for (JsonObject st : stocks()) {
            if (!st.get("tickerId").getAsString().equals(ticker) && !st.get("nseCode").getAsString().equals(ticker)) continue;
            st.add("displayName", st.get("commonName")); st.addProperty("exchangeCode", "NSE");
            st.add("ltp", st.get("price")); st.add("prevClose", st.get("previousClose"));
            return st;
        }
        return null;
    }

    static JsonObject fundSeed() { return StandInServer.seed("market_funds.json").getAsJsonObject(); }

    static List<JsonObject> funds() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : fundSeed().getAsJsonArray("funds")) all.add(e.getAsJsonObject());
        return all;
    }

    static <T> List<T> pathPage(List<T> all, Map<String, String> p) {
        int page = Integer.parseInt(p.get("pageNo")), size = Integer.parseInt(p.get("pageSize"));
        if (page < 0 || size <= 0) throw new StandInServer.BadRequest("bad page " + page + "/" + size);
        int from = Math.min(all.size(), page * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Indices with their change from the previous close. */
    static List<Object> indexRows(List<JsonObject> in) {
        List<Object> out = new ArrayList<>();
        for (JsonObject i : in) {
            double price = i.get("price").getAsDouble(), prev = i.get("previousClose").getAsDouble();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tickerId", i.get("id").getAsString());
            m.put("name", i.get("name").getAsString());
            m.put("price", String.valueOf(price));
            m.put("netChange", String.format(Locale.ROOT, "%.2f", price - prev));
            m.put("percentChange", String.format(Locale.ROOT, "%.2f", (price - prev) * 100 / prev));
            out.add(m);
        }
        return out;
    }

    /** The items of the page the query asks for (page from 0; all when no size is given). */
    static <T> List<T> page(List<T> all, StandInServer.Call call, String pageName, String sizeName) {
        int page = Integer.parseInt(call.query.getOrDefault(pageName, "0"));
        int size = Integer.parseInt(call.query.getOrDefault(sizeName, String.valueOf(Math.max(all.size(), 1))));
        if (page < 0 || size <= 0) throw new StandInServer.BadRequest("bad page " + page + "/" + size);
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * The news service's lists, all from news_articles.json, newest first: a section (by its name,
     * slug or a tag), a category, a tag, a collection, the latest, the trending (most read), the
     * drawer's sections and categories, a page's top stories and one article.
     */
    static void registerNews(StandInServer s) {
        pages = s.baseUrl() + "news";
        s.route("GET", "news", "blankpapercms/v2/getBlankPaperCMSArticlesBySection", (call, p) -> {
            String section = required(call, "section");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : newest()) if (inSection(a, section) || tags(a).contains(section.toLowerCase(Locale.ROOT))) found.add(a);
            return page(found, call, "pageNo", "pageSize");
        });
        s.route("GET", "news", "news/categories/{name}", (call, p) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : newest()) if (inSection(a, p.get("name"))) found.add(a);
            return page(found, call, "page", "pageSize");
        });
        s.route("GET", "news", "blankpapercms/getArticlesByTag", (call, p) -> {
            String tag = required(call, "tag").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : newest()) if (tags(a).contains(tag)) found.add(a);
            return page(found, call, "pageNo", "pageSize");
        });
        s.route("GET", "news", "blankpapercms/getByCollection", (call, p) -> {
            String collection = required(call, "collection");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : newest())
                if (a.has("collections") && a.getAsJsonArray("collections").contains(new com.google.gson.JsonPrimitive(collection))) found.add(a);
            return page(found, call, "pageNo", "pageSize");
        });
        s.route("GET", "news", "news/latest", (call, p) -> page(newest(), call, "page", "pageSize"));
        s.route("GET", "news", "news/trending", (call, p) -> {
            List<JsonObject> all = newest();
            all.sort((a, b) -> Integer.compare(b.get("views").getAsInt(), a.get("views").getAsInt()));
            return page(all, call, "page", "pageSize");
        });
        // The drawer's sections, one per section of the articles, in the order they first appear.
        s.route("GET", "news", "blankpapercms/getHamburgerMenuDetails", (call, p) -> {
            List<Object> links = new ArrayList<>();
            for (String[] sec : sections()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", links.size() + 1);
                m.put("name", sec[0]);
                m.put("title", sec[0]);
                m.put("alias", sec[1]);
                m.put("pageType", "SECTION");
                links.add(m);
            }
            return Map.of("links", links);
        });
        s.route("GET", "news", "categories", (call, p) -> {
            List<Object> out = new ArrayList<>();
            for (String[] sec : sections()) out.add(Map.of("id", sec[1], "name", sec[0]));
            return out;
        });
        // A page (the news home): one grid holding the first three sections as collections (id 101 on).
        s.route("GET", "news", "blankpapercms/getPageDetailsByName", (call, p) -> {
            String name = required(call, "pageName");
            List<Object> elements = new ArrayList<>();
            for (String[] sec : sections().subList(0, 3))
                elements.add(Map.of("id", 101 + elements.size(), "title", sec[0], "metadata", Map.of("design", "category")));
            return Map.of("template", Map.of("_id", name, "name", name, "grids", List.of(Map.of("name", "main", "elements", elements))));
        });
        // A section's stories by its collection id (101 is the first section); with no id (Top News) the top
        // stories: those of the news home's collections.
        s.route("GET", "news", "blankpapercms/getArticlesByCollectionById", (call, p) -> {
            String id = call.query.getOrDefault("id", "");
            int i = id.isEmpty() ? 0 : Integer.parseInt(id) - 101, last = id.isEmpty() ? 2 : i;
            if (i < 0 || i >= sections().size()) throw new StandInServer.BadRequest("no collection " + call.query.get("id"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : newest()) for (String[] sec : sections().subList(i, last + 1)) if (inSection(a, sec[0])) found.add(a);
            return Map.of("collectionStories", page(found, call, "pageNo", "pageSize"));
        });
        s.route("GET", "news", "blankpapercms/getLatestArticles", (call, p) -> page(newest(), call, "pageNo", "pageSize"));
        s.route("GET", "news", "blankpapercms/getArticleById", (call, p) -> {
            String id = required(call, "id");
            for (JsonObject a : articles()) if (a.get("id").getAsString().equals(id)) return a;
            throw new StandInServer.BadRequest("no article " + id);
        });
        // An article's web page (its slugUrl): its title and body.
        s.route("GET", "news", "{section}/story-{id}.html", (call, p) -> {
            for (JsonObject a : articles()) if (a.getAsJsonObject("metadata").get("url").getAsString().equals("/" + call.path))
                return new Reply(Map.of("Content-Type", "text/html; charset=utf-8"), "<html><head><title>" + a.get("title").getAsString()
                        + "</title></head><body><h1>" + a.get("title").getAsString() + "</h1>" + a.get("introBody").getAsString() + "</body></html>");
            throw new StandInServer.Pass();
        });
    }

    static boolean inSection(JsonObject a, String section) {
        JsonObject m = a.getAsJsonObject("metadata");
        return m.get("section").getAsString().equalsIgnoreCase(section.replace('-', ' ')) || m.get("slugUrl").getAsString().equalsIgnoreCase(section);
    }

    /** Each section's name and alias (the name in lower case, "-" for spaces), in the order they first appear. */
    static List<String[]> sections() {
        List<String[]> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject a : articles()) {
            String name = a.getAsJsonObject("metadata").get("section").getAsString();
            if (!seen.contains(name)) { seen.add(name); out.add(new String[]{name, name.toLowerCase(Locale.ROOT).replace(' ', '-')}); }
        }
        return out;
    }

    static List<JsonObject> newest() {
        List<JsonObject> all = articles();
        all.sort((a, b) -> b.get("lastPublishedDate").getAsString().compareTo(a.get("lastPublishedDate").getAsString()));
        return all;
    }

    static List<String> tags(JsonObject article) {
        List<String> t = new ArrayList<>();
        for (JsonElement e : article.getAsJsonObject("metadata").getAsJsonArray("tags")) t.add(e.getAsString());
        return t;
    }

    /** The stand-in's address of the articles' web pages: an article's slugUrl (top-level and metadata's) is its page (metadata.url) there. */
    static String pages = "";

    static List<JsonObject> articles() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : StandInServer.seed("news_articles.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("slugUrl", pages + a.getAsJsonObject("metadata").get("url").getAsString());
            a.getAsJsonObject("metadata").add("slugUrl", a.get("slugUrl"));
            all.add(a);
        }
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
