/*
 * Stand-in for OroWealth's OAuth sign-in (orowealth/oauth/...), the authorization-code flow the
 * app's AppAuth screens run: the authorize step signs in the account of the email the user gives
 * (seed orowealth_accounts.json) and redirects to the app with a new code; the token request gets
 * that account's access token for a code it issued to the same client and redirect URI, once.
 * The app's backend keeps a user's OroWealth token (orowealth/saveOroWealthUserToken).
 * Redeeming (selling) a fund: the account's profile, its folios (seed orowealth_folios.json, less
 * what was redeemed), the redeem cart and its checkout into orders. Buying (the bulk order): the
 * purchase cart.
 */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class OroWealthBackend {
    private OroWealthBackend() {}

    /** The client id the stand-in's start gives the app (setting orowealth.clientId). */
    static final String CLIENT_ID = "quarilia-standin";

    static void register(StandInServer s) {
        JsonObject accounts = StandInServer.seed("orowealth_accounts.json").getAsJsonObject();
        Map<String, String[]> codes = new ConcurrentHashMap<>(); // code -> client, redirect URI, access token

        s.route("GET", "orowealth", "oauth/authorize", (call, p) -> {
            Map<String, String> q = call.query;
            if (!"code".equals(q.get("response_type"))) throw new StandInServer.Pass();
            if (!CLIENT_ID.equals(q.get("client_id"))) throw new StandInServer.BadRequest("unknown client " + q.get("client_id"));
            if (q.get("redirect_uri") == null) throw new StandInServer.BadRequest("redirect_uri is required");
            String token = account(accounts, q.get("email"));
            if (token == null) throw new StandInServer.BadRequest("Sign in with the email of your OroWealth account");
            String code = "oro-code-" + (codes.size() + 1);
            codes.put(code, new String[]{q.get("client_id"), q.get("redirect_uri"), token});
            String to = q.get("redirect_uri") + "?code=" + code
                    + (q.get("state") == null ? "" : "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8));
            return new Reply(Map.of("Location", to), Map.of("redirect", to));
        });

        // Signing in by a code mailed to the account's email (the fund import's email sheets): the GET mails a
        // code (generateEmailOtp), the POST trades that email and code for an authorization code.
        oro(s, "GET", "oauth/authorize", (call, p) -> {
            Map<String, String> q = call.query;
            if (!CLIENT_ID.equals(q.get("client_id"))) throw new StandInServer.BadRequest("unknown client " + q.get("client_id"));
            if (account(accounts, q.get("email")) == null) return Map.of("success", false, "msg", "No OroWealth account for " + q.get("email"));
            String otp = String.format("%06d", new java.util.Random().nextInt(1_000_000));
            s.store.add("oroOtp", Map.of("email", q.get("email"), "otp", otp));
            return Map.of("success", true, "msg", "OTP sent to " + q.get("email"));
        });
        oro(s, "POST", "oauth/authorize", (call, p) -> {
            JsonObject req = call.json();
            String email = GenieBackend.str(req, "email"), last = null;
            if (!CLIENT_ID.equals(GenieBackend.str(req, "client_id"))) throw new StandInServer.BadRequest("unknown client " + GenieBackend.str(req, "client_id"));
            for (Object o : s.store.all("oroOtp")) if (((Map<?, ?>) o).get("email").equals(email)) last = (String) ((Map<?, ?>) o).get("otp");
            if (last == null || !last.equals(GenieBackend.str(req, "otp"))) throw new StandInServer.BadRequest("Invalid OTP");
            String code = "oro-code-" + (codes.size() + 1);
            codes.put(code, new String[]{CLIENT_ID, GenieBackend.str(req, "redirect_uri"), account(accounts, email)});
            return Map.of("payload", Map.of("code", code));
        });

        // The token request (form fields; the client id in the form or in HTTP Basic authentication).
        oro(s, "POST", "oauth/token", (call, p) -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String part : call.body.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
            String client = form.get("client_id");
            if (client == null && call.authorization != null && call.authorization.startsWith("Basic ")) {
                String basic = new String(Base64.getDecoder().decode(call.authorization.substring(6)), StandardCharsets.UTF_8);
                client = URLDecoder.decode(basic.substring(0, basic.indexOf(':')), StandardCharsets.UTF_8);
            }
            String[] issued = form.get("code") == null ? null : codes.get(form.get("code"));
            if (!"authorization_code".equals(form.get("grant_type")) || issued == null
                    || !issued[0].equals(client) || !issued[1].equals(form.get("redirect_uri")))
                throw new StandInServer.BadRequest("invalid_grant");
            codes.put(form.get("code"), new String[]{"", "", ""}); // a code is good for one exchange
            s.store.add("oroToken", issued[2]);
            return Map.of("access_token", issued[2], "token_type", "Bearer", "expires_in", 3600, "scope", "read write");
        });

        // The app's own backend keeps the OroWealth token of a user (a token the sign-in issued).
        s.route("POST", "orowealth", "orowealth/saveOroWealthUserToken", (call, p) -> {
            JsonObject req = call.json();
            String token = req.has("token") ? req.get("token").getAsString() : null;
            if (!req.has("userId") || req.get("userId").getAsInt() <= 0 || !s.store.all("oroToken").contains(token))
                throw new StandInServer.BadRequest("a userId and an OroWealth token are required");
            s.store.add("oroUserToken", req.toString());
            return Map.of("id", s.store.all("oroUserToken").size(), "userId", req.get("userId").getAsInt(),
                    "platform", req.has("platform") ? req.get("platform").getAsString() : "", "token", token);
        });
        // It keeps a user's OroWealth details too (an invest flow sends the email and PAN of the account's profile).
        s.route("POST", "orowealth", "orowealth/saveOroWealthUsersDetails", (call, p) -> {
            JsonObject req = call.json();
            String email = GenieBackend.str(req, "emailId"), token = account(accounts, email);
            if (!req.has("userId") || req.get("userId").getAsInt() <= 0 || token == null
                    || !accounts.getAsJsonObject(token).get("pan").getAsString().equals(GenieBackend.str(req, "pan")))
                throw new StandInServer.BadRequest("a userId and the email and PAN of an OroWealth account are required");
            s.store.add("oroUserDetails", req.toString());
            return Map.of("message", "OroWealth details of " + email + " saved");
        });

        // A statement's import into a portfolio (the fund import's Proceed): the app's backend notes the upload's
        // transaction for the portfolio, then takes the funds of the account's folios into it.
        oro(s, "POST", "orowealth/saveOroWealthOrderTransaction", (call, p) -> {
            JsonObject req = call.json();
            if (!req.has("portfolioId") || req.get("portfolioId").getAsInt() <= 0 || !req.has("userId") || req.get("userId").getAsInt() <= 0)
                throw new StandInServer.BadRequest("a portfolio and a user are required");
            s.store.add("oroTransaction", req.toString());
            return Map.of("message", "Transaction saved");
        });
        JsonObject folios = StandInServer.seed("orowealth_folios.json").getAsJsonObject();
        Map<String, List<JsonObject>> rcarts = new ConcurrentHashMap<>();
        oro(s, "GET", "users/profile", (call, p) -> {
            JsonObject a = GenieBackend.account(accounts, call.query.get("accessToken"));
            JsonObject form = a.has("kycForm") ? a.getAsJsonObject("kycForm") : new JsonObject();
            Map<String, Object> cpd = Map.of("userId", a.get("userId").getAsString(), "email", a.get("email").getAsString(),
                    "CPD", List.of(Map.of("pan", a.get("pan").getAsString(), "dob", form.has("dob") ? form.get("dob").getAsString() : "")));
            return Map.of("success", true, "bseUser", Map.of("userId", a.get("userId").getAsString()), "cpd", List.of(cpd));
        });
        // A fund's AMC codes: any fund OroWealth lists (seed orowealth_funds.json), held or not.
        JsonObject funds = StandInServer.seed("orowealth_funds.json").getAsJsonObject();
        oro(s, "POST", "redeem/getCodeAMC", (call, p) -> {
            JsonObject req = call.json();
            String amfi = GenieBackend.str(req, "codeAMFI");
            GenieBackend.account(accounts, GenieBackend.str(req, "accessToken"));
            JsonObject f = amfi != null && funds.has(amfi) ? funds.getAsJsonObject(amfi) : scheme(folios, amfi);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("success", true); r.put("codeAMFI", GenieBackend.str(req, "codeAMFI"));
            for (String k : new String[]{"codeAMC", "codeFUND", "nameAMC", "nameFUND", "div_Opt"}) r.put(k, f.get(k).getAsString());
            r.put("sipAllowed", true); r.put("userMsg", true);
            return r;
        });
        oro(s, "POST", "ios/folioWiseUnitsV2", (call, p) -> {
            JsonObject req = call.json();
            GenieBackend.account(accounts, GenieBackend.str(req, "accessToken"));
            JsonObject mine = folios.getAsJsonObject(GenieBackend.str(req, "accessToken"));
            if (mine == null || !mine.has(GenieBackend.str(req, "codeAMFI"))) return Map.of("success", false, "msg", "No folio of fund " + GenieBackend.str(req, "codeAMFI"));
            JsonObject f = folio(s, folios, accounts, GenieBackend.str(req, "accessToken"), GenieBackend.str(req, "codeAMFI"));
            double units = units(s, f, GenieBackend.str(req, "accessToken"));
            return Map.of("success", true, "data", Map.of("openClosedIntervalELSS", f.get("type").getAsString(),
                    "folioWiseUnits", List.of(Map.of("folio", f.get("folio").getAsString(), "totalUnits", units, "eltFreeUnits", units))));
        });
        oro(s, "GET", "bse/clearAllCarts", (call, p) -> {
            GenieBackend.account(accounts, call.query.get("accessToken"));
            rcarts.remove(call.query.get("accessToken"));
            for (JsonObject item : cart(s, call.query.get("accessToken"))) item.addProperty("cleared", true);
            return Map.of("success", true, "result", "Carts cleared");
        });
        // A redemption goes into the cart: a folio of the account's, at most the units it holds.
        oro(s, "POST", "bse/rcart/insert", (call, p) -> {
            JsonObject req = call.json();
            String token = GenieBackend.str(req, "accessToken");
            JsonObject f = folio(s, folios, accounts, token, GenieBackend.str(req, "codeAMFI"));
            if (!f.get("folio").getAsString().equals(GenieBackend.str(req, "folio"))) return Map.of("success", false, "error", "Unknown folio");
            double units = req.has("units") ? Double.parseDouble(GenieBackend.str(req, "units")) : 0;
            if (units <= 0 || units > units(s, f, token)) return Map.of("success", false, "error", "You can redeem up to " + units(s, f, token) + " units");
            rcarts.computeIfAbsent(token, k -> new ArrayList<>()).add(req);
            return Map.of("success", true, "msg", "Added to your redeem cart");
        });
        // A purchase goes into the cart: a fund the account knows (its AMC code), a positive amount.
        oro(s, "POST", "bse/cart/insert", (call, p) -> {
            JsonObject req = call.json();
            GenieBackend.account(accounts, GenieBackend.str(req, "accessToken"));
            if (GenieBackend.str(req, "codeAMC") == null || GenieBackend.str(req, "codeAMC").isBlank())
                return Map.of("success", false, "error", "Unknown fund " + GenieBackend.str(req, "codeAMFI"));
            if (!req.has("amount") || req.get("amount").getAsDouble() <= 0) return Map.of("success", false, "error", "Enter an amount");
            s.store.add("oroCart", req);
            return Map.of("success", true, "msg", "Added to your cart");
        });
        // A live portfolio's fund holdings are the OroWealth account's folios, once the app imports them into it.
        // The account's folios imported into a portfolio (after the OroWealth sign-in or a statement's upload).
        oro(s, "POST", "orowealth/updateOroWealthPortfolioHoldings", (call, p) -> {
            JsonObject req = call.json();
            String token = GenieBackend.str(req, "token");
            GenieBackend.account(accounts, token);
            if (!req.has("portfolioId") || PortfolioBackend.portfolios(s).stream().noneMatch(pf -> String.valueOf(pf.get("id")).equals(GenieBackend.str(req, "portfolioId"))))
                throw new StandInServer.BadRequest("no portfolio " + GenieBackend.str(req, "portfolioId"));
            s.store.add("oroImport:" + GenieBackend.str(req, "portfolioId"), token);
            JsonObject held = folios.getAsJsonObject(token);
            return Map.of("message", (held == null ? 0 : held.size()) + " funds are being imported into your portfolio");
        });
        // Whether the portfolio's holdings, and so its transactions (the Transactions tab asks the same), are imported yet.
        for (String path : new String[]{"orowealth/fetchOroWealthPortfolioHoldingsStatus", "orowealth/fetchOroWealthTransactionStatus"})
            s.route("POST", "orowealth", path, (call, p) -> {
                String id = GenieBackend.str(call.json(), "portfolioId");
                return List.of(Map.of("portfolioId", String.valueOf(id), "status", !s.store.all("oroImport:" + id).isEmpty()));
            });
        oro(s, "POST", "bse/rcart/checkout", (call, p) -> {
            JsonObject req = call.json();
            String token = GenieBackend.str(req, "accessToken");
            JsonObject a = GenieBackend.account(accounts, token);
            if (!a.get("pan").getAsString().equals(GenieBackend.str(req, "pan"))) throw new StandInServer.BadRequest("PAN does not match the account");
            List<JsonObject> cart = rcarts.remove(token);
            if (cart == null || cart.isEmpty()) return Map.of("success", false, "error", "Your redeem cart is empty");
            List<String> ids = new ArrayList<>();
            for (JsonObject item : cart) {
                String id = "RED" + (1000 + s.store.all("oroRedemption").size());
                item.addProperty("orderId", id);
                s.store.add("oroRedemption", item);
                ids.add(id);
            }
            return Map.of("success", true, "result", ids);
        });
    }

    /** The imported folios of a live portfolio, each with its units still held: AMFI code -> folio, units. */
    static Map<String, Double> importedUnits(StandInServer s, String portfolioId) {
        Map<String, Double> out = new LinkedHashMap<>();
        List<Object> imported = s.store.all("oroImport:" + portfolioId);
        String token = imported.isEmpty() ? null : (String) imported.get(imported.size() - 1);
        JsonObject mine = token == null ? null : StandInServer.seed("orowealth_folios.json").getAsJsonObject().getAsJsonObject(token);
        if (mine != null) for (String amfi : mine.keySet()) out.put(amfi, units(s, mine.getAsJsonObject(amfi), token));
        return out;
    }

    /** A live portfolio's transactions once imported: each folio of the account, bought on the day of the import at its fund's NAV. */
    static List<Map<String, Object>> importedOrders(StandInServer s, String portfolioId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Object> imported = s.store.all("oroImport:" + portfolioId);
        JsonObject mine = imported.isEmpty() ? null : StandInServer.seed("orowealth_folios.json").getAsJsonObject().getAsJsonObject((String) imported.get(imported.size() - 1));
        if (mine != null) for (String amfi : mine.keySet()) {
            String ticker = MfPracticeBackend.fundOf(amfi);
            JsonObject f = StocksBackend.fund(ticker);
            double units = mine.getAsJsonObject(amfi).get("units").getAsDouble(), nav = f.get("nav").getAsDouble();
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", portfolioId + "-" + amfi); o.put("portfolioId", Integer.parseInt(portfolioId)); o.put("tickerId", ticker);
            o.put("stockName", f.get("schemeName").getAsString()); o.put("buySell", "BUY"); o.put("instrumentType", "MF"); o.put("product", "LUMSUM");
            o.put("quantity", String.valueOf(units)); o.put("tradePrice", nav); o.put("marketOrderPrice", nav); o.put("value", MarketBackend.round(units * nav));
            o.put("created", java.time.LocalDate.now() + "T00:00:00"); o.put("status", "COMPLETED");
            rows.add(o);
        }
        return rows;
    }

    /** The access token of the account signed up with [email], or null. */
    private static String account(JsonObject accounts, String email) {
        for (Map.Entry<String, JsonElement> a : accounts.entrySet())
            if (a.getValue().getAsJsonObject().get("email").getAsString().equals(email)) return a.getKey();
        return null;
    }

    private static void oro(StandInServer s, String method, String path, StandInServer.Handler h) {
        for (String service : new String[]{"orowealth", "orowealth-v2"}) s.route(method, service, path, h);
    }

    /** A fund's AMC and scheme codes: from a folio of it, else from the Genie funds (codes made from the name). */
    private static JsonObject scheme(JsonObject folios, String amfi) {
        for (String token : folios.keySet()) if (folios.getAsJsonObject(token).has(amfi)) return folios.getAsJsonObject(token).getAsJsonObject(amfi);
        for (JsonElement sector : StandInServer.seed("genie_sectors.json").getAsJsonObject().getAsJsonObject("sectors").entrySet().stream().map(Map.Entry::getValue).toList())
            for (JsonElement mf : sector.getAsJsonObject().getAsJsonArray("MF")) {
                JsonObject m = mf.getAsJsonObject();
                if (!m.get("amfiCode").getAsString().equals(amfi)) continue;
                String house = m.get("name").getAsString().split(" ")[0];
                JsonObject f = new JsonObject();
                f.addProperty("codeAMC", house.toUpperCase() + "MF"); f.addProperty("codeFUND", amfi);
                f.addProperty("nameAMC", house + " Mutual Fund"); f.addProperty("nameFUND", m.get("name").getAsString()); f.addProperty("div_Opt", "G");
                return f;
            }
        throw new StandInServer.BadRequest("Data not found.");
    }

    /** The purchases the app put in the account's cart (bse/cart/insert) since it was last cleared or checked out. */
    static List<JsonObject> cart(StandInServer s, String token) {
        List<JsonObject> items = new ArrayList<>();
        for (Object o : s.store.all("oroCart"))
            if (((JsonObject) o).has("accessToken") && GenieBackend.str((JsonObject) o, "accessToken").equals(token) && !((JsonObject) o).has("cleared")) items.add((JsonObject) o);
        return items;
    }

    /** The account's folio of a fund. */
    private static JsonObject folio(StandInServer s, JsonObject folios, JsonObject accounts, String token, String amfi) {
        GenieBackend.account(accounts, token);
        JsonObject mine = folios.getAsJsonObject(token);
        if (mine == null || amfi == null || !mine.has(amfi)) throw new StandInServer.BadRequest("No holding of fund " + amfi);
        return mine.getAsJsonObject(amfi);
    }

    /** The units of a folio still held: the seed's less those redeemed. */
    private static double units(StandInServer s, JsonObject folio, String token) {
        double units = folio.get("units").getAsDouble();
        for (Object o : s.store.all("oroRedemption")) {
            JsonObject r = (JsonObject) o;
            if (token.equals(GenieBackend.str(r, "accessToken")) && folio.get("folio").getAsString().equals(GenieBackend.str(r, "folio")))
                units -= Double.parseDouble(GenieBackend.str(r, "units"));
        }
        return Math.round(units * 1000) / 1000.0;
    }
}
