/* Stand-in for the portfolio endpoints (core and RMS): the user's portfolios, kept in the store and
 * changed by what the app sends; holdings, orders and reports computed from the store's trades. */
package com.quarilia.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class PortfolioBackend {
    private PortfolioBackend() {}

    /** Portfolios made here are numbered on from the highest id the seeds give a portfolio. */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(java.util.stream.Stream.of(
            StandInServer.seed("practice.json").getAsJsonObject().getAsJsonArray("portfolios"), StandInServer.seed("portfolios.json").getAsJsonArray(),
            StandInServer.seed("stocks.json").getAsJsonObject().getAsJsonArray("portfolios")).flatMap(a -> java.util.stream.StreamSupport.stream(a.spliterator(), false))
            .mapToInt(e -> e.getAsJsonObject().get(e.getAsJsonObject().has("id") ? "id" : "portfolioId").getAsInt()).max().orElse(100));

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> portfolios(StandInServer s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : s.store.all("portfolio")) {
            Map<String, Object> p = (Map<String, Object>) o;
            if (!Boolean.TRUE.equals(p.get("deleted"))) list.add(p);
        }
        return list;
    }

    static Map<String, Object> portfolio(StandInServer s, String id) {
        for (Map<String, Object> p : portfolios(s)) if (String.valueOf(p.get("id")).equals(id)) return p;
        throw new StandInServer.BadRequest("no portfolio " + id);
    }

    static void register(StandInServer s) {
        s.route("GET", "core", "api/v1/secured/user/{id}/portfolios", (call, p) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> pf : portfolios(s)) if (String.valueOf(pf.get("userId")).equals(p.get("id"))) mine.add(listed(s, pf));
            return mine;
        });
        s.route("POST", "core", "api/v1/secured/user/portfolios", (call, p) -> create(s, call.json()));
        // An order into a portfolio (a Genie collection's, PortfolioOrderRequest): its stocks join it at the last price.
        s.route("POST", "core", "api/v1/portfolios/order", (call, p) -> {
            JsonObject req = call.json();
            com.google.gson.JsonArray securities = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement e : req.getAsJsonArray("stocks")) {
                JsonObject o = new JsonObject();
                o.addProperty("ticker", e.getAsJsonObject().get("tickerId").getAsString()); o.addProperty("quantity", e.getAsJsonObject().get("Qty").getAsInt());
                securities.add(o);
            }
            bought(s, req.get("portfolioId").getAsString(), securities);
            return Map.of("id", req.get("portfolioId").getAsInt(), "message", "Order placed");
        });
        s.route("DELETE", "core", "api/v1/secured/portfolios/{portfolioId}", (call, p) -> {
            Map<String, Object> pf = portfolio(s, p.get("portfolioId"));
            if (Boolean.TRUE.equals(pf.get("primary"))) throw new StandInServer.BadRequest("The primary portfolio cannot be deleted");
            pf.put("deleted", true);
            return Map.of("message", "Portfolio " + pf.get("portfolioName") + " deleted");
        });
        s.route("PUT", "core", "api/v1/secured/portfolio/{portfolioId}/{userId}", (call, p) -> {
            Map<String, Object> chosen = portfolio(s, p.get("portfolioId"));
            for (Map<String, Object> pf : portfolios(s))
                if (String.valueOf(pf.get("userId")).equals(p.get("userId"))) pf.put("primary", pf == chosen);
            return chosen;
        });
            s.route("PUT", "core", "api/v1/secured/portfolios/{portfolioId}", (call, p) -> {
            Map<String, Object> pf = portfolio(s, p.get("portfolioId"));
            JsonObject req = call.json();
            if (req.has("portfolioName") && !req.get("portfolioName").isJsonNull()) {
                String name = req.get("portfolioName").getAsString();
                if (name.isBlank()) throw new StandInServer.BadRequest("portfolioName must not be blank");
                pf.put("portfolioName", name);
            }
            if (req.has("portfolioPublic") && !req.get("portfolioPublic").isJsonNull()) pf.put("portfolioPublic", req.get("portfolioPublic").getAsBoolean());
            return Map.of("message", "Portfolio " + pf.get("portfolioName") + " updated");
        });
        // A portfolio's summary, under the names PortfolioSummaryResponse.toEntity reads and the summary
        // screen shows them by: change = value (holdings, funds and cash), annualizedReturn = invested,
        // changePercentage = gain, cashInHand = the stocks' value, initialCashInHand = their day change.
        s.route("GET", "core", "api/v1/portfolios/{portfolioId}", (call, p) -> summary(s, p.get("portfolioId")));
        // SIPs: those placed on the portfolio (StocksBackend keeps them, numbered by their place), less the cancelled ones.
        s.route("GET", "mf-portfolio", "api/v2/sip/{portfolioId}", (call, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Object> all = s.store.all("sip");
            for (int i = 0; i < all.size(); i++) {
                JsonObject sip = (JsonObject) all.get(i);
                if (!sip.get("portfolioId").getAsString().equals(p.get("portfolioId")) || s.store.all("sipCancelled").contains(i + 1)) continue;
                java.time.LocalDate start = java.time.LocalDate.parse(sip.get("startDate").getAsString().substring(0, 10));
                long paid = start.isAfter(java.time.LocalDate.now()) ? 0 : java.time.temporal.ChronoUnit.MONTHS.between(start, java.time.LocalDate.now()) + 1;
                int tenure = sip.get("tenure").getAsInt();
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", i + 1); r.put("portfolioId", sip.get("portfolioId").getAsInt());
                r.put("tickerId", sip.get("tickerId").getAsString());
                r.put("schemeName", StocksBackend.fund(sip.get("tickerId").getAsString()).get("schemeName").getAsString());
                r.put("sipAmount", sip.get("sipAmount").getAsInt()); r.put("startDate", sip.get("startDate").getAsString());
                r.put("totalTenure", tenure); r.put("remainingTenure", Math.max(0, tenure - paid));
                r.put("reason", sip.has("reason") ? sip.get("reason").getAsString() : "");
                r.put("transactionDate", sip.has("transactionDate") ? sip.get("transactionDate").getAsString() : "");
                rows.add(r);
            }
            return rows;
        });
        s.route("DELETE", "mf-portfolio", "api/v2/sip/secured/{portfolioId}/{tickerId}/{id}", (call, p) -> {
            int id = Integer.parseInt(p.get("id"));
            List<Object> all = s.store.all("sip");
            if (id < 1 || id > all.size() || s.store.all("sipCancelled").contains(id)) throw new StandInServer.BadRequest("No active SIP " + id);
            JsonObject sip = (JsonObject) all.get(id - 1);
            if (!sip.get("portfolioId").getAsString().equals(p.get("portfolioId")) || !sip.get("tickerId").getAsString().equals(p.get("tickerId")))
                throw new StandInServer.BadRequest("SIP " + id + " is not of " + p.get("tickerId") + " in portfolio " + p.get("portfolioId"));
            s.store.add("sipCancelled", id);
            return Map.of("message", "SIP of " + sip.get("sipAmount").getAsInt() + " in " + p.get("tickerId") + " cancelled");
        });
        // Holdings: the stocks the portfolio was created with and those its orders bought since, valued at the seed's last prices.
        s.route("GET", "core", "api/v1/portfolioHolding/list/{portfolioId}", (call, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Holding h : held(s, p.get("portfolioId"))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("tickerId", h.ticker); r.put("displayName", h.info.get("displayName").getAsString());
                r.put("exchangeCode", h.info.get("exchangeCode").getAsString());
                r.put("quantity", String.valueOf(h.qty)); r.put("purchasePrice", h.price);
                r.put("ltp", h.ltp()); r.put("value", h.invested()); r.put("currentValue", h.current());
                r.put("netChange", h.current() - h.invested());
                r.put("percentChange", round((h.current() - h.invested()) / h.invested() * 100));
                rows.add(r);
            }
            return rows;
        });
        s.route("GET", "core", "api/v1/getPortfolioCalculations/{portfolioId}", (call, p) -> {
            List<Holding> hs = held(s, p.get("portfolioId"));
            double now = 0, before = 0;
            for (Holding h : hs) { now += h.current(); before += h.qty * h.info.get("sixMonthsAgo").getAsDouble(); }
            Map<String, Object> r = new LinkedHashMap<>();
            double six = before == 0 ? 0 : round((now - before) / before * 100);
            r.put("sixMonthReturn", six);
            r.put("annualisedReturn", round(((Math.pow(1 + six / 100, 2)) - 1) * 100));
            r.put("sixMonthReturnGraph", List.of(Map.of("period", "6M ago", "value", before), Map.of("period", "Now", "value", now)));
            // The other figures its VIEW MORE shows: the gain on what the holdings cost, the fall from their value at the stocks'
            // year highs to that at their lows, the day's move annualised, the six months' return a month, and return per volatility.
            double cost = 0, high = 0, low = 0, prev = 0;
            for (Holding h : hs) { cost += h.invested(); high += h.qty * h.info.get("yhigh").getAsDouble(); low += h.qty * h.info.get("ylow").getAsDouble(); prev += h.qty * h.info.get("prevClose").getAsDouble(); }
            double volatility = prev == 0 ? 0 : round(Math.abs(now - prev) / prev * 100 * Math.sqrt(250));
            r.put("oneYearReturn", cost == 0 ? 0 : round((now - cost) / cost * 100));
            r.put("maxDrawDown", high == 0 ? 0 : round((low - high) / high * 100));
            r.put("volatility", volatility);
            r.put("monthlyAverageReturn", round((Math.pow(1 + six / 100, 1 / 6.0) - 1) * 100));
            r.put("longTermSharpRatio", volatility == 0 ? 0 : round((Double) r.get("annualisedReturn") / volatility));
            return r;
        });
        // The summary's stocks and funds VIEW MORE: each counted from the portfolio's holdings and its orders kept.
        s.route("GET", "core", "api/v1/getPortfolioStockPerformance/{portfolioId}", (call, p) -> {
            String id = p.get("portfolioId"), yearAgo = java.time.LocalDate.now().minusYears(1).toString();
            List<Holding> hs = held(s, id);
            List<Double> gains = new ArrayList<>();
            double invested = 0, now = 0, dividends = 0; int recent = 0;
            for (Holding h : hs) {
                invested += h.invested(); now += h.current(); gains.add((h.current() - h.invested()) / h.invested() * 100);
                if (h.date.isEmpty() || h.date.compareTo(yearAgo) > 0) recent++;
                for (com.google.gson.JsonElement a : StandInServer.seed("market_corporate_actions.json").getAsJsonArray()) // the dividends its shares are due
                    if ("Dividend".equals(a.getAsJsonObject().get("type").getAsString()) && same(h.ticker, a.getAsJsonObject().get("tickerId").getAsString())) dividends += h.qty * a.getAsJsonObject().get("value").getAsDouble();
            }
            List<Map<String, Object>> done = orders(s, id).stream().filter(o -> "COMPLETED".equals(o.get("status"))).toList();
            String first = done.stream().map(o -> (String) o.get("created")).filter(d -> !d.isEmpty()).min(String::compareTo).orElse(java.time.LocalDate.now().toString());
            long months = java.time.temporal.ChronoUnit.MONTHS.between(java.time.LocalDate.parse(first.substring(0, 10)), java.time.LocalDate.now()) + 1;
            double traded = done.stream().mapToDouble(o -> Math.abs((Double) o.get("value"))).sum();
            Map<String, Object> r = performance(id, gains, recent);
            r.put("totalGainLossPercent", invested == 0 ? 0 : round((now - invested) / invested * 100));
            r.put("dayTradeRatio", done.isEmpty() ? 0 : round(done.stream().filter(o -> "INTRA_DAY".equals(o.get("product"))).count() * 100.0 / done.size()));
            r.put("avgTradePerMonth", round(done.size() / (double) months));
            r.put("dividendValue", round(dividends));
            r.put("transactionalExpenses", round(traded * StandInServer.seed("portfolio_market.json").getAsJsonObject().get("transactionChargePercent").getAsDouble() / 100));
            return r;
        });
        s.route("GET", "core", "api/v1/getPortfolioMutualFundPerformance/{portfolioId}", (call, p) -> {
            String id = p.get("portfolioId"), yearAgo = java.time.LocalDate.now().minusYears(1).toString();
            List<Double> gains = new ArrayList<>();
            MfPracticeBackend.held(s, id).forEach((t, h) -> { if (Math.round(h[0] * 1000) > 0) gains.add((h[0] * StocksBackend.fund(t).get("nav").getAsDouble() - h[1]) / h[1] * 100); });
            // bought since the portfolio was made, a year ago at most, or by its orders (dated today): held short term
            return performance(id, gains, String.valueOf(portfolio(s, id).get("lastUpdated")).compareTo(yearAgo) > 0 ? gains.size() : 0);
        });
        s.route("POST", "core", "api/v1/portfolioBubbleChartDataByUserId", (call, p) -> {
            JsonObject req = call.json();
            String type = req.get("bubbleChartType").getAsString();
            String key = switch (type) {
                case "SectoralAllocation" -> "sector";
                case "MarketCapStockAllocation", "MarketCapAllocation" -> "marketCap";
                case "PortfolioAllocation", "MutualFundSectorAllocation" -> null;
                default -> throw new StandInServer.BadRequest("unknown bubbleChartType " + type);
            };
            Map<String, Double> byGroup = new LinkedHashMap<>(); double total = 0;
            String id = req.get("portfolioId").getAsString();
            for (Holding h : held(s, id)) {
                if (!"MutualFundSectorAllocation".equals(type)) byGroup.merge(key == null ? "Stocks" : h.info.get(key).getAsString(), h.current(), Double::sum);
                total += h.current();
            }
            // Stocks against mutual funds (those it holds, at their NAV); a fund's sector is its category.
            for (Map.Entry<String, double[]> f : MfPracticeBackend.held(s, id).entrySet()) {
                double v = f.getValue()[0] * StocksBackend.fund(f.getKey()).get("nav").getAsDouble();
                if (key != null) continue;
                String group = "PortfolioAllocation".equals(type) ? "Mutual Funds" : StocksBackend.fund(f.getKey()).get("categoryName").getAsString();
                byGroup.merge(group, v, Double::sum); total += v;
            }
            if ("MutualFundSectorAllocation".equals(type)) total = byGroup.values().stream().mapToDouble(Double::doubleValue).sum();
            JsonObject colors = StandInServer.seed("portfolio_market.json").getAsJsonObject().getAsJsonObject("colors");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Double> e : byGroup.entrySet()) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("allocationType", e.getKey()); r.put("allocationValue", e.getValue());
                r.put("allocationPercentage", round(e.getValue() / total * 100)); r.put("totalValue", total);
                r.put("colorCode", colors.has(e.getKey()) ? colors.get(e.getKey()).getAsString() : "#607D8B");
                rows.add(r);
            }
            return rows;
        });
        // The value line of a portfolio (six months ago, now), each point with the value of the one it
        // is compared with (ChartDataMapper plots indexValue and comparisonIndex by date).
        s.route("POST", "core", "api/v2/getPortfolioLineGraph", (call, p) -> {
            JsonObject req = call.json();
            double[][] values = new double[2][2];
            String[] ids = {req.get("portfolioId").getAsString(), req.get("comparisonPortfolioId").getAsString()};
            for (int k = 0; k < 2; k++) {
                if (ids[k].equals("0")) continue;
                portfolio(s, ids[k]);
                for (Holding h : held(s, ids[k])) { values[k][0] += h.qty * h.info.get("sixMonthsAgo").getAsDouble(); values[k][1] += h.current(); }
            }
            String now = java.time.LocalDate.now() + " 15:30:00", then = java.time.LocalDate.now().minusMonths(6) + " 15:30:00";
            return List.of(Map.of("created", then, "indexValue", String.valueOf(values[0][0]), "comparisonIndex", String.valueOf(values[1][0])),
                    Map.of("created", now, "indexValue", String.valueOf(values[0][1]), "comparisonIndex", String.valueOf(values[1][1])));
        });
        // Net (intraday) positions: the trades dated today, less what was squared off, marked to the last price.
        s.route("GET", "mf-portfolio", "api/v2/netPosition/secured/{portfolioId}", (call, p) -> {
            double buy = 0, sell = 0, mtm = 0, booked = 0;
            for (Map<String, Object> n : positions(s, p.get("portfolioId"))) {
                buy += (Integer) n.get("buyQuantity") * (Double) n.get("buyAvgPrice"); sell += (Double) n.get("sellQuantity") * (Double) n.get("sellAvgPrice");
                mtm += (Double) n.get("mtm"); booked += (Double) n.get("bookedPL");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("bookedPL", round(booked)); r.put("mtm", round(mtm)); r.put("totalBuyAmount", buy); r.put("totalSellAmount", sell); r.put("totalTurnOver", buy + sell);
            return r;
        });
        s.route("GET", "mf-portfolio", "api/v2/netPosition/secured/stockSummary/{portfolioId}/{pageNo}/{pageSize}", (call, p) -> {
            List<Map<String, Object>> rows = positions(s, p.get("portfolioId"));
            int size = Integer.parseInt(p.get("pageSize")), page = Integer.parseInt(p.get("pageNo"));
            return rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size));
        });
        // Squaring off sells at most the position's net quantity at the price given.
        s.route("POST", "mf-portfolio", "api/v2/netPosition/secured/squareOff", (call, p) -> {
            JsonObject req = call.json();
            String id = req.get("portfolioId").getAsString(), ticker = req.get("tickerId").getAsString();
            int qty = req.get("quantity").getAsInt();
            double price = Double.parseDouble(req.get("price").getAsString().replace(",", ""));
            Map<String, Object> n = positions(s, id).stream().filter(x -> same(ticker, (String) x.get("tickerId")) && x.get("products").equals(req.get("product").getAsString())).findFirst()
                    .orElseThrow(() -> new StandInServer.BadRequest("No open position in " + ticker));
            if (qty <= 0 || qty > (Integer) n.get("netQuantity")) throw new StandInServer.BadRequest("You can square off at most " + n.get("netQuantity") + " " + ticker);
            if (price <= 0) throw new StandInServer.BadRequest("Enter a price");
            s.store.add("squareOff", req);
            return Map.of("message", "Squared off " + qty + " " + ticker + " at " + price);
        });
        // Orders: one buy order per stock the portfolio was created with; dated after today it is
        // still open (PENDING), else COMPLETED, which the app asks for and labels as TRADED. Paged by the path, newest first.
        s.route("GET", "mf-portfolio", "api/v2/order/secured/portfolio/{portfolioId}/{status}/{pageSize}/{pageNo}/order", (call, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>(), all = orders(s, p.get("portfolioId"));
            all.addAll(OroWealthBackend.importedOrders(s, p.get("portfolioId"))); // a live portfolio's imported funds
            for (Map<String, Object> o : all) {
                if ("COMPLETED".equals(o.get("status"))) o.put("status", "TRADED");
                if (p.get("status").equalsIgnoreCase("ALL") || p.get("status").equalsIgnoreCase((String) o.get("status"))) rows.add(o);
            }
            int size = Integer.parseInt(p.get("pageSize")), page = Integer.parseInt(p.get("pageNo"));
            return rows.subList(Math.min(rows.size(), page * size), Math.min(rows.size(), (page + 1) * size));
        });
        s.route("PUT", "mf-portfolio", "api/v2/order/secured/cancel-order/{id}", (call, p) -> {
            String[] key = p.get("id").split("-");
            for (Map<String, Object> o : orders(s, key[0]))
                if (o.get("id").equals(p.get("id"))) {
                    if (!"PENDING".equals(o.get("status"))) throw new StandInServer.BadRequest("Only a pending order can be cancelled");
                    s.store.add("cancelledOrder", p.get("id"));
                    return Map.of("message", "Order for " + o.get("stockName") + " cancelled");
                }
            throw new StandInServer.BadRequest("no order " + p.get("id"));
        });
        // A pending order's edit: its new limit price and quantity, while it still waits (it goes through once priced at the market).
        s.route("PUT", "mf-portfolio", "api/v2/rms/secured/user/{userId}/order/{id}", (call, p) -> {
            JsonObject req = call.json();
            String[] key = p.get("id").split("-");
            if (!String.valueOf(portfolio(s, key[0]).get("userId")).equals(p.get("userId"))) throw new StandInServer.BadRequest("not your order");
            Map<String, Object> o = orders(s, key[0]).stream().filter(x -> x.get("id").equals(p.get("id"))).findFirst()
                    .orElseThrow(() -> new StandInServer.BadRequest("no order " + p.get("id")));
            if (!"PENDING".equals(o.get("status"))) throw new StandInServer.BadRequest("Only a pending order can be modified");
            double price = req.get("limitPrice").getAsDouble();
            int qty = req.get("quantity").getAsInt(), i = Integer.parseInt(key[1]), made = holdings(s, key[0]).size();
            if (price <= 0 || qty <= 0) throw new StandInServer.BadRequest("Enter a price and a quantity");
            if (i < made) {
                @SuppressWarnings("unchecked")
                Map<String, Object> st = ((List<Map<String, Object>>) portfolio(s, key[0]).get("stocks")).get(i);
                st.put("price", price); st.put("qty", qty);
            } else {
                JsonObject placed = (JsonObject) s.store.all("stockOrder").get(i - made);
                placed.addProperty("price", price); placed.addProperty("quantity", qty);
            }
            return Map.of("message", "Order for " + o.get("stockName") + " modified: " + qty + " at " + price);
        });
        // Converting a net position between intraday and delivery: at most its net quantity.
        s.route("POST", "mf-portfolio", "api/v2/netPosition/convert", (call, p) -> {
            JsonObject req = call.json();
            String id = req.get("portfolioId").getAsString(), ticker = req.get("tickerId").getAsString(), to = req.get("products").getAsString();
            Map<String, Object> n = positions(s, id).stream().filter(x -> same(ticker, (String) x.get("tickerId")) && !to.equals(x.get("products"))).findFirst()
                    .orElseThrow(() -> new StandInServer.BadRequest("No open position in " + ticker));
            int qty = req.get("quantity").getAsInt();
            if (qty <= 0 || qty > (Integer) n.get("netQuantity")) throw new StandInServer.BadRequest("You can convert at most " + n.get("netQuantity") + " " + ticker);
            s.store.add("positionConvert", req);
            return Map.of("message", "Converted " + qty + " " + ticker + " to " + ("INTRA_DAY".equals(to) ? "intraday" : "delivery"));
        });
        // Ledger: the starting cash, then a debit for every completed buy from..to (dates as sent).
        s.route("GET", "mf-portfolio", "api/v2/reports/ledger", (call, p) -> {
            String id = call.query.get("portfolioId"), from = call.query.getOrDefault("from", ""), to = call.query.getOrDefault("to", "");
            double balance = Double.parseDouble((String) portfolio(s, id).get("initialCashInHand"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("openingBalance", balance);
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> orders = orders(s, id);
            java.util.Collections.reverse(orders);
            for (Map<String, Object> o : orders) {
                String date = (String) o.get("created");
                if (!"COMPLETED".equals(o.get("status")) || (!from.isEmpty() && date.compareTo(from) < 0) || (!to.isEmpty() && date.compareTo(to) > 0)) continue;
                balance -= (Double) o.get("value");
                rows.add(Map.of("date", date, "narration", "Bought " + o.get("quantity") + " " + o.get("tickerId"), "debitCredit", -(Double) o.get("value"), "closingBalance", balance));
            }
            r.put("ledgerDataReports", rows);
            return r;
        });
        // P&L: each completed buy from..to, valued at the last price (its gain not yet booked).
        s.route("GET", "mf-portfolio", "api/v2/reports/p&lReport", (call, p) -> {
            String id = call.query.get("portfolioId"), from = call.query.getOrDefault("from", ""), to = call.query.getOrDefault("to", "");
            double buy = 0, gain = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Holding h : held(s, id)) {
                if (h.date.compareTo(java.time.LocalDate.now().toString()) > 0 || (!from.isEmpty() && h.date.compareTo(from) < 0) || (!to.isEmpty() && h.date.compareTo(to) > 0)) continue;
                buy += h.invested(); gain += h.current() - h.invested();
                rows.add(Map.of("name", h.info.get("displayName").getAsString(), "quantity", String.valueOf(h.qty), "buyRate", h.price, "buyValue", h.invested(),
                        "sellRate", h.ltp(), "sellValue", h.current(), "gainLossValue", h.current() - h.invested(), "gainLossPercentage", round((h.current() - h.invested()) / h.invested() * 100)));
            }
            return Map.of("totalGainLoss", gain, "percentageGainLoss", buy == 0 ? 0 : round(gain / buy * 100), "profitLossReports", rows);
        });
        // A report's download (ledger, P&L, transactions): a file's bytes, here a header row.
        s.route("GET", "mf-portfolio", "api/v2/reports/{report}/download", (call, p) -> new Reply(Map.of("Content-Type", "text/csv"), "Date,Name,Value\n"));
        // Transactions: the portfolio's completed stock orders and its fund orders, newest first, dated from..to (as sent)
        // or else in the last months or years asked, of the side (Buy, Sell) and kind (equity, mf) asked; paged.
        s.route("GET", "mf-portfolio", "api/v2/reports/transaction", (call, p) -> {
            Map<String, String> q = call.query;
            String id = q.get("portfolioId"), side = q.getOrDefault("buySell", "All"), kind = q.getOrDefault("stockMf", "All"), from = q.getOrDefault("from", ""), to = q.getOrDefault("to", "");
            if (from.isEmpty() || to.isEmpty()) {
                int n = Integer.parseInt(q.getOrDefault("value", "6"));
                java.time.LocalDate now = java.time.LocalDate.now();
                from = ("year".equals(q.get("monthYear")) ? now.minusYears(n) : now.minusMonths(n)).toString(); to = now.toString();
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : orders(s, id)) // stocks
                if ("COMPLETED".equals(o.get("status")))
                    rows.add(Map.of("buySell", o.get("buySell"), "created", o.get("created"), "exchangeCode", o.get("exchangeCode"), "name", o.get("stockName"), "price", o.get("tradePrice"),
                            "quantity", o.get("quantity"), "tickerId", o.get("tickerId"), "value", Math.abs((Double) o.get("value"))));
            for (Object e : s.store.all("practiceFundOrder")) { // funds
                JsonObject o = (JsonObject) e;
                if (!o.get("portfolioId").getAsString().equals(id)) continue;
                double units = Math.abs(o.get("units").getAsDouble()), value = Math.abs(o.get("value").getAsDouble());
                rows.add(Map.of("buySell", o.get("buySell").getAsString(), "created", o.get("created").getAsString(), "exchangeCode", "", "name", StocksBackend.fund(o.get("tickerId").getAsString()).get("schemeName").getAsString(),
                        "price", round(value / units), "quantity", String.valueOf(Math.round(units * 1000) / 1000.0), "tickerId", o.get("tickerId").getAsString(), "value", value));
            }
            List<Map<String, Object>> picked = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                String date = (String) r.get("created");
                boolean fund = "".equals(r.get("exchangeCode"));
                if (date.isEmpty() || date.compareTo(from) < 0 || date.compareTo(to) > 0 || (!"All".equals(side) && !side.equalsIgnoreCase((String) r.get("buySell")))
                        || ("equity".equals(kind) && fund) || ("mf".equals(kind) && !fund)) continue;
                Map<String, Object> t = new LinkedHashMap<>(r);
                t.put("date", date); t.put("transactionDate", date + "T00:00:00");
                picked.add(t);
            }
            picked.sort((a, b) -> ((String) b.get("created")).compareTo((String) a.get("created")));
            int size = Integer.parseInt(q.getOrDefault("pageSize", "20")), page = Integer.parseInt(q.getOrDefault("pageNo", "0"));
            return picked.subList(Math.min(picked.size(), page * size), Math.min(picked.size(), (page + 1) * size));
        });
        // A holding's passbook: its completed orders, oldest first, each with its price, signed quantity and value.
        s.route("GET", "core", "api/v2/passbook/{portfolioId}/{tickerId}", (call, p) -> {
            List<Map<String, Object>> all = orders(s, p.get("portfolioId")), rows = new ArrayList<>();
            java.util.Collections.reverse(all);
            for (Map<String, Object> o : all) {
                if (!"COMPLETED".equals(o.get("status")) || !same(p.get("tickerId"), (String) o.get("tickerId"))) continue;
                int qty = Integer.parseInt((String) o.get("quantity"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("created", o.get("created")); r.put("portfolioId", o.get("portfolioId")); r.put("rate", o.get("tradePrice"));
                r.put("reason", o.get("buySell")); r.put("remainingQuantity", (double) ("SELL".equals(o.get("buySell")) ? -qty : qty));
                r.put("value", o.get("value")); r.put("tickerId", o.get("tickerId"));
                rows.add(r);
            }
            return rows;
        });
        s.route("POST", "core", "api/v2/userNotification/secured/addStockToAlert", (call, p) -> {
            JsonObject req = call.json();
            if (!req.has("portfolioId")) return tickerAlert(s, req);
            Map<String, Object> pf = portfolio(s, req.get("portfolioId").getAsString());
            JsonObject d = req.getAsJsonObject("notificationDetails");
            String change = d.get("changeType").getAsString();
            String value = d.get("changeInValue").getAsString(), percent = d.get("percentageChangeInValue").getAsString();
            double v = value.isBlank() ? 0 : Math.abs(Double.parseDouble(value)), pc = percent.isBlank() ? 0 : Math.abs(Double.parseDouble(percent));
            if (v == 0 && pc == 0) throw new StandInServer.BadRequest("Enter a value or a percentage");
            if (!change.equals("ABOVE") && !change.equals("BELOW")) throw new StandInServer.BadRequest("unknown changeType " + change);
            s.store.add("portfolioAlert", req.toString());
            return Map.of("message", "Alert set on " + pf.get("portfolioName") + ": " + change.toLowerCase() + " " + (v > 0 ? String.valueOf(v) : pc + "%"));
        });
        // CSV import: rows "tickerId,Qty,Price" read from the uploaded file, matched to the seed.
        s.route("POST", "core", "api/v1/csv/upload", (call, p) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String line : call.body.split("\r?\n")) {
                String[] f = line.trim().split(",");
                JsonObject info = f.length == 3 ? MarketBackend.stock(f[0].trim()) : null;
                if (info == null) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", f[0].trim()); r.put("nseCode", f[0].trim()); r.put("commonName", info.get("displayName").getAsString());
                r.put("Qty", Integer.parseInt(f[1].trim())); r.put("Price", Double.parseDouble(f[2].trim()));
                r.put("gicsName", f[0].trim()); // the app takes the ticker from gicsName (mapUploadCsv: industry > exchange > code)
                rows.add(r);
            }
            if (rows.isEmpty()) throw new StandInServer.BadRequest("No known stocks in the file");
            return rows;
        });
        s.route("GET", "core", "api/v1/prirovia/secured/createConnectTransactionId/{userId}", (call, p) -> {
            String id = "CONNECT-" + p.get("userId") + "-" + (s.store.all("connectTxn").size() + 1);
            s.store.add("connectTxn", id);
            GatewayBackend.open(s, id, "CONNECT", null);
            return Map.of("transactionId", id, "message", "created", "expiryAt", java.time.Instant.now().plusSeconds(600).toString());
        });
        // Multi-flow: each chosen live portfolio's stocks and funds, each with the share of the portfolio's
        // allocation its current value is of the portfolio's (stocks and funds).
        s.route("PUT", "core", "api/v1/portfolio/getData", (call, p) -> {
            List<Map<String, Object>> stocksOut = new ArrayList<>(), fundsOut = new ArrayList<>();
            int total = 0;
            for (com.google.gson.JsonElement e : call.json().getAsJsonArray("genieMultiFlowPortfolioDtoList")) {
                JsonObject item = e.getAsJsonObject(); int alloc = item.get("allocation").getAsInt(); total += alloc;
                List<Holding> hs = held(s, item.get("portfolioId").getAsString());
                Map<String, double[]> funds = MfPracticeBackend.held(s, item.get("portfolioId").getAsString());
                funds.values().removeIf(h -> Math.round(h[0] * 1000) <= 0);
                double value = hs.stream().mapToDouble(Holding::current).sum()
                        + funds.entrySet().stream().mapToDouble(f -> f.getValue()[0] * StocksBackend.fund(f.getKey()).get("nav").getAsDouble()).sum();
                for (Map.Entry<String, double[]> f : funds.entrySet()) {
                    JsonObject mf = StocksBackend.fund(f.getKey());
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", f.getKey()); r.put("mutualFundId", f.getKey()); r.put("fundName", mf.get("schemeName").getAsString());
                    r.put("fundType", mf.get("categoryName").getAsString()); r.put("mfCategoryName", mf.get("subCategoryName").getAsString());
                    r.put("price", mf.get("nav").getAsString()); r.put("netChange", mf.get("changeInNav").getAsString());
                    r.put("changePercentage", mf.get("percChangeInNav").getAsString()); r.put("volatilityRisk", mf.get("risk").getAsString());
                    r.put("minimumInvestmentAmount", mf.get("minLumpsum").getAsString()); r.put("amficode", mf.get("amficode").getAsString());
                    r.put("currentAllocation", String.valueOf(round(f.getValue()[0] * mf.get("nav").getAsDouble() / value * alloc)));
                    fundsOut.add(r);
                }
                for (Holding h : hs) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("tickerId", h.ticker); r.put("scriptName", h.info.get("displayName").getAsString());
                    r.put("price", String.valueOf(h.ltp())); r.put("industryName", h.info.get("sector").getAsString());
                    r.put("currentAllocation", String.valueOf(round(h.current() / value * alloc)));
                    stocksOut.add(r);
                }
            }
            if (total != 100) throw new StandInServer.BadRequest("Allocations must add up to 100");
            return Map.of("stocks", stocksOut, "mutualFunds", fundsOut);
        });
        // Tracking outside funds: a statement PDF (part userdetailedcas) with its password, kept for the OroWealth account.
        s.route("POST", "ios", "v2/uploadPdf", (call, p) -> {
            java.util.regex.Matcher pdf = java.util.regex.Pattern.compile("name=\"userdetailedcas\"; filename=\"([^\"]+\\.pdf)\"").matcher(call.body);
            java.util.regex.Matcher pw = java.util.regex.Pattern.compile("name=\"password\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)").matcher(call.body);
            if (!s.store.all("oroToken").contains(call.query.get("accessToken"))) throw new StandInServer.Unauthorized("Sign in to OroWealth first");
            if (!pdf.find()) return Map.of("success", false, "err", "Please upload the statement PDF");
            if (!pw.find() || pw.group(1).isBlank()) return Map.of("success", false, "err", "The statement's password is required");
            s.store.add("statement", call.query.get("accessToken") + " " + pdf.group(1));
            return Map.of("success", true, "msg", "Statement " + pdf.group(1) + " uploaded; your funds will appear shortly");
        });
    }

    /** A portfolio made for the user of [req] (CreatePortfolioRequest's fields), kept with the others. */
    static Map<String, Object> create(StandInServer s, JsonObject req) {
        String name = req.has("portfolioName") ? req.get("portfolioName").getAsString() : "";
        if (name.isBlank()) throw new StandInServer.BadRequest("portfolioName is required");
        int userId = req.get("userId").getAsInt();
        for (Map<String, Object> pf : portfolios(s))
            if (pf.get("userId").equals(userId) && name.equalsIgnoreCase((String) pf.get("portfolioName")))
                throw new StandInServer.BadRequest("Portfolio name already exists");
        Map<String, Object> pf = new LinkedHashMap<>();
        pf.put("id", NEXT_ID.incrementAndGet());
        pf.put("userId", userId);
        pf.put("portfolioName", name);
        pf.put("cashInHand", req.has("cashInHand") && !req.get("cashInHand").getAsString().isBlank() ? req.get("cashInHand").getAsString() : "0"); // none sent: no cash
        pf.put("initialCashInHand", pf.get("cashInHand"));
        pf.put("currentGamingMode", req.has("currentGamingMode") && req.get("currentGamingMode").getAsBoolean());
        pf.put("portfolioTypeId", req.has("portfolioTypeId") ? req.get("portfolioTypeId").getAsInt() : 0);
        pf.put("portfolioTypeEnum", req.has("portfolioTypeEnum") ? req.get("portfolioTypeEnum").getAsString() : "");
        pf.put("primary", portfolios(s).stream().noneMatch(o -> o.get("userId").equals(userId) && !o.containsKey("gameId"))); // a playfolio (PlayBackend) is no first portfolio
        pf.put("portfolioPublic", false);
        pf.put("lastUpdated", java.time.LocalDateTime.now().withNano(0).toString());
        List<Map<String, Object>> stocks = new ArrayList<>();
        if (req.has("stocks") && req.get("stocks").isJsonArray())
            for (com.google.gson.JsonElement e : req.getAsJsonArray("stocks")) {
                JsonObject st = e.getAsJsonObject();
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("tickerId", st.get("tickerId").getAsString()); h.put("qty", st.get("Qty").getAsInt());
                h.put("price", Double.parseDouble(st.get("Price").getAsString()));
                String day = st.has("transactionDate") ? st.get("transactionDate").getAsString() : "";
                h.put("date", day.substring(0, Math.min(10, day.length()))); // its day ("2026-12-16T00:00:00" an import's): compared with days as text
                stocks.add(h);
            }
        pf.put("stocks", stocks);
        List<Map<String, Object>> funds = new ArrayList<>(); // its funds: fund id, units (none given: bought by the amount, Price, at the NAV), price
        if (req.has("mutual_funds") && req.get("mutual_funds").isJsonArray())
            for (com.google.gson.JsonElement e : req.getAsJsonArray("mutual_funds")) {
                JsonObject f = e.getAsJsonObject();
                String id = f.get("mutualFundsId").getAsString(), qty = f.has("Qty") ? f.get("Qty").getAsString() : "", price = f.has("Price") ? f.get("Price").getAsString() : "";
                double amount = price.isBlank() ? 0.0 : Double.parseDouble(price), nav = qty.isBlank() ? StocksBackend.fund(id).get("nav").getAsDouble() : 0.0;
                funds.add(Map.of("tickerId", id, "units", qty.isBlank() ? amount / nav : Double.parseDouble(qty), "price", qty.isBlank() ? nav : amount));
            }
        pf.put("mutualFunds", funds);
        s.store.add("portfolio", pf);
        return pf;
    }

    /** A stock alert (price, 52-week, volume) or a fund's NAV alert: kept when its ticker is known and it names a level. */
    static Object tickerAlert(StandInServer s, JsonObject req) {
        String ticker = req.get("tickerId").getAsString();
        JsonObject d = req.getAsJsonObject("notificationDetails");
        if (d.has("navValue")) {
            String name = StocksBackend.fund(ticker).get("schemeName").getAsString(), nav = d.get("navValue").getAsString().replace(",", "");
            if (nav.isBlank() || Double.parseDouble(nav) <= 0) throw new StandInServer.BadRequest("Enter a NAV");
            s.store.add("fundAlert", req.toString());
            return Map.of("message", "Alert set on " + name + ": NAV " + d.get("changeType").getAsString().toLowerCase() + " " + nav);
        }
        StocksBackend.quote(ticker, req.has("exchangeType") && !req.get("exchangeType").getAsString().isBlank() ? req.get("exchangeType").getAsString() : "NSE");
        boolean any = false;
        for (Map.Entry<String, com.google.gson.JsonElement> e : d.entrySet()) any |= !e.getValue().isJsonNull() && !e.getValue().getAsString().isBlank();
        if (!any) throw new StandInServer.BadRequest("Choose an alert");
        s.store.add("stockAlert", req.toString());
        return Map.of("message", "Alert set on " + ticker);
    }

    static List<Map<String, Object>> orders(StandInServer s, String portfolioId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Holding> hs = holdings(s, portfolioId);
        String today = java.time.LocalDate.now().toString();
        for (int i = hs.size() - 1; i >= 0; i--) {
            Holding h = hs.get(i);
            Map<String, Object> o = new LinkedHashMap<>();
            String id = portfolioId + "-" + i;
            o.put("id", id); o.put("portfolioId", Integer.parseInt(portfolioId)); o.put("tickerId", h.ticker);
            o.put("stockName", h.info.get("displayName").getAsString()); o.put("exchangeCode", h.info.get("exchangeCode").getAsString());
            o.put("buySell", "BUY"); o.put("instrumentType", "EQUITY"); o.put("orderType", "LIMIT"); o.put("product", "DELIVERY");
            o.put("quantity", String.valueOf(h.qty)); o.put("limitPrice", h.price); o.put("tradePrice", h.price); o.put("ltp", String.valueOf(h.ltp()));
            o.put("value", h.invested()); o.put("created", h.date);
            o.put("status", s.store.all("cancelledOrder").contains(id) ? "CANCELLED" : h.date.compareTo(today) > 0 ? "PENDING" : "COMPLETED");
            rows.add(o);
        }
        // Before them, newest first, the stock orders placed on it in the app (StocksBackend keeps them):
        // a limit order priced away from the last price (a buy below it, a sell above it) waits as PENDING.
        List<Object> placed = s.store.all("stockOrder");
        for (int k = 0; k < placed.size(); k++) {
            JsonObject po = (JsonObject) placed.get(k);
            if (!po.get("portfolioId").getAsString().equals(portfolioId)) continue;
            String ticker = po.get("tickerId").getAsString(), exchange = po.get("exchangeCode").getAsString(), side = po.get("buySell").getAsString();
            JsonObject q = StocksBackend.quote(ticker, exchange);
            double price = po.get("price").getAsDouble(), ltp = Double.parseDouble(q.get("price").getAsString());
            int qty = po.get("quantity").getAsInt();
            Map<String, Object> o = new LinkedHashMap<>();
            String id = portfolioId + "-" + (hs.size() + k);
            o.put("id", id); o.put("portfolioId", Integer.parseInt(portfolioId)); o.put("tickerId", ticker);
            o.put("stockName", q.get("displayName").getAsString()); o.put("exchangeCode", exchange);
            String product = po.has("products") && po.get("products").getAsString().toUpperCase().replace("_", "").equals("INTRADAY") ? "INTRA_DAY" : "DELIVERY";
            o.put("buySell", side); o.put("instrumentType", "EQUITY"); o.put("orderType", po.get("orderType").getAsString()); o.put("product", product);
            o.put("quantity", String.valueOf(qty)); o.put("limitPrice", price); o.put("tradePrice", price); o.put("ltp", String.valueOf(ltp));
            o.put("value", "SELL".equals(side) ? -qty * price : qty * price); o.put("created", today);
            boolean waits = "LIMIT".equals(po.get("orderType").getAsString()) && ("SELL".equals(side) ? price > ltp : price < ltp);
            o.put("status", s.store.all("cancelledOrder").contains(id) ? "CANCELLED" : waits ? "PENDING" : "COMPLETED");
            rows.add(0, o);
        }
        return rows;
    }

    /** Today's position in each stock and product traded today: the portfolio's buys dated today and the orders placed in the app
     *  that went through (oldest first), less what was sold or squared off (kept by the square-off route); a convert moves
     *  its quantity, at the buy average, to the stock's position in the other product. */
    static List<Map<String, Object>> positions(StandInServer s, String portfolioId) {
        Map<String, Map<String, Object>> byTicker = new LinkedHashMap<>();
        List<Map<String, Object>> traded = orders(s, portfolioId);
        for (int i = traded.size() - 1; i >= 0; i--) {
            Map<String, Object> o = traded.get(i);
            if (!java.time.LocalDate.now().toString().equals(o.get("created")) || !"COMPLETED".equals(o.get("status"))) continue;
            String t = (String) o.get("tickerId"), side = "SELL".equals(o.get("buySell")) ? "sold" : "buy";
            Map<String, Object> n = byTicker.computeIfAbsent(stockOf(t) + " " + o.get("product"), k -> new LinkedHashMap<>(Map.of("stockName", o.get("stockName"), "stock", t, "tickerId", t,
                    "exchangeCode", o.get("exchangeCode"), "products", o.get("product"), "ltp", Double.parseDouble((String) o.get("ltp")),
                    "buyQuantity", 0, "buyValue", 0.0, "soldQuantity", 0, "soldValue", 0.0)));
            int qty = Integer.parseInt((String) o.get("quantity"));
            n.put(side + "Quantity", (Integer) n.get(side + "Quantity") + qty); n.put(side + "Value", (Double) n.get(side + "Value") + qty * (Double) o.get("tradePrice"));
        }
        for (Object o : s.store.all("positionConvert")) {
            JsonObject c = (JsonObject) o;
            String t = c.get("tickerId").getAsString(), to = c.get("products").getAsString();
            Map<String, Object> from = byTicker.get(stockOf(t) + " " + ("INTRA_DAY".equals(to) ? "DELIVERY" : "INTRA_DAY"));
            if (from == null || !c.get("portfolioId").getAsString().equals(portfolioId)) continue;
            Map<String, Object> into = byTicker.computeIfAbsent(stockOf(t) + " " + to, k -> new LinkedHashMap<>(from));
            if (!to.equals(into.put("products", to))) into.putAll(Map.of("buyQuantity", 0, "buyValue", 0.0, "soldQuantity", 0, "soldValue", 0.0));
            int qty = c.get("quantity").getAsInt(); double value = qty * (Double) from.get("buyValue") / (Integer) from.get("buyQuantity");
            from.put("buyQuantity", (Integer) from.get("buyQuantity") - qty); from.put("buyValue", (Double) from.get("buyValue") - value);
            into.put("buyQuantity", (Integer) into.get("buyQuantity") + qty); into.put("buyValue", (Double) into.get("buyValue") + value);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : byTicker.values()) {
            int sold = (Integer) n.remove("soldQuantity"); double sellValue = (Double) n.remove("soldValue");
            for (Object o : s.store.all("squareOff")) {
                JsonObject q = (JsonObject) o;
                if (!q.get("portfolioId").getAsString().equals(portfolioId) || !same(q.get("tickerId").getAsString(), (String) n.get("tickerId")) || !q.get("product").getAsString().equals(n.get("products"))) continue;
                sold += q.get("quantity").getAsInt(); sellValue += q.get("quantity").getAsInt() * Double.parseDouble(q.get("price").getAsString().replace(",", ""));
            }
            if ((Integer) n.get("buyQuantity") == 0 && sold == 0) continue; // all of it converted
            int bought = (Integer) n.get("buyQuantity"), net = bought - sold;
            double buyValue = (Double) n.remove("buyValue"), buyAvg = bought == 0 ? 0 : round(buyValue / bought), sellAvg = sold == 0 ? 0 : round(sellValue / sold), ltp = (Double) n.get("ltp");
            n.put("netQuantity", net); n.put("netAvgPrice", buyAvg); n.put("netValue", round(net * ltp)); n.put("mtm", round(net * (ltp - buyAvg)));
            n.put("bookedPL", round(sold * (sellAvg - buyAvg))); n.put("sellQuantity", (double) sold); n.put("buyAvgPrice", buyAvg); n.put("sellAvgPrice", sellAvg);
            rows.add(n);
        }
        return rows;
    }

    /** Cash in hand: the starting cash less its completed orders (the buys it was made with and the app's orders; sells add back),
     *  the funds it was made with and its fund orders. */
    static double cash(StandInServer s, String portfolioId) {
        double cash = Double.parseDouble((String) portfolio(s, portfolioId).get("initialCashInHand"));
        for (Map<String, Object> o : orders(s, portfolioId)) if ("COMPLETED".equals(o.get("status"))) cash -= (Double) o.get("value");
        for (Object f : (List<?>) portfolio(s, portfolioId).getOrDefault("mutualFunds", List.of())) cash -= (Double) ((Map<?, ?>) f).get("units") * (Double) ((Map<?, ?>) f).get("price");
        for (Object o : s.store.all("practiceFundOrder")) if (((JsonObject) o).get("portfolioId").getAsString().equals(portfolioId)) cash -= ((JsonObject) o).get("value").getAsDouble();
        return cash;
    }

    static Map<String, Object> summary(StandInServer s, String id) {
        Map<String, Object> pf = portfolio(s, id);
        List<Holding> hs = held(s, id);
        double invested = 0, stocks = 0, day = 0, cash = cash(s, id);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Holding h : hs) {
            invested += h.invested(); stocks += h.current(); day += h.qty * (h.ltp() - h.info.get("prevClose").getAsDouble());
            rows.add(Map.of("displayName", h.info.get("displayName").getAsString(), "tickerId", h.ticker,
                    "netChange", round(h.current() - h.invested()), "percentChange", round((h.current() - h.invested()) / h.invested() * 100)));
        }
        rows.sort((a, b) -> Double.compare((Double) b.get("percentChange"), (Double) a.get("percentChange")));
        double value = stocks + cash + MfPracticeBackend.held(s, id).entrySet().stream().mapToDouble(f -> f.getValue()[0] * StocksBackend.fund(f.getKey()).get("nav").getAsDouble()).sum();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", pf.get("id")); r.put("userId", pf.get("userId")); r.put("portfolioName", pf.get("portfolioName"));
        r.put("portfolioPublic", pf.get("portfolioPublic")); r.put("primary", pf.get("primary")); r.put("portfolioTypeId", pf.get("portfolioTypeId"));
        r.put("lastUpdated", pf.get("lastUpdated")); r.put("value", value);
        r.put("change", value); r.put("annualizedReturn", invested); r.put("changePercentage", round(stocks - invested));
        r.put("cashInHand", stocks); r.put("initialCashInHand", round(day));
        r.put("cash", Map.of("cashInHand", cash, "cashAllocation", value == 0 ? 0 : round(cash / value * 100)));
        r.put("topGainers", rows.stream().filter(x -> (Double) x.get("netChange") > 0).limit(3).toList());
        List<Map<String, Object>> losers = new ArrayList<>(rows.stream().filter(x -> (Double) x.get("netChange") < 0).toList());
        java.util.Collections.reverse(losers);
        r.put("topLosers", losers.stream().limit(3).toList());
        r.put("mfTopGainers", List.of()); r.put("mfTopLosers", List.of());
        return r;
    }

    /** A portfolio the user made as its lists show it: with the value and returns (gain on what is invested, in %) that its summary counts. */
    static Map<String, Object> listed(StandInServer s, Map<String, Object> pf) {
        Map<String, Object> r = new LinkedHashMap<>(pf), sum = summary(s, String.valueOf(pf.get("id")));
        double invested = (Double) sum.get("annualizedReturn");
        r.put("value", sum.get("value")); r.put("returns", invested == 0 ? 0.0 : round((Double) sum.get("changePercentage") / invested * 100));
        return r;
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    /** The performance of holdings with these gains (in %), [recent] of them held under a year: its hit ratio, average win and loss. */
    static Map<String, Object> performance(String id, List<Double> gains, int recent) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("portfolioId", Integer.parseInt(id));
        r.put("shortTermRatio", gains.isEmpty() ? 0 : round(recent * 100.0 / gains.size()));
        r.put("hitRatio", gains.isEmpty() ? 0 : round(gains.stream().filter(g -> g > 0).count() * 100.0 / gains.size()));
        r.put("avgWinPercent", round(gains.stream().filter(g -> g > 0).mapToDouble(g -> g).average().orElse(0)));
        r.put("avgLossPercent", round(gains.stream().filter(g -> g < 0).mapToDouble(g -> g).average().orElse(0)));
        return r;
    }

    private static final Map<String, String> STOCK_OF = java.util.Collections.synchronizedMap(new java.util.HashMap<>());

    /** The one stock of the market seed that a name (its ticker or NSE code) names, by its ticker; an unknown name as it is.
     *  Looked up in the seed once a name: the holdings and orders compare names in loops. */
    static String stockOf(String name) {
        return STOCK_OF.computeIfAbsent(name, n -> { JsonObject st = MarketBackend.stock(n); return st == null ? n : st.get("tickerId").getAsString(); });
    }

    static boolean same(String a, String b) { return stockOf(a).equals(stockOf(b)); }

    /** One stock of a portfolio, as it was sent when the portfolio was created. */
    static final class Holding {
        String ticker, date; int qty; double price; JsonObject info;
        double ltp() { return info.get("ltp").getAsDouble(); }
        double invested() { return qty * price; }
        double current() { return qty * ltp(); }
    }

    @SuppressWarnings("unchecked")
    static List<Holding> holdings(StandInServer s, String portfolioId) {
        List<Holding> list = new ArrayList<>();
        for (Map<String, Object> st : (List<Map<String, Object>>) portfolio(s, portfolioId).getOrDefault("stocks", List.of())) {
            Holding h = new Holding();
            h.ticker = (String) st.get("tickerId"); h.qty = (Integer) st.get("qty"); h.price = (Double) st.get("price");
            h.date = (String) st.get("date"); h.info = MarketBackend.stock(h.ticker);
            if (h.info == null) throw new StandInServer.BadRequest("unknown stock " + h.ticker);
            list.add(h);
        }
        return list;
    }

    /** What a portfolio holds: the stocks it was created with, then the shares its orders placed in the app that went
     *  through bought (at their average price) or sold. */
    static List<Holding> held(StandInServer s, String portfolioId) {
        List<Holding> list = holdings(s, portfolioId);
        int made = list.size();
        List<Map<String, Object>> traded = orders(s, portfolioId);
        for (int i = traded.size() - 1; i >= 0; i--) {   // oldest first
            Map<String, Object> o = traded.get(i);
            if (Integer.parseInt(((String) o.get("id")).split("-")[1]) < made || !"COMPLETED".equals(o.get("status"))) continue;
            String t = (String) o.get("tickerId");
            int qty = Integer.parseInt((String) o.get("quantity")) * ("SELL".equals(o.get("buySell")) ? -1 : 1);
            Holding h = list.stream().filter(x -> same(x.ticker, t)).findFirst().orElse(null);
            if (h == null) { h = new Holding(); h.ticker = t; h.date = (String) o.get("created"); h.info = MarketBackend.stock(t); list.add(h); }
            if (qty > 0) h.price = (h.qty * h.price + qty * (Double) o.get("tradePrice")) / (h.qty + qty);
            h.qty += qty;
        }
        list.removeIf(h -> h.qty <= 0);
        return list;
    }

    /** A completed broker order's shares (gateway securities: ticker, quantity) join the portfolio at the last price. */
    static void bought(StandInServer s, String portfolioId, com.google.gson.JsonArray securities) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> stocks = (List<Map<String, Object>>) portfolio(s, portfolioId).get("stocks");
        for (com.google.gson.JsonElement e : securities) {
            String ticker = e.getAsJsonObject().get("ticker").getAsString();
            int qty = e.getAsJsonObject().get("quantity").getAsInt();
            JsonObject market = MarketBackend.stock(ticker);
            if (market == null) continue; // a security the market seed doesn't price isn't held here
            double price = market.get("price").getAsDouble();
            Map<String, Object> h = stocks.stream().filter(x -> same(ticker, (String) x.get("tickerId"))).findFirst().orElse(null);
            if (h == null) {
                h = new LinkedHashMap<>(); h.put("tickerId", ticker); h.put("qty", 0); h.put("price", 0.0);
                h.put("date", java.time.LocalDate.now().toString()); stocks.add(h);
            }
            int held = (Integer) h.get("qty");               // the holding's average price over both buys
            h.put("price", (held * (Double) h.get("price") + qty * price) / (held + qty));
            h.put("qty", held + qty);
        }
    }
}
