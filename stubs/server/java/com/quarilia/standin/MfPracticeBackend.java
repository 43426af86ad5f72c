/*
 * Stand-in for the mutual funds of a practice portfolio the app made (PortfolioBackend keeps it):
 * its fund orders (a buy at the fund's NAV from the cash in hand, a sell of at most the units held)
 * and a fund's passbook and its list of orders in it, computed from those orders; and a portfolio's fund holdings, from the
 * fund orders kept for it. Orders on a seeded portfolio go on to StocksBackend, so this registers before it.
 */
package com.quarilia.standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MfPracticeBackend {
    private MfPracticeBackend() {}

    static void register(StandInServer s) {
        registerHoldings(s);
        registerPassbookList(s);
        s.route("POST", "mf-portfolio", "api/v2/mutualFunds/secured/user/{id}/order", (call, p) -> {
            JsonObject req = call.json();
            Map<String, Object> pf = made(s, req.get("portfolioId").getAsString());
            if (pf == null) throw new StandInServer.Pass();
            if (!String.valueOf(pf.get("userId")).equals(req.get("userId").getAsString()))
                throw new StandInServer.BadRequest("not your portfolio");
            String ticker = req.get("tickerId").getAsString();
            JsonObject f = StocksBackend.fund(ticker);
            double nav = f.get("nav").getAsDouble(), units, value;
            if ("SELL".equals(req.get("buySell").getAsString())) {
                units = Double.parseDouble(req.get("quantity").getAsString());
                double held = units(s, pf, ticker);
                if (units <= 0 || units > held) throw new StandInServer.BadRequest("You hold only " + held + " units of " + f.get("schemeName").getAsString());
                value = -units * nav;
                units = -units;
            } else {
                value = req.get("orderValue").getAsDouble();
                if (value < f.get("minLumpsum").getAsDouble()) throw new StandInServer.BadRequest("Minimum investment is " + f.get("minLumpsum").getAsInt());
                if (value > cash(s, pf)) return Map.of("identifier", "INSUFFICIENT_CASH", "message", "Not enough cash in hand for this order");
                units = value / nav;
            }
            JsonObject order = req.deepCopy();
            order.addProperty("units", units);
            order.addProperty("value", value);
            order.addProperty("created", LocalDate.now().toString());
            s.store.add("practiceFundOrder", order);
            return Map.of("message", (units < 0 ? "Sold " + Math.round(-units * 1000) / 1000.0 + " units of " : "Invested " + (long) value + " in ")
                    + f.get("schemeName").getAsString());
        });
        s.route("GET", "core", "api/v2/mf/passbook/{portfolioId}/{tickerId}", (call, p) -> {
            Map<String, Object> pf = made(s, p.get("portfolioId"));
            if (pf == null) throw new StandInServer.BadRequest("no portfolio " + p.get("portfolioId"));
            JsonObject f = StocksBackend.fund(p.get("tickerId"));
            String units = String.valueOf(units(s, pf, p.get("tickerId")));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("schemeName", f.get("schemeName").getAsString());
            r.put("dayEndNav", f.get("nav").getAsDouble());
            r.put("changeInNav", f.get("changeInNav").getAsDouble());
            r.put("navChangePercentage", f.get("percChangeInNav").getAsDouble());
            r.put("dayEndNavDate", LocalDate.now().toString());
            r.put("totalUnits", units);
            r.put("availableUnits", units);
            return r;
        });
    }

    /** A fund's passbook in a made portfolio: its orders kept, each with the NAV, units and value. */
    static void registerPassbookList(StandInServer s) {
        s.route("GET", "core", "api/v2/mf/passbook/list/{portfolioId}/{tickerId}", (call, p) -> {
            Map<String, Object> pf = made(s, p.get("portfolioId"));
            if (pf == null) throw new StandInServer.BadRequest("no portfolio " + p.get("portfolioId"));
            List<Map<String, Object>> rows = new java.util.ArrayList<>();
            for (JsonObject o : orders(s, pf)) {
                if (!p.get("tickerId").equals(o.get("tickerId").getAsString())) continue;
                double units = o.get("units").getAsDouble();
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("created", o.get("created").getAsString()); r.put("portfolioId", pf.get("id"));
                r.put("rate", Math.round(o.get("value").getAsDouble() / units * 1000) / 1000.0);
                r.put("reason", o.get("buySell").getAsString()); r.put("remainingQuantity", Math.round(units * 1000) / 1000.0);
                r.put("value", o.get("value").getAsDouble()); r.put("tickerId", p.get("tickerId"));
                rows.add(r);
            }
            return rows;
        });
    }

    /**
     * A portfolio's fund holdings: the funds a made portfolio was made with, the fund orders kept for it
     * (a made portfolio's here, a seeded one's in StocksBackend) and the OroWealth folios imported into a live one (OroWealthBackend), valued at the NAV.
     */
    static void registerHoldings(StandInServer s) {
        s.route("GET", "core", "api/v1/portfolioHolding/mutualFund/list/{portfolioId}", (call, p) -> {
            Map<String, double[]> held = held(s, p.get("portfolioId"));
            List<Map<String, Object>> rows = new java.util.ArrayList<>();
            held.forEach((ticker, h) -> {
                double units = Math.round(h[0] * 1000) / 1000.0;
                if (units <= 0) return;
                JsonObject f = StocksBackend.fund(ticker);
                double nav = f.get("nav").getAsDouble(), now = units * nav;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("tickerId", ticker); r.put("amfiCode", f.get("amficode").getAsString());
                r.put("displayName", f.get("schemeName").getAsString()); r.put("exchangeCode", "MF");
                r.put("quantity", String.valueOf(units)); r.put("purchasePrice", h[1] / h[0]); r.put("ltp", nav);
                r.put("value", h[1]); r.put("currentValue", now); r.put("netChange", now - h[1]);
                r.put("percentChange", Math.round((now - h[1]) / h[1] * 10000) / 100.0); r.put("annualizedReturn", "0");
                rows.add(r);
            });
            return rows;
        });
    }

    /** A portfolio's funds held: ticker -> units, invested. */
    static Map<String, double[]> held(StandInServer s, String portfolioId) {
        Map<String, double[]> held = new LinkedHashMap<>();
        Map<String, Object> pf = made(s, portfolioId);
        if (pf != null && pf.get("mutualFunds") != null) // the funds it was made with
            for (Object o : (List<?>) pf.get("mutualFunds")) {
                Map<?, ?> f = (Map<?, ?>) o;
                double[] h = held.computeIfAbsent((String) f.get("tickerId"), k -> new double[2]);
                double units = (Double) f.get("units"), price = (Double) f.get("price");
                h[0] += units; h[1] += units * (price > 0 ? price : StocksBackend.fund((String) f.get("tickerId")).get("nav").getAsDouble());
            }
        for (Object o : s.store.all("practiceFundOrder")) {
            JsonObject order = (JsonObject) o;
            if (!order.get("portfolioId").getAsString().equals(portfolioId)) continue;
            double[] h = held.computeIfAbsent(order.get("tickerId").getAsString(), k -> new double[2]);
            h[0] += order.get("units").getAsDouble(); h[1] += order.get("value").getAsDouble();
        }
        for (Object o : s.store.all("fundOrder")) {
            JsonObject order = (JsonObject) o;
            if (!order.get("portfolioId").getAsString().equals(portfolioId)) continue;
            double[] h = held.computeIfAbsent(order.get("tickerId").getAsString(), k -> new double[2]);
            double value = order.get("orderValue").getAsDouble();
            h[0] += value / StocksBackend.fund(order.get("tickerId").getAsString()).get("nav").getAsDouble(); h[1] += value;
        }
        // A live portfolio's imported OroWealth folios, by the fund of that AMFI code (a seed fund's key, else a Genie fund's id, its AMFI code), valued at its NAV.
        OroWealthBackend.importedUnits(s, portfolioId).forEach((amfi, units) -> {
            String id = fundOf(amfi);
            held.put(id, new double[]{units, units * StocksBackend.fund(id).get("nav").getAsDouble()});
        });
        return held;
    }

    /** The fund of an AMFI code: a seed fund's key, else a Genie fund's id (its AMFI code). */
    static String fundOf(String amfi) {
        for (Map.Entry<String, com.google.gson.JsonElement> f : StandInServer.seed("stocks.json").getAsJsonObject().getAsJsonObject("funds").entrySet())
            if (amfi.equals(f.getValue().getAsJsonObject().get("amficode").getAsString())) return f.getKey();
        return amfi;
    }

    /** A portfolio the app made, or null. */
    private static Map<String, Object> made(StandInServer s, String id) {
        for (Map<String, Object> pf : PortfolioBackend.portfolios(s)) if (String.valueOf(pf.get("id")).equals(id)) return pf;
        return null;
    }

    private static List<JsonObject> orders(StandInServer s, Map<String, Object> pf) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (Object o : s.store.all("practiceFundOrder"))
            if (((JsonObject) o).get("portfolioId").getAsString().equals(String.valueOf(pf.get("id")))) list.add((JsonObject) o);
        return list;
    }

    /** Units of a fund held: those bought less those sold, to three places. */
    private static double units(StandInServer s, Map<String, Object> pf, String ticker) {
        double units = 0;
        for (JsonObject o : orders(s, pf)) if (ticker.equals(o.get("tickerId").getAsString())) units += o.get("units").getAsDouble();
        return Math.round(units * 1000) / 1000.0;
    }

    /** The portfolio's cash in hand (PortfolioBackend.cash: less its buys, plus its sells). */
    private static double cash(StandInServer s, Map<String, Object> pf) {
        return PortfolioBackend.cash(s, String.valueOf(pf.get("id")));
    }
}
