/* Stand-in for the stock and mutual-fund endpoints (market quotes, fund summaries, practice orders in RMS, alerts). */
package com.quarilia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StocksBackend {
    private StocksBackend() {}

    private static JsonObject seed() { return StandInServer.seed("stocks.json").getAsJsonObject(); }

    /** A stock's live quote on NSE or BSE, from the market seed (MarketBackend.stock); "date" the UTC time of its last trade. */
    static JsonObject quote(String ticker, String exchange) {
        JsonObject st = MarketBackend.stock(ticker);
        if (st == null || !exchange.matches("NSE|BSE")) throw new StandInServer.BadRequest(ticker + " is not traded on " + exchange);
        JsonObject q = new com.google.gson.Gson().toJsonTree(MarketBackend.quote(st, exchange)).getAsJsonObject();
        q.addProperty("tickerId", ticker); q.addProperty("date", java.time.LocalDate.now() + "T09:45:00Z"); q.addProperty("time", " IST");
        return q;
    }

    static JsonObject portfolio(int id) {
        for (JsonElement p : seed().getAsJsonArray("portfolios"))
            if (p.getAsJsonObject().get("portfolioId").getAsInt() == id) return p.getAsJsonObject();
        throw new StandInServer.BadRequest("no portfolio " + id);
    }

    /** A seeded portfolio, or one made in the app (PortfolioBackend) in the same shape: its cash in hand and its shares. */
    static JsonObject portfolio(StandInServer s, int id) {
        for (JsonElement p : seed().getAsJsonArray("portfolios")) if (p.getAsJsonObject().get("portfolioId").getAsInt() == id) return p.getAsJsonObject();
        return made(s, PortfolioBackend.portfolio(s, String.valueOf(id)));
    }

    static JsonObject made(StandInServer s, Map<String, Object> pf) {
        JsonObject o = new JsonObject(), holdings = new JsonObject();
        o.addProperty("portfolioId", (Integer) pf.get("id")); o.addProperty("portfolioName", (String) pf.get("portfolioName"));
        o.addProperty("portfolioType", "Custom"); o.addProperty("portfolioTypeEnum", (String) pf.get("portfolioTypeEnum"));
        o.addProperty("primary", (Boolean) pf.get("primary")); o.addProperty("userId", (Integer) pf.get("userId"));
        o.addProperty("cash", PortfolioBackend.cash(s, String.valueOf(pf.get("id"))));
        for (PortfolioBackend.Holding h : PortfolioBackend.holdings(s, String.valueOf(pf.get("id")))) {
            String stock = PortfolioBackend.stockOf(h.ticker);
            holdings.addProperty(stock, (holdings.has(stock) ? holdings.get(stock).getAsInt() : 0) + h.qty);
        }
        o.add("holdings", holdings);
        return o;
    }

    static JsonObject fund(String id) {
        JsonObject f = findFund(id);
        if (f == null) throw new StandInServer.BadRequest("no fund " + id);
        return f;
    }

    /** A fund by its id, or null: the seed's, a Genie sector's, or one the market's search lists (market_funds.json), each named and priced from its own seed. */
    static JsonObject findFund(String id) {
        JsonObject f = seed().getAsJsonObject("funds").getAsJsonObject(id);
        if (f == null) f = GenieBackend.fund(id);
        if (f == null) for (JsonObject m : MarketBackend.funds()) {
            if (!m.get("id").getAsString().equals(id)) continue;
            double nav = m.get("nav").getAsDouble(), prev = m.get("previousNav").getAsDouble();
            f = m.deepCopy();
            f.addProperty("mfMasterId", id);
            f.addProperty("changeInNav", Math.round((nav - prev) * 100) / 100.0);
            f.addProperty("percChangeInNav", Math.round((nav - prev) * 10000 / prev) / 100.0);
            for (JsonElement c : MarketBackend.fundSeed().getAsJsonArray("categories")) {
                if (!c.getAsJsonObject().get("id").equals(m.get("categoryId"))) continue;
                f.add("categoryName", c.getAsJsonObject().get("name"));
                for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("subCategories"))
                    if (sub.getAsJsonObject().get("id").equals(m.get("subCategoryId"))) f.add("subCategoryName", sub.getAsJsonObject().get("name"));
            }
        }
        return f;
    }

    static boolean seeded(String id) {
        for (JsonElement p : seed().getAsJsonArray("portfolios")) if (p.getAsJsonObject().get("portfolioId").getAsString().equals(id)) return true;
        return false;
    }

    /** Cash left in a portfolio: the seeded cash and the cash added (DashboardBackend keeps it) less the value of the orders placed on it (sells add back). */
    static double cash(StandInServer s, int portfolioId) {
        double cash = portfolio(s, portfolioId).get("cash").getAsDouble();
        if (PortfolioBackend.portfolios(s).stream().anyMatch(pf -> pf.get("id").equals(portfolioId))) return cash; // a made one's (PortfolioBackend.cash) counts its orders
        for (Object o : s.store.all("cashAdded")) if (((String[]) o)[0].equals(String.valueOf(portfolioId))) cash += Long.parseLong(((String[]) o)[1]);
        for (Object o : s.store.all("stockOrder")) {
            JsonObject order = (JsonObject) o;
            if (order.get("portfolioId").getAsInt() != portfolioId) continue;
            double value = order.get("quantity").getAsInt() * order.get("price").getAsDouble();
            cash += "SELL".equals(order.get("buySell").getAsString()) ? value : -value;
        }
        for (Object o : s.store.all("fundOrder")) {
            JsonObject order = (JsonObject) o;
            if (order.get("portfolioId").getAsInt() == portfolioId) cash -= order.get("orderValue").getAsDouble();
        }
        return cash;
    }

    /** Shares of a stock (by either of its names) held in a portfolio: seeded holdings plus the orders placed since. */
    static int held(StandInServer s, int portfolioId, String ticker) {
        JsonObject holdings = portfolio(s, portfolioId).getAsJsonObject("holdings");
        String stock = PortfolioBackend.stockOf(ticker);
        int n = holdings.has(stock) ? holdings.get(stock).getAsInt() : 0;
        for (Object o : s.store.all("stockOrder")) {
            JsonObject order = (JsonObject) o;
            if (order.get("portfolioId").getAsInt() != portfolioId || !PortfolioBackend.same(ticker, order.get("tickerId").getAsString())) continue;
            n += "SELL".equals(order.get("buySell").getAsString()) ? -order.get("quantity").getAsInt() : order.get("quantity").getAsInt();
        }
        return n;
    }

    /**
     * A stock's detail screen: its summary figures, analysts' ratings, news sentiment, financials and estimates,
     * all from its market seed (market_stocks.json: price and year range, shares, EPS, book value, dividend, beta,
     * growth, latest revenue and debt in crores, analysts' counts, news influencers, description). The funds of the
     * seed (ETFs) have no company accounts: their ratios go as -99999.99 (the app's "none") and their sheets empty.
     */
    static void registerStockDetail(StandInServer s) {
        s.route("GET", "market", "api/v2/summaryMarketVolume/{tickerId}/{exchangeType}", (call, p) -> {
            JsonObject st = detailStock(p.get("tickerId"));
            if (!p.get("exchangeType").matches("NSE|NSI|BSE")) throw new StandInServer.BadRequest("unknown exchange " + p.get("exchangeType"));
            double price = st.get("price").getAsDouble();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("categorization", st.get("marketCap").getAsString());
            m.put("marketCap", (double) Math.round(price * st.get("sharesCr").getAsDouble()));
            m.put("dividendYield", ratio(st, "dividend", price, 100));
            m.put("pperENormalizedMostRecentFiscalYear", ratio(st, "eps", price, 1));
            m.put("priceToBookMostRecentFiscalYear", ratio(st, "bookValue", price, 1));
            m.put("volatility", fmt(volatility(st)));
            m.put("volatilityCategory", risk(st));
            m.put("beta", st.get("beta").getAsDouble());
            m.put("pegRatio", st.has("eps") ? fmt(price / st.get("eps").getAsDouble() / st.get("growth").getAsDouble()) : NONE);
            m.put("volumeTwentyDaysAvg", st.get("avgVolume").getAsString());
            m.put("companyDescription", st.get("description").getAsString());
            // The sector's medians over the stocks of its sector.
            m.put("sectorPriceToBookValueRatio", sectorMedian(st, "bookValue"));
            m.put("sectorPriceToEarningsValueRatio", sectorMedian(st, "eps"));
            return m;
        });
        // Analysts' ratings: five bands of the mean rating (1 Strong Buy to 5 Strong Sell); the stock's band and where in it its mean falls (%).
        s.route("GET", "core", "api/v1/stock/stock-recommendation/{tickerId}", (call, p) -> {
            JsonArray counts = detailStock(p.get("tickerId")).getAsJsonArray("analysts");
            String[][] bands = {{"Strong Buy", "#1B8A3A"}, {"Buy", "#6CC04A"}, {"Hold", "#F2C230"}, {"Sell", "#F28B30"}, {"Strong Sell", "#D93025"}};
            int n = 0; double sum = 0;
            for (int i = 0; i < 5; i++) { n += counts.get(i).getAsInt(); sum += (i + 1) * counts.get(i).getAsInt(); }
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> analyst = new ArrayList<>();
            m.put("stockAnalyst", analyst);
            m.put("isDataPresent", n > 0);
            if (n == 0) return m;
            double mean = sum / n;
            for (int i = 0; i < 5; i++) {
                double min = i == 0 ? 1 : i + 0.5, max = i == 4 ? 5 : i + 1.5;
                analyst.add(Map.of("colorCode", bands[i][1], "ratingName", bands[i][0], "ratingValue", i + 1, "minValue", min, "maxValue", max));
                if (mean >= min && (mean < max || i == 4)) { m.put("tickerRatingValue", i + 1); m.put("tickerPercentage", MarketBackend.round((mean - min) * 100 / (max - min))); }
            }
            m.put("meanValue", MarketBackend.round(mean));
            m.put("noOfRecommendations", n);
            return m;
        });
        // News sentiment: the slab from the price's move over six months, the seed's count of influencers.
        s.route("GET", "core", "api/v1/marketPsychSentiment/getMarketPsychSentimentByTickerId/{tickerId}", (call, p) -> {
            JsonObject st = detailStock(p.get("tickerId"));
            double move = (st.get("price").getAsDouble() / st.get("sixMonthsAgo").getAsDouble() - 1) * 100;
            String[] slab = move <= -10 ? new String[]{"Extremely Negative", "#D93025"} : move < -3 ? new String[]{"Moderately Negative", "#F28B30"}
                    : move <= 3 ? new String[]{"Neutral", "#F2C230"} : move < 10 ? new String[]{"Moderately Positive", "#6CC04A"} : new String[]{"Extremely Positive", "#1B8A3A"};
            return Map.of("marketSentimentSlab", slab[0], "influencerCount", st.get("influencers").getAsDouble(), "colorCode", slab[1]);
        });
        // Reported accounts in crores: five fiscal years (to 31 March) and five quarters, oldest first.
        s.route("GET", "market", "api/v2/stockFinancials/{tickerId}", (call, p) -> {
            JsonObject st = detailStock(p.get("tickerId"));
            List<Object> income = new ArrayList<>(), incomeQ = new ArrayList<>(), balance = new ArrayList<>(), balanceQ = new ArrayList<>(), cash = new ArrayList<>(), cashQ = new ArrayList<>();
            java.time.LocalDate fy = lastYearEnd();
            for (int q = 0; q < 10 && st.has("eps"); q++) {
                boolean annual = q < 5;
                java.time.LocalDate end = annual ? fy.minusYears(4 - q) : lastQuarterEnd().minusMonths(3L * (9 - q)).with(java.time.temporal.TemporalAdjusters.lastDayOfMonth());
                double[] a = accounts(st, fy, end, annual ? 1 : 4);
                String year = String.valueOf(end.getMonthValue() <= 3 ? end.getYear() : end.getYear() + 1);
                (annual ? income : incomeQ).add(Map.of("year", year, "endDate", end.toString(), "revenue", Math.round(a[0]), "profit", Math.round(a[1])));
                (annual ? balance : balanceQ).add(Map.of("year", year, "endDate", end.toString(), "assets", Math.round(a[2] + a[3]), "liabilities", Math.round(a[3])));
                (annual ? cash : cashQ).add(Map.of("year", year, "endDate", end.toString(), "operating", Math.round(a[4]), "investing", Math.round(a[5])));
            }
            return Map.of("incomeSheet", Map.of("annualPeriods", income, "interimPeriods", incomeQ),
                    "balanceSheet", Map.of("balanceSheetAnnualPeriods", balance, "balanceSheetInterimPeriods", balanceQ),
                    "cashFlowSheet", Map.of("cashFlowAnnuals", cash, "cashFlowInterims", cashQ));
        });
        // Estimates (I/B/E/S): two fiscal years back to two ahead, and quarters as the reported ones; dates as MM-yyyy.
        s.route("GET", "market", "api/v2/ibesData/{tickerId}", (call, p) -> {
            JsonObject st = detailStock(p.get("tickerId"));
            List<Object> perShare = new ArrayList<>(), returns = new ArrayList<>(), assets = new ArrayList<>(), income = new ArrayList<>(), incomeQ = new ArrayList<>();
            java.time.LocalDate fy = lastYearEnd();
            java.time.format.DateTimeFormatter mmYyyy = java.time.format.DateTimeFormatter.ofPattern("MM-yyyy");
            for (int q = 0; q < 10 && st.has("eps"); q++) {
                boolean annual = q < 5;
                java.time.LocalDate end = annual ? fy.plusYears(q - 2) : lastQuarterEnd().minusMonths(3L * (9 - q));
                double[] a = accounts(st, fy, end, annual ? 1 : 4);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("year", end.getMonthValue() <= 3 ? end.getYear() : end.getYear() + 1);
                row.put("endDate", end.format(mmYyyy));
                row.put("netIncome", Math.round(a[1]));
                row.put("revenue", Math.round(a[0]));
                (annual ? income : incomeQ).add(row);
                if (!annual) continue;
                perShare.add(Map.of("year", row.get("year"), "endDate", row.get("endDate"), "cashFlowPerShare", MarketBackend.round(a[4] / st.get("sharesCr").getAsDouble())));
                returns.add(Map.of("year", row.get("year"), "endDate", row.get("endDate"), "ROA", MarketBackend.round(a[1] * 100 / (a[2] + a[3])), "ROE", MarketBackend.round(a[1] * 100 / a[2])));
                assets.add(Map.of("year", row.get("year"), "endDate", row.get("endDate"), "netAssetValue", Math.round(a[2]), "netDebt", Math.round(a[3])));
            }
            return Map.of("cashFlowSheet", Map.of("cashFlowAnnuals", perShare, "cashFlowInterims", List.of()),
                    "valuationSheet", Map.of("valuationAnnuals", returns, "valuationInterims", List.of()),
                    "balanceSheet", Map.of("balanceSheetAnnualPeriods", assets, "balanceSheetInterimPeriods", List.of()),
                    "incomeSheet", Map.of("annualPeriods", income, "interimPeriods", incomeQ));
        });
        // Key metrics on BSE or NSE (NSI): ratios of the latest fiscal year's accounts (accounts below) at the price, its volatility and
        // volume against the seed's average, the technicals of its last 12 closes (closes) and its debt; the gross margin and the
        // current ratio the seed's (none for banks).
        s.route("GET", "market", "api/v2/keyMetricRatios/{tickerId}/{exchangeType}", (call, p) -> {
            JsonObject st = detailStock(p.get("tickerId"));
            if (!p.get("exchangeType").matches("NSI|BSE")) throw new StandInServer.BadRequest("unknown exchange " + p.get("exchangeType"));
            double price = st.get("price").getAsDouble(), cap = Math.round(price * st.get("sharesCr").getAsDouble()), volatility = 0;
            for (JsonObject o : MarketBackend.stocks()) volatility += volatility(o) / MarketBackend.stocks().size();
            boolean books = st.has("eps");
            double[] a = books ? accounts(st, lastYearEnd(), lastYearEnd(), 1) : new double[6];
            Map<String, Object> ratios = new LinkedHashMap<>(), tech = new LinkedHashMap<>(), debt = new LinkedHashMap<>();
            ratios.put("dividendYield", ratio(st, "dividend", price, 100));
            ratios.put("priceToBookMostRecentFiscalYear", ratio(st, "bookValue", price, 1));
            ratios.put("pperENormalizedMostRecentFiscalYear", ratio(st, "eps", price, 1));
            ratios.put("sectorPriceToBookValueRatio", Double.parseDouble(sectorMedian(st, "bookValue")));
            ratios.put("sectorPriceToEarningsValueRatio", Double.parseDouble(sectorMedian(st, "eps")));
            ratios.put("marketCap", cap);
            ratios.put("relativeVolatility", MarketBackend.round(volatility(st) / volatility));
            ratios.put("relativeVolume", MarketBackend.round(st.get("volume").getAsDouble() / st.get("avgVolume").getAsDouble()));
            ratios.put("netProfitMargin1year", books ? MarketBackend.round(a[1] * 100 / a[0]) : Double.parseDouble(NONE));
            ratios.put("operatingProfitMargin1year", books ? MarketBackend.round(a[4] * 100 / a[0]) : Double.parseDouble(NONE));
            ratios.put("grossMargin1year", Double.parseDouble(st.has("grossMargin") ? st.get("grossMargin").getAsString() : NONE));
            ratios.put("roe", books ? MarketBackend.round(a[1] * 100 / a[2]) : Double.parseDouble(NONE));
            ratios.put("roa", books ? MarketBackend.round(a[1] * 100 / (a[2] + a[3])) : Double.parseDouble(NONE));    // as the estimates' ROA
            ratios.put("roi", books ? MarketBackend.round(a[4] * 100 / (a[2] + a[3])) : Double.parseDouble(NONE));    // operating return on equity and debt
            ratios.put("currentRatio", Double.parseDouble(st.has("currentRatio") ? st.get("currentRatio").getAsString() : NONE));
            ratios.put("payoutRatio", books ? MarketBackend.round(st.get("dividend").getAsDouble() * 100 / st.get("eps").getAsDouble()) : Double.parseDouble(NONE));
            double[] c = closes(st);
            double gain = 0, loss = 0;
            for (int i = 1; i < c.length; i++) { gain += Math.max(0, c[i] - c[i - 1]); loss += Math.max(0, c[i - 1] - c[i]); }
            tech.put("emaTenDays", ema(c, 10)); tech.put("emaFiveDays", ema(c, 5));
            tech.put("rsi", MarketBackend.round(gain * 100 / (gain + loss)));
            tech.put("macd", MarketBackend.round(ema(c, 12) - ema(c, 26)));
            double ev = cap + (books ? a[3] : 0);
            debt.put("enterpriseEBITDA", books ? MarketBackend.round(ev / a[4]) : Double.parseDouble(NONE));
            debt.put("debtToAsset", books ? MarketBackend.round(a[3] / (a[2] + a[3])) : Double.parseDouble(NONE));
            debt.put("debtToEquity", books ? MarketBackend.round(a[3] / a[2]) : Double.parseDouble(NONE));
            debt.put("enterpriseToRevenue", books ? MarketBackend.round(ev / a[0]) : Double.parseDouble(NONE));
            return Map.of("keyRatios", ratios, "technicals", tech, "fundamentalRatios", debt);
        });
        // Company profile: its description, codes and ISIN, its board (the seed's officers, ranked in order, none when it names none),
        // and its peers (the seed's stocks of its sector, itself too) at their prices.
        s.route("GET", "market", "api/v2/companyProfile/{tickerId}/{exchangeType}", (call, p) -> {
            JsonObject st = detailStock(p.get("tickerId"));
            if (!p.get("exchangeType").matches("NSI|BSE")) throw new StandInServer.BadRequest("unknown exchange " + p.get("exchangeType"));
            List<Object> peers = new ArrayList<>();
            for (JsonObject o : MarketBackend.stocks()) {
                if (!o.get("sector").equals(st.get("sector"))) continue;
                double price = o.get("price").getAsDouble();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tickerId", o.get("tickerId").getAsString()); m.put("companyName", o.get("commonName").getAsString());
                m.put("priceToBookValueRatio", Double.parseDouble(ratio(o, "bookValue", price, 1))); m.put("priceToEarningsValueRatio", Double.parseDouble(ratio(o, "eps", price, 1)));
                m.put("marketCap", (double) Math.round(price * o.get("sharesCr").getAsDouble())); m.put("price", price);
                m.put("netChange", MarketBackend.round(price - o.get("previousClose").getAsDouble())); m.put("percentChange", MarketBackend.round(MarketBackend.change(o)));
                peers.add(m);
            }
            JsonArray board = new JsonArray();
            if (st.has("officers")) for (JsonElement e : st.getAsJsonArray("officers")) {
                JsonObject o = e.getAsJsonObject().deepCopy(), title = new JsonObject();
                title.add("Value", o.remove("title"));
                o.add("title", title); o.addProperty("rank", board.size() + 1);
                board.add(o);
            }
            JsonObject officers = new JsonObject();
            officers.add("officer", board);
            return Map.of("companyDescription", st.get("description").getAsString(), "exchangeCodeBse", st.get("bseCode").getAsString(),
                    "exchangeCodeNse", st.get("nseCode").getAsString(), "isInId", st.get("isin").getAsString(), "officers", officers, "peerCompanyList", peers);
        });
        // Its dividends (purposeFlag Dividend) or its other corporate actions (Corporate) of the corporate-action seed, soonest first.
        s.route("GET", "market", "api/v2/dividendCorporateAction", (call, p) -> {
            String flag = call.query.getOrDefault("purposeFlag", ""), ticker = detailStock(call.query.getOrDefault("tickerId", "")).get("tickerId").getAsString();
            if (!flag.matches("Dividend|Corporate")) throw new StandInServer.BadRequest("unknown purposeFlag " + flag);
            List<Object> out = new ArrayList<>();
            for (JsonObject a : MarketBackend.actions()) {
                if (!a.get("tickerId").getAsString().equals(ticker) || "Dividend".equals(a.get("type").getAsString()) != flag.equals("Dividend")) continue;
                java.time.LocalDate day = java.time.LocalDate.now().plusDays(a.get("dayOffset").getAsInt());
                out.add(Map.of("ex_date", day.toString(), "record_date", day.plusDays(1).toString(), "purpose", a.get("remarks").getAsString()));
            }
            return out;
        });
    }

    /**
     * Its last 12 closes: a straight line to the price from the close that makes the seed's 12-day average (sma12), each day
     * between a quarter of the day's range (high - low) above or below it in turn.
     */
    static double[] closes(JsonObject st) {
        double price = st.get("price").getAsDouble(), first = 2 * st.get("sma12").getAsDouble() - price, swing = (st.get("high").getAsDouble() - st.get("low").getAsDouble()) / 4;
        double[] c = new double[12];
        for (int k = 0; k < 12; k++) c[k] = first + (price - first) * k / 11 + (k == 0 || k == 11 ? 0 : k % 2 == 1 ? swing : -swing);
        return c;
    }

    /** The exponential moving average over [n] days of the closes, from the first. */
    static double ema(double[] c, int n) {
        double e = c[0];
        for (double v : c) e += (v - e) * 2 / (n + 1);
        return MarketBackend.round(e);
    }

    /** The app's "no figure" (it shows nothing for it). */
    static final String NONE = "-99999.99";

    static JsonObject detailStock(String ticker) {
        JsonObject st = MarketBackend.stock(ticker);
        if (st == null) throw new StandInServer.BadRequest("no stock " + ticker);
        return st;
    }

    static String fmt(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    /** price / the seed's per-share figure (P/E, P/B), or that figure * scale / price (dividend yield, %). */
    static String ratio(JsonObject st, String perShare, double price, double scale) {
        if (!st.has(perShare)) return NONE;
        double v = st.get(perShare).getAsDouble();
        return fmt(scale == 1 ? price / v : v * scale / price);
    }

    /** The 52-week range as a percent of the price. */
    static double volatility(JsonObject st) {
        return (st.get("yhigh").getAsDouble() - st.get("ylow").getAsDouble()) * 100 / st.get("price").getAsDouble();
    }

    static String risk(JsonObject st) {
        double v = volatility(st);
        return v < 25 ? "Low risk" : v < 35 ? "Moderate risk" : v < 50 ? "High risk" : "Extreme risk";
    }

    /** The median of price / perShare over the seed's stocks of the stock's sector. */
    static String sectorMedian(JsonObject st, String perShare) {
        List<Double> all = new ArrayList<>();
        for (JsonObject o : MarketBackend.stocks())
            if (o.has(perShare) && o.get("sector").equals(st.get("sector"))) all.add(o.get("price").getAsDouble() / o.get(perShare).getAsDouble());
        if (all.isEmpty()) return NONE;
        all.sort(null);
        int n = all.size();
        return fmt(n % 2 == 1 ? all.get(n / 2) : (all.get(n / 2 - 1) + all.get(n / 2)) / 2);
    }

    /** The last 31 March two months past (a fiscal year's accounts are out by then). */
    static java.time.LocalDate lastYearEnd() {
        java.time.LocalDate d = java.time.LocalDate.now().minusMonths(2);
        return java.time.LocalDate.of(d.getMonthValue() > 3 ? d.getYear() : d.getYear() - 1, 3, 31);
    }

    /** The end (March, June, September, December) of the last quarter before the one 45 days ago. */
    static java.time.LocalDate lastQuarterEnd() {
        java.time.LocalDate d = java.time.LocalDate.now().minusDays(45);
        return d.withDayOfMonth(1).minusMonths((d.getMonthValue() - 1) % 3).minusDays(1);
    }

    /**
     * A stock's accounts for the period ending [end] (a year, or a quarter when parts is 4), in crores: revenue, profit
     * (EPS * shares), equity (book value * shares), debt, operating cash (profit and non-cash charges, 5% of revenue) and
     * investing cash (what is left after dividends, reinvested); the latest fiscal year's, grown or shrunk at the seed's
     * growth rate to the period's end.
     */
    static double[] accounts(JsonObject st, java.time.LocalDate fy, java.time.LocalDate end, int parts) {
        double f = Math.pow(1 + st.get("growth").getAsDouble() / 100, java.time.temporal.ChronoUnit.DAYS.between(fy, end) / 365.0), shares = st.get("sharesCr").getAsDouble();
        double revenue = st.get("revenueCr").getAsDouble() * f / parts, profit = st.get("eps").getAsDouble() * shares * f / parts;
        double operating = profit + 0.05 * revenue;
        return new double[]{revenue, profit, st.get("bookValue").getAsDouble() * shares * f, st.get("debtCr").getAsDouble() * f, operating,
                -Math.abs(operating - st.get("dividend").getAsDouble() * shares * f / parts)};
    }

    static void register(StandInServer s) {
        registerStockDetail(s);
        registerFundDetail(s);
        s.route("GET", "market", "markets-data/live-price/v2", (call, p) -> {
            String ticker = call.query.get("tickerId"), exchange = call.query.get("exchangeCode");
            if (ticker == null || exchange == null) throw new StandInServer.BadRequest("tickerId and exchangeCode are required");
            return quote(ticker, exchange);
        });
        s.route("GET", "core", "api/v1/secured/portfolio/getAllPortfolioListByUserId", (call, p) -> {
            String user = call.query.get("userId");
            if (user == null) throw new StandInServer.BadRequest("userId is required");
            int page = Integer.parseInt(call.query.getOrDefault("pageNo", "0")), size = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : seed().getAsJsonArray("portfolios")) {
                JsonObject pf = e.getAsJsonObject().deepCopy();
                if (pf.get("userId").getAsString().equals(user)) { pf.remove("holdings"); pf.remove("cash"); mine.add(pf); }
            }
            for (Map<String, Object> pf : PortfolioBackend.portfolios(s))
                if (String.valueOf(pf.get("userId")).equals(user)) { JsonObject o = made(s, pf); o.remove("holdings"); o.remove("cash"); mine.add(o); }
            return mine.subList(Math.min(mine.size(), page * size), Math.min(mine.size(), (page + 1) * size));
        });
        // A practice order: market orders go at the live price, others at the price the app sends.
        s.route("POST", "mf-portfolio", "api/v2/rms/secured/user/{id}/order", (call, p) -> {
            JsonObject req = call.json();
            int portfolioId = req.get("portfolioId").getAsInt(), quantity = req.get("quantity").getAsInt();
            String ticker = req.get("tickerId").getAsString(), side = req.get("buySell").getAsString();
            if (!p.get("id").equals(req.get("userId").getAsString())) throw new StandInServer.BadRequest("order for another user");
            if (quantity <= 0) throw new StandInServer.BadRequest("quantity must be positive");
            if (portfolio(s, portfolioId).get("userId").getAsInt() != req.get("userId").getAsInt()) throw new StandInServer.BadRequest("not your portfolio");
            String type = req.get("orderType").getAsString();
            double price = "MARKET".equals(type) || "Market Order".equals(type)
                    ? Double.parseDouble(quote(ticker, req.get("exchangeCode").getAsString()).get("price").getAsString())
                    : Double.parseDouble(req.get("orderPrice").getAsString().replace(",", ""));
            if ("SELL".equals(side) && quantity > held(s, portfolioId, ticker))
                throw new StandInServer.BadRequest("You hold only " + held(s, portfolioId, ticker) + " shares of " + ticker);
            Map<String, Object> answer = new LinkedHashMap<>();
            if ("BUY".equals(side) && quantity * price > cash(s, portfolioId)) {
                answer.put("identifier", "INSUFFICIENT_CASH");
                answer.put("message", "Not enough cash in hand for this order");
                return answer;
            }
            JsonObject order = req.deepCopy();
            order.addProperty("price", price);
            s.store.add("stockOrder", order);
            answer.put("message", (side.equals("BUY") ? "Bought " : "Sold ") + quantity + " " + ticker + " at " + price);
            return answer;
        });
        s.route("GET", "market", "v2/getMFSummary", (call, p) -> {
            JsonObject f = fund(call.query.get("tickerMasterId")).deepCopy();
            f.remove("sipDates"); f.remove("minLumpsum"); f.remove("minSip");
            return f;
        });
        // A fund's risk and returns, from its seed: its returns over the periods the seed gives, and its risk against the
        // market's lead index (the first home index of the index seed): the day's NAV move and the longest period both have.
        s.route("GET", "market", "v2/getRiskCategory", (call, p) -> Map.of("risk", fundRisk(fund(call.query.get("tickerMasterId"))) + " risk"));
        s.route("GET", "market", "v2/getRiskAndVolatility", (call, p) -> {
            JsonObject f = fund(call.query.get("tickerMasterId")), b = benchmark();
            double day = f.get("percChangeInNav").getAsDouble(), benchDay = (b.get("price").getAsDouble() / b.get("previousClose").getAsDouble() - 1) * 100;
            double beta = day / benchDay, fundP = day, benchP = benchDay;
            for (String[] k : PERIODS) // the longest period the fund's seed gives a return for, and the index's over it
                if (f.has(k[0]) && k.length > 3) { fundP = f.get(k[0]).getAsDouble(); benchP = (b.get("price").getAsDouble() / b.getAsJsonObject("pastCloses").get(k[3]).getAsDouble() - 1) * 100; break; }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("alpha3Year", String.valueOf(MarketBackend.round(fundP - beta * benchP))); r.put("beta3Year", String.valueOf(MarketBackend.round(beta)));
            r.put("stdDev3Year", String.valueOf(fundVolatility(f))); r.put("trackingError3Year", String.valueOf(MarketBackend.round(Math.abs(day - benchDay) * Math.sqrt(250))));
            if (f.has("year3SharpRatios")) r.put("sharpeRatio3Year", f.get("year3SharpRatios").getAsString());
            r.put("benchMarkPrimaryIndexName", b.get("name").getAsString());
            return r;
        });
        s.route("GET", "market", "v2/getReturns", (call, p) -> {
            JsonObject f = fund(call.query.get("tickerMasterId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(Map.of("period", "1D", "absolute", f.get("percChangeInNav").getAsString(), "annualised", ""));
            for (int i = PERIODS.length - 1; i >= 0; i--) {
                String[] k = PERIODS[i];
                if (!f.has(k[0])) continue;
                double r = f.get(k[0]).getAsDouble(), years = Double.parseDouble(k[2]); // past a year the seed's return is annualised
                rows.add(Map.of("period", k[1], "absolute", String.valueOf(years > 1 ? MarketBackend.round((Math.pow(1 + r / 100, years) - 1) * 100) : r), "annualised", years >= 1 ? String.valueOf(r) : ""));
            }
            return rows;
        });
        s.route("GET", "mf-portfolio", "api/v2/sip/secured/dates/{tickerId}", (call, p) -> fund(p.get("tickerId")).getAsJsonArray("sipDates"));
        s.route("POST", "mf-portfolio", "api/v2/mutualFunds/secured/user/{id}/order", (call, p) -> {
            JsonObject req = call.json();
            JsonObject f = fund(req.get("tickerId").getAsString());
            double value = req.get("orderValue").getAsDouble();
            if ("BUY".equals(req.get("buySell").getAsString()) && value < f.get("minLumpsum").getAsDouble())
                throw new StandInServer.BadRequest("Minimum investment is " + f.get("minLumpsum").getAsInt());
            Map<String, Object> answer = new LinkedHashMap<>();
            if (value > cash(s, req.get("portfolioId").getAsInt())) {
                answer.put("identifier", "INSUFFICIENT_CASH");
                answer.put("message", "Not enough cash in hand for this order");
                return answer;
            }
            s.store.add("fundOrder", req);
            answer.put("message", "Invested " + (long) value + " in " + f.get("schemeName").getAsString());
            return answer;
        });
        s.route("POST", "mf-portfolio", "api/v2/sip/secured", (call, p) -> {
            JsonObject req = call.json();
            JsonObject f = fund(req.get("tickerId").getAsString());
            int day = Integer.parseInt(req.get("startDate").getAsString().substring(8, 10));
            boolean allowed = false;
            for (JsonElement d : f.getAsJsonArray("sipDates")) allowed |= d.getAsInt() == day;
            if (!allowed) throw new StandInServer.BadRequest("SIP cannot start on day " + day);
            if (req.get("sipAmount").getAsInt() < f.get("minSip").getAsInt()) throw new StandInServer.BadRequest("Minimum SIP is " + f.get("minSip").getAsInt());
            s.store.add("sip", req);
            return Map.of("message", "SIP of " + req.get("sipAmount").getAsInt() + " for " + req.get("tenure").getAsInt() + " months starts " + req.get("startDate").getAsString());
        });
    }

    /**
     * A fund's factsheet, portfolio and NAV history, from its seed and its factsheet seed (fund_factsheets.json: what the
     * fund's own seed lacks, its manager, launch, costs, top-up minimum, asset split and stock holdings). Holdings are valued
     * on the fund's assets in crores, sectors add up its stocks' (market_stocks.json) and its benchmark is the index its risk
     * is measured against (getRiskAndVolatility).
     */
    static void registerFundDetail(StandInServer s) {
        s.route("GET", "market", "v2/getMFFactSheet", (call, p) -> {
            JsonObject f = factsheet(call.query.get("tickerMasterId"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("benchMarkIndexName", benchmark().get("name").getAsString());
            for (String[] k : new String[][]{{"investmentObjective", "aboutFund"}, {"expenseRatio", "expenseRatio"}, {"fundManager", "fundManager"}, {"launchDate", "launchDate"},
                    {"minInvAmount", "minLumpsum"}, {"minSIPAmount", "minSip"}, {"minAddInvAmount", "minAdditional"}, {"schemeType", "schemeType"}, {"exitLoad", "exitLoad"}})
                r.put(k[0], f.get(k[1]).getAsString());
            return r;
        });
        s.route("GET", "market", "v2/getPortFolioHoldingAllocation", (call, p) -> {
            JsonObject f = factsheet(call.query.get("tickerMasterId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, JsonElement> a : f.getAsJsonObject("assets").entrySet())
                rows.add(Map.of("name", a.getKey(), "allocation", a.getValue().getAsString(), "value", String.valueOf(crores(f, a.getValue().getAsDouble()))));
            return Map.of("holdingDate", LocalDate.now().withDayOfMonth(1).minusDays(1).toString(), "holdingList", rows); // the last month-end's
        });
        s.route("GET", "market", "v2/getTop5Stocks", (call, p) -> MarketBackend.pathPage(holdings(factsheet(call.query.get("tickerMasterId")), false), paging(call.query)));
        s.route("GET", "market", "v2/getTop5Sectors", (call, p) -> MarketBackend.pathPage(holdings(factsheet(call.query.get("tickerMasterId")), true), paging(call.query)));
        // Its NAV each weekday of the period asked, through the NAVs its seed gives: at launch, a period back for each return,
        // the day before and today (compounded evenly between them).
        s.route("GET", "market", "v2/mfHistoricalDataByTickerId/{tickerId}/{timeSlot}", (call, p) -> {
            JsonObject f = factsheet(p.get("tickerId"));
            LocalDate today = LocalDate.now(), launch = LocalDate.parse(f.get("launchDate").getAsString()), from = launch;
            double nav = f.get("nav").getAsDouble();
            java.util.TreeMap<LocalDate, Double> known = new java.util.TreeMap<>(Map.of(launch, f.get("launchNav").getAsDouble(), today, nav));
            for (String[] k : PERIODS) { // past a year the seed's return is annualised
                double years = Double.parseDouble(k[2]);
                LocalDate then = today.minusDays(Math.round(years * 365));
                if (f.has(k[0]) && then.isAfter(launch)) known.put(then, nav / Math.pow(1 + f.get(k[0]).getAsDouble() / 100, Math.max(years, 1)));
            }
            known.put(weekdayBefore(today), nav - f.get("changeInNav").getAsDouble());
            if (!p.get("timeSlot").equals("MAX")) {
                if (!p.get("timeSlot").matches("5D|1M|6M|1Y|5Y")) throw new StandInServer.BadRequest("no period " + p.get("timeSlot"));
                java.time.Period back = p.get("timeSlot").equals("5D") ? java.time.Period.ofDays(6) : java.time.Period.parse("P" + p.get("timeSlot"));
                from = today.minus(back).isAfter(launch) ? today.minus(back) : launch;
            }
            List<Map<String, Object>> points = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(today); d = d.plusDays(1)) {
                if (d.getDayOfWeek().getValue() > 5 && !d.equals(today)) continue;
                Map.Entry<LocalDate, Double> lo = known.floorEntry(d), hi = known.ceilingEntry(d);
                double t = hi.getKey().equals(lo.getKey()) ? 0 : (double) (d.toEpochDay() - lo.getKey().toEpochDay()) / (hi.getKey().toEpochDay() - lo.getKey().toEpochDay());
                points.add(Map.of("id", points.size() + 1, "nav", MarketBackend.round(lo.getValue() * Math.pow(hi.getValue() / lo.getValue(), t)), "tickerId", p.get("tickerId"), "date", d.toString()));
            }
            return points;
        });
    }

    /** A fund's seed with its factsheet seed's fields that it lacks. */
    static JsonObject factsheet(String id) {
        JsonObject f = fund(id), sheet = StandInServer.seed("fund_factsheets.json").getAsJsonObject().getAsJsonObject(id);
        if (sheet == null) throw new StandInServer.BadRequest("no factsheet for fund " + id);
        for (Map.Entry<String, JsonElement> e : f.entrySet()) sheet.add(e.getKey(), e.getValue());
        return sheet;
    }

    /** A share of the fund's assets in crores. */
    static double crores(JsonObject f, double percent) { return MarketBackend.round(f.get("assetSize").getAsDouble() * percent / 100); }

    /** The fund's stocks, or their sectors added up, largest first: name, share, value and (a stock's) ticker. */
    static List<Map<String, Object>> holdings(JsonObject f, boolean bySector) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> h : f.getAsJsonObject("holdings").entrySet()) {
            JsonObject st = MarketBackend.stock(h.getKey());
            String name = st.get(bySector ? "sector" : "commonName").getAsString();
            Map<String, Object> row = rows.computeIfAbsent(name, n -> new LinkedHashMap<>(Map.of("name", n, "allocation", 0.0)));
            row.put("allocation", MarketBackend.round((Double) row.get("allocation") + h.getValue().getAsDouble()));
            row.put("value", crores(f, (Double) row.get("allocation")));
            if (!bySector) row.put("tickerMasterId", st.get("tickerId").getAsString());
        }
        List<Map<String, Object>> all = new ArrayList<>(rows.values());
        all.sort((a, b) -> Double.compare((Double) b.get("allocation"), (Double) a.get("allocation")));
        return all;
    }

    /** The page the app asks for (limit rows, page pageNo), as pathPage reads it: the top five if it names none. */
    static Map<String, String> paging(Map<String, String> q) { return Map.of("pageNo", q.getOrDefault("pageNo", "0"), "pageSize", q.getOrDefault("limit", "5")); }

    static LocalDate weekdayBefore(LocalDate d) {
        do d = d.minusDays(1); while (d.getDayOfWeek().getValue() > 5);
        return d;
    }

    /** A fund's periods: its seed's return field, the period's name, its years and the index seed's past close for it. */
    private static final String[][] PERIODS = {{"year5Returns", "5Y", "5"}, {"year3Returns", "3Y", "3"}, {"year1Returns", "1Y", "1", "365"},
            {"month6Returns", "6M", "0.5", "182"}, {"month3Returns", "3M", "0.25", "91"}, {"month1Returns", "1M", "0.083", "30"}};

    static JsonObject benchmark() {
        return MarketBackend.indices().stream().filter(i -> i.get("homeIndices").getAsBoolean()).findFirst().orElseThrow();
    }

    /** The fund's volatility: its day's NAV move, annualised. */
    static double fundVolatility(JsonObject f) { return MarketBackend.round(Math.abs(f.get("percChangeInNav").getAsDouble()) * Math.sqrt(250)); }

    /** The risk the fund's seed names, else the band its volatility falls in. */
    static String fundRisk(JsonObject f) {
        if (f.has("risk")) return f.get("risk").getAsString();
        double v = fundVolatility(f);
        return v < 5 ? "Low" : v < 10 ? "Moderate" : v < 15 ? "Medium" : v < 25 ? "High" : "Extreme";
    }
}
