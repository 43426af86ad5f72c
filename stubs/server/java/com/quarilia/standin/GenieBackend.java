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

        // A collection's holdings (GenieCollectionDetailResponse): stocks priced from the market seed, funds
        // from the Genie fund list (holding symbol = fund id), each with its weight as its allocation.
        s.route("GET", "core", "api/v1/fund/stocks/{id}", (call, p) -> {
            for (JsonElement e : StandInServer.seed("genie_collections.json").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("portfolioId").getAsString().equals(p.get("id"))) continue;
                List<Map<String, Object>> stocks = new ArrayList<>(), funds = new ArrayList<>();
                for (JsonElement h : c.getAsJsonArray("holdings")) {
                    JsonObject o = h.getAsJsonObject(), m = MarketBackend.stock(o.get("symbol").getAsString());
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", stocks.size() + funds.size() + 1); r.put("portfolioTemplateId", c.get("portfolioId").getAsInt());
                    r.put("currentAllocation", o.get("weight").getAsString()); r.put("changePercentage", o.get("return1y").getAsString());
                    if ("Stocks".equals(c.get("assetType").getAsString())) {
                        r.put("tickerId", o.get("symbol").getAsString()); r.put("scriptName", m.get("displayName").getAsString());
                        r.put("exchangeCode", m.get("exchangeCode").getAsString()); r.put("industryName", m.get("sector").getAsString());
                        r.put("price", m.get("ltp").getAsString()); r.put("lotSize", "1");
                        stocks.add(r);
                    } else {
                        for (Map.Entry<String, JsonElement> sector : StandInServer.seed("genie_sectors.json").getAsJsonObject().getAsJsonObject("sectors").entrySet())
                            for (JsonElement mf : sector.getValue().getAsJsonObject().getAsJsonArray("MF")) {
                                JsonObject f = mf.getAsJsonObject();
                                if (!f.get("id").getAsString().equals(o.get("symbol").getAsString())) continue;
                                r.put("mutualFundId", str(f, "id")); r.put("fundName", str(f, "name")); r.put("fundType", sector.getKey());
                                r.put("amficode", str(f, "amfiCode")); r.put("price", str(f, "price")); r.put("minimumInvestmentAmount", str(f, "minimumInvestmentAmount"));
                                funds.add(r);
                            }
                    }
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("currentCash", 0); out.put("portfolioName", c.get("portfolioName").getAsString());
                out.put("stocks", stocks); out.put("mutualFunds", funds);
                return out;
            }
            throw new StandInServer.BadRequest("no collection " + p.get("id"));
        });

        // Risk tolerances and horizons the builder offers (score bands as tolerance()/horizon() use them).
        s.route("GET", "core", "api/v1/riskTolerance", (call, p) -> List.of(
                Map.of("id", 1, "riskScoreLowerLimit", 0.0, "riskScoreUpperLimit", 3.0, "riskToleranceCol", "Low", "investment", "Conservative"),
                Map.of("id", 2, "riskScoreLowerLimit", 3.0, "riskScoreUpperLimit", 5.0, "riskToleranceCol", "Medium", "investment", "Moderate"),
                Map.of("id", 3, "riskScoreLowerLimit", 5.0, "riskScoreUpperLimit", 6.0, "riskToleranceCol", "Medium", "investment", "Balanced Growth"),
                Map.of("id", 4, "riskScoreLowerLimit", 6.0, "riskScoreUpperLimit", 8.0, "riskToleranceCol", "High", "investment", "Growth"),
                Map.of("id", 5, "riskScoreLowerLimit", 8.0, "riskScoreUpperLimit", 10.0, "riskToleranceCol", "Very High", "investment", "Aggressive")));
        s.route("GET", "core", "api/v1/investmentHorizon", (call, p) -> List.of(
                Map.of("id", 1, "horizonScoreLowerLimit", 0.0, "horizonScoreUpperLimit", 4.0, "investmentHorizonCol", "Short"),
                Map.of("id", 2, "horizonScoreLowerLimit", 4.0, "horizonScoreUpperLimit", 7.0, "investmentHorizonCol", "Medium"),
                Map.of("id", 3, "horizonScoreLowerLimit", 7.0, "horizonScoreUpperLimit", 10.0, "investmentHorizonCol", "Long")));
        // The recommended split for a risk profile, horizon and kind (MF, Equity = ETFs, Hybrid = both):
        // equity share by profile shifted by horizon, a fixed gold share, the rest in debt.
        s.route("GET", "core", "api/v2/geniePortfolio/sector/{category}/{horizon}/{type}", (call, p) -> split(p.get("category"), p.get("horizon"), p.get("type")));
        // The hybrid split of the user's own profile and horizon.
        s.route("GET", "core", "api/v1/geniePortfolio/sector/{userId}", (call, p) -> {
            JsonObject pr = riskProfile(s, profiles, p.get("userId"));
            return split(profile(pr.get("riskScore").getAsDouble()), horizon(pr.get("horizonScore").getAsDouble()), "Hybrid");
        });
        // The Genie portfolio recommended to the user: the split of the user's profile, funds and ETFs.
        s.route("GET", "core", "api/v1/portfolioTemplate/recommendPortfolio/{userId}", (call, p) -> {
            JsonObject pr = riskProfile(s, profiles, p.get("userId"));
            double risk = pr.get("riskScore").getAsDouble(), hz = pr.get("horizonScore").getAsDouble();
            int equity = equityShare(profile(risk), horizon(hz));
            List<Map<String, Object>> funds = new ArrayList<>(), stocks = new ArrayList<>();
            // A user may invest in one kind only (the profile's "kind", MF or Equity); else both.
            for (Map<String, Object> sector : sectors(equity, pr.has("kind") ? pr.get("kind").getAsString() : "Hybrid"))
                for (Object o : (List<?>) sector.get("genieSectorListDataList")) {
                    @SuppressWarnings("unchecked") Map<String, Object> i = (Map<String, Object>) o;
                    if ("MF".equals(i.get("type")))
                        funds.add(Map.of("id", Integer.parseInt((String) i.get("id")), "fundName", i.get("name"), "fundType", sector.get("name"),
                                "minimumInvestmentAmount", i.get("minimumInvestmentAmount"), "allocation", i.get("allocation"), "amficode", i.get("amfiCode")));
                    else
                        stocks.add(Map.of("id", stocks.size() + 1, "allocation", i.get("allocation"), "bseRic", i.get("exchangeCode") + ".BO",
                                "tickerMasterId", i.get("id"), "scriptName", i.get("name"), "lotSize", "1", "price", i.get("price")));
                }
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("id", pr.get("templateId").getAsInt());
            template.put("portfolioName", "Genie " + profile(risk) + " " + horizon(hz));
            template.put("startDate", "2016-04-01");
            template.put("publishStatus", true);
            template.put("averageReturn", expectedReturn(equity));
            template.put("investmentType", Map.of("id", 1, "investment", profile(risk), "riskToleranceCol", tolerance(risk)));
            template.put("investmentHorizon", Map.of("id", 1, "investmentHorizonCol", horizon(hz)));
            return Map.of("portfolioTemplate", template, "funds", funds, "stocks", stocks);
        });

        // A Genie portfolio from a recommendation: the buys are paid from the cash in hand, the rest stays as cash.
        s.route("POST", "core", "api/v1/geniePortfolio", (call, p) -> {
            JsonObject req = call.json();
            String name = str(req, "portfolioName");
            if (name == null || name.isBlank() || str(req, "userId") == null) throw new StandInServer.BadRequest("portfolioName and userId are required");
            long cash = req.has("cashInHand") && !req.get("cashInHand").isJsonNull() ? req.get("cashInHand").getAsLong() : 0, spent = 0;
            JsonArray buys = req.has("geniePortfolioBuyDtos") ? req.getAsJsonArray("geniePortfolioBuyDtos") : new JsonArray();
            for (JsonElement b : buys) spent += Math.round(Double.parseDouble(b.getAsJsonObject().get("value").getAsString()));
            if (spent > cash) throw new StandInServer.BadRequest("The buys (" + spent + ") exceed the cash in hand (" + cash + ")");
            for (Object o : s.store.all("portfolio"))
                if (String.valueOf(((Map<?, ?>) o).get("userId")).equals(str(req, "userId")) && name.equals(((Map<?, ?>) o).get("portfolioName")))
                    return Map.of("message", "");
            int id = 5100 + s.store.all("portfolio").size(), userId = req.get("userId").getAsInt();
            // Kept as the portfolio route keeps one (PortfolioBackend): its ETFs as stocks, its funds (the Genie split's) by their amount at the NAV.
            List<Map<String, Object>> stocks = new ArrayList<>(), funds = new ArrayList<>();
            for (JsonElement b : buys) {
                JsonObject o = b.getAsJsonObject(), f = fund(str(o, "id"));
                if (f != null) funds.add(Map.of("tickerId", str(o, "id"), "units", Double.parseDouble(str(o, "value")) / f.get("nav").getAsDouble(), "price", f.get("nav").getAsDouble()));
                else stocks.add(new LinkedHashMap<>(Map.of("tickerId", str(o, "id"), "qty", Integer.parseInt(str(o, "quantity")), "price", Double.parseDouble(str(o, "price")), "date", java.time.LocalDate.now().toString())));
            }
            Map<String, Object> pf = new LinkedHashMap<>();
            pf.put("id", id); pf.put("userId", userId); pf.put("portfolioName", name);
            pf.put("cashInHand", String.valueOf(cash - spent)); pf.put("initialCashInHand", String.valueOf(cash));
            pf.put("currentGamingMode", req.has("currentGamingMode") && req.get("currentGamingMode").getAsBoolean());
            pf.put("portfolioTypeId", req.has("portfolioTypeId") ? req.get("portfolioTypeId").getAsInt() : 0); pf.put("portfolioTypeEnum", "Genie");
            pf.put("primary", PortfolioBackend.portfolios(s).stream().noneMatch(o -> o.get("userId").equals(userId)));
            pf.put("portfolioPublic", req.has("portfolioPublic") && req.get("portfolioPublic").getAsBoolean());
            pf.put("lastUpdated", java.time.LocalDateTime.now().withNano(0).toString());
            pf.put("stocks", stocks); pf.put("mutualFunds", funds);
            s.store.add("portfolio", pf);
            return Map.of("id", id, "message", "Portfolio " + name + " created with " + buys.size() + " holdings");
        });

        // A live portfolio's Genie mapping (after a Genie order into it): its category, horizon and type, kept for the portfolio.
        s.route("POST", "core", "api/v1/secured/user/portfolios/addUserPortfolioGeniePortfolioMapping", (call, p) -> {
            JsonObject req = call.json();
            Map<String, Object> mapping = new LinkedHashMap<>();
            for (String k : new String[]{"category", "horizon", "type"}) mapping.put(k, str(req, k));
            if (mapping.containsValue(null)) throw new StandInServer.BadRequest("category, horizon and type are required");
            mapping.put("portfolioId", PortfolioBackend.portfolio(s, String.valueOf(str(req, "portfolioId"))).get("id"));
            s.store.add("genieMapping", mapping);
            return mapping;
        });

        // The user's risk-profile template, from the scores of the answered risk questions.
        s.route("GET", "core", "{userId}", (call, p) -> {
            JsonObject pr = riskProfile(s, profiles, p.get("userId"));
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
        // The KYC form saved so far for the account (the seed, then what the app saved or submitted).
        oro(s, "POST", "cvlKyc/getSavedKycForm", (call, p) -> {
            JsonObject req = call.json();
            JsonObject account = account(accounts, str(req, "accessToken"));
            if (!account.get("pan").getAsString().equals(str(req, "pan"))) throw new StandInServer.BadRequest("PAN does not match the account");
            JsonObject form = kycForm(s, account, str(req, "accessToken"));
            if (form == null) return Map.of("success", false, "msg", "No saved KYC form");
            return Map.of("success", true, "data", form);
        });
        // Saving the form (an edited section over the saved one) keeps it as the account's saved form.
        oro(s, "POST", "cvlKyc/saveKycForm", (call, p) -> {
            JsonObject req = call.json();
            JsonObject account = account(accounts, str(req, "accessToken"));
            if (!account.get("pan").getAsString().equals(str(req, "pan"))) throw new StandInServer.BadRequest("PAN does not match the account");
            s.store.add("kycForm:" + str(req, "accessToken"), req.toString());
            return Map.of("success", true, "msg", "KYC form saved", "data", req);
        });
        // Submitting the form applies for a client account (CAN); every field must be there, PAN and mobile well formed.
        oro(s, "POST", "app/v1/customerDashboard/profile/applyNewCan2", (call, p) -> {
            JsonObject req = call.json();
            JsonObject account = account(accounts, str(req, "accessToken"));
            List<String> missing = new ArrayList<>();
            for (String f : new String[]{"name", "fName", "dob", "gender", "mobile", "address1", "city", "state", "pincode", "country", "occupation", "income"})
                if (str(req, f) == null || str(req, f).isBlank()) missing.add(f);
            if (!missing.isEmpty()) throw new StandInServer.BadRequest("missing " + missing);
            if (!account.get("pan").getAsString().equals(str(req, "pan"))) throw new StandInServer.BadRequest("PAN does not match the account");
            if (!str(req, "mobile").matches("[6-9]\\d{9}") || !str(req, "pincode").matches("\\d{6}"))
                return Map.of("status", Map.of("response", "failure", "message", "invalid mobile or pincode", "userMessage", "Please check your mobile number and pincode"));
            s.store.add("kycForm:" + str(req, "accessToken"), req.toString());
            s.store.add("canApplication", str(req, "pan"));
            return Map.of("status", Map.of("response", "success", "message", "CAN applied",
                    "userMessage", "KYC details of " + str(req, "name") + " submitted, e-sign to finish"));
        });
        // KYC documents of the account: their seed status, "uploaded" once the app uploads one.
        oro(s, "POST", "users/userDocStats", (call, p) -> {
            JsonObject req = call.json();
            String token = str(req, "accessToken");
            JsonObject account = account(accounts, token);
            if (!account.get("pan").getAsString().equals(str(req, "pan"))) throw new StandInServer.BadRequest("PAN does not match the account");
            List<Map<String, Object>> docs = new ArrayList<>();
            for (Map.Entry<String, JsonElement> d : account.getAsJsonObject("documents").entrySet()) {
                boolean uploaded = s.store.all("kycDoc:" + token).contains(d.getKey());
                docs.add(Map.of("type", d.getKey(), "status", uploaded ? "uploaded" : d.getValue().getAsString()));
            }
            boolean verified = docs.stream().allMatch(d -> d.get("status").equals("accepted"));
            return Map.of("success", true, "verified", verified, "data", docs);
        });
        // A document upload (multipart, posted at the server root): it must carry a file of a known type,
        // under the type the app sends (its signature "sign", the address proof's front "address" and back "address_1"),
        // or the bank proof ("bank") of an account whose bank holder's name is not the PAN's.
        Map<String, String> docTypes = Map.of("sign", "signature", "address", "aadhaar_front", "address_1", "aadhaar_back");
        s.route("POST", "users", "uploadDocs", (call, p) -> {
            String token = call.query.get("accessToken"), sent = call.query.get("type"), type = sent == null ? null : docTypes.getOrDefault(sent, sent);
            JsonObject account = account(accounts, token);
            if (!account.get("pan").getAsString().equals(call.query.get("pan"))) throw new StandInServer.BadRequest("PAN does not match the account");
            if (type == null || !(type.equals("bank") || account.has("documents") && account.getAsJsonObject("documents").has(type))) throw new StandInServer.BadRequest("unknown document type " + type);
            if (call.body == null || !call.body.contains("filename=")) return Map.of("success", false, "error", "No file attached");
            s.store.add("kycDoc:" + token, type);
            return Map.of("success", true, "msg", type + " uploaded");
        });
        // E-sign of a submitted KYC form (the app posts this one at the server root).
        s.route("POST", "digioEsign", "getEsigningUrl", (call, p) -> {
            JsonObject req = call.json();
            JsonObject account = account(accounts, str(req, "accessToken"));
            String pan = str(req, "pan");
            if (!account.get("pan").getAsString().equals(pan)) throw new StandInServer.BadRequest("PAN does not match the account");
            if (!s.store.all("canApplication").contains(pan)) return Map.of("success", false, "message", "Submit your KYC form before e-signing");
            String docId = "DID" + pan.substring(5, 9) + s.store.all("esign").size();
            s.store.add("esign", docId);
            return Map.of("success", true, "data", Map.of("docId", docId, "eSigningUrl", s.baseUrl() + "orowealth/esign/" + docId));
        });
        // Checkout turns the account's cart (or SIP cart) into orders; "otm" (auto-debit) needs an approved mandate of that bank.
        for (String cart : new String[]{"cart", "sipcart"}) {
            String key = cart.equals("cart") ? "cart" : "sipCart";
            oro(s, "POST", "bse/" + cart + "/checkout", (call, p) -> {
                JsonObject req = call.json();
                String token = str(req, "accessToken");
                JsonObject account = account(accounts, token);
                JsonObject bank = bank(account, str(req, "bankId"));
                if (!account.get("pan").getAsString().equals(str(req, "pan"))) throw new StandInServer.BadRequest("PAN does not match the account");
                if ("otm".equals(str(req, "paymentType"))) {
                    JsonObject m = mandate(s, bank);
                    if (!m.get("mandateId").getAsString().equals(str(req, "mandateId")) || !"APPROVED".equals(m.get("status").getAsString()))
                        return Map.of("success", false, "error", "Mandate " + str(req, "mandateId") + " is not approved for this bank");
                }
                // The purchases the app put in the cart, else the account's seeded cart
                List<JsonObject> inserted = cart.equals("cart") ? OroWealthBackend.cart(s, token) : List.of();
                JsonArray items = inserted.isEmpty() ? account.getAsJsonArray(key) : new JsonArray();
                for (JsonObject i : inserted) {
                    JsonObject item = new JsonObject();
                    item.addProperty("amfiCode", str(i, "codeAMFI"));
                    item.add("amount", i.get("amount"));
                    items.add(item);
                    i.addProperty("cleared", true); // checkout empties the cart
                }
                if (items == null || items.size() == 0) return Map.of("success", false, "error", "Your cart is empty");
                List<String> ids = new ArrayList<>();
                for (JsonElement item : items) {
                    String id = "ORD" + (1000 + s.store.all("oroOrder").size());
                    Map<String, Object> order = new LinkedHashMap<>();
                    order.put("orderId", id); order.put("token", token); order.put("cart", cart);
                    order.put("amfiCode", item.getAsJsonObject().get("amfiCode").getAsString());
                    order.put("amount", item.getAsJsonObject().get("amount").getAsInt());
                    order.put("paymentType", str(req, "paymentType")); order.put("status", "PAYMENT PENDING");
                    s.store.add("oroOrder", order);
                    ids.add(id);
                }
                return ok(ids);
            });
            oro(s, "POST", "bse/" + cart + "/getPaymentUrl", (call, p) -> {
                JsonObject req = call.json();
                String token = str(req, "accessToken");
                account(accounts, token);
                JsonArray ids = req.has("orderIds") ? req.getAsJsonArray("orderIds") : new JsonArray();
                if (ids.size() == 0) throw new StandInServer.BadRequest("orderIds are required");
                long amount = 0;
                for (JsonElement id : ids) {
                    Map<?, ?> order = s.store.all("oroOrder").stream().map(o -> (Map<?, ?>) o)
                            .filter(o -> o.get("orderId").equals(id.getAsString()) && o.get("token").equals(token)).findFirst()
                            .orElseThrow(() -> new StandInServer.BadRequest("unknown order " + id.getAsString()));
                    amount += ((Number) order.get("amount")).longValue();
                }
                String uniq = "PAY" + (5000 + s.store.all("oroPayment").size());
                s.store.add("oroPayment", Map.of("uniq", uniq, "orders", ids.toString(), "amount", amount, "mode", String.valueOf(str(req, "paymentType"))));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("success", true);
                answer.put("data", Map.of("uniq", uniq, "url", s.baseUrl() + "orowealth/pay/" + uniq + "?amount=" + amount + "&mode=" + str(req, "paymentType")));
                return answer;
            });
        }
        // The payment page getPaymentUrl hands out (the bank's net-banking page, the UPI app's collect
        // request): the user paying there pays the payment's orders.
        oro(s, "GET", "pay/{uniq}", (call, p) -> {
            Map<?, ?> pay = s.store.all("oroPayment").stream().map(o -> (Map<?, ?>) o).filter(o -> o.get("uniq").equals(p.get("uniq")))
                    .findFirst().orElseThrow(() -> new StandInServer.BadRequest("unknown payment " + p.get("uniq")));
            for (JsonElement id : com.google.gson.JsonParser.parseString((String) pay.get("orders")).getAsJsonArray()) s.store.add("oroPaid", id.getAsString());
            return Map.of("message", "Paid Rs. " + pay.get("amount") + " by " + pay.get("mode"));
        });
        // The status of the account's orders: pending until each of them is paid.
        oro(s, "POST", "bse/paymentStatus", (call, p) -> {
            JsonObject req = call.json();
            String token = str(req, "accessToken");
            account(accounts, token);
            JsonArray ids = req.has("orderIds") ? req.getAsJsonArray("orderIds") : new JsonArray();
            if (ids.size() == 0) throw new StandInServer.BadRequest("orderIds are required");
            boolean paid = true;
            for (JsonElement id : ids) {
                if (s.store.all("oroOrder").stream().map(o -> (Map<?, ?>) o).noneMatch(o -> o.get("orderId").equals(id.getAsString()) && o.get("token").equals(token)))
                    throw new StandInServer.BadRequest("unknown order " + id.getAsString());
                paid &= s.store.all("oroPaid").contains(id.getAsString());
            }
            return Map.of("success", true, "status", paid ? "PAYMENT COMPLETED" : "PAYMENT PENDING", "result", paid ? "success" : "pending");
        });
        // The app's own backend keeps which Genie portfolio an OroWealth order belongs to.
        s.route("POST", "orowealth", "orowealth/saveOroWealthOrderTransaction", (call, p) -> {
            JsonObject req = call.json();
            if (str(req, "userId") == null) throw new StandInServer.BadRequest("userId is required");
            s.store.add("oroTransaction", req.toString());
            return Map.of("message", "Transaction saved for user " + str(req, "userId"));
        });
        oro(s, "GET", "bse/mandates/{mandateId}/", (call, p) -> {
            JsonObject account = account(accounts, call.query.get("accessToken"));
            for (JsonElement b : account.getAsJsonArray("banks")) {
                JsonObject m = mandate(s, b.getAsJsonObject());
                if (m.get("mandateId").getAsString().equals(p.get("mandateId")))
                    return ok(Map.of("status", m.get("status").getAsString(), "regnDate", m.get("regnDate").getAsString()));
            }
            throw new StandInServer.BadRequest("no mandate " + p.get("mandateId"));
        });

        // A mandate's registration page, the link generateMandateUrl hands out: it shows the mandate, and registering
        // there (its form's post) approves it as the bank would, that day.
        oro(s, "GET", "mandate/register/{id}", (call, p) -> {
            JsonObject[] ab = mandateBank(accounts, p.get("id"));
            if (!s.store.all("mandateUrl").contains(p.get("id"))) throw new StandInServer.BadRequest("no registration link for mandate " + p.get("id"));
            return page("Register mandate " + p.get("id"), "<p>" + ab[1].get("bankName").getAsString() + " account " + ab[1].get("accountNumber").getAsString() + " of "
                    + ab[1].get("name").getAsString() + ", up to Rs. " + ab[1].getAsJsonObject("mandate").get("amount").getAsInt() + "</p><form method=\"post\"><button>Register</button></form>");
        });
        oro(s, "POST", "mandate/register/{id}", (call, p) -> {
            mandateBank(accounts, p.get("id"));
            if (!s.store.all("mandateUrl").contains(p.get("id"))) throw new StandInServer.BadRequest("no registration link for mandate " + p.get("id"));
            s.store.add("mandateRegistered", Map.of("mandateId", p.get("id"), "regnDate", java.time.LocalDate.now().toString()));
            return page("Mandate " + p.get("id"), "<p>Registered and approved</p>");
        });
        // The one-time mandate (OTM) form of an account's bank that pays by mandate: renderNew renders it and answers
        // its address (msg), where the form to sign and send to the bank is served.
        oro(s, "POST", "bse/mandates/renderNew", (call, p) -> {
            JsonObject req = call.json();
            JsonObject account = account(accounts, str(req, "accessToken")), bank = bank(account, str(req, "bankId"));
            if (!account.get("pan").getAsString().equals(str(req, "pan")) || !account.get("userId").getAsString().equals(str(req, "userId")))
                throw new StandInServer.BadRequest("PAN or user does not match the account");
            if (!List.of("mandate", "nach").contains(str(bank, "sipPaymentMode"))) throw new StandInServer.BadRequest(str(bank, "bankName") + " does not pay by mandate");
            String id = bank.getAsJsonObject("mandate").get("mandateId").getAsString();
            s.store.add("otmForm", id);
            return Map.of("success", true, "msg", s.baseUrl() + "orowealth/bse/mandates/otm/" + id);
        });
        oro(s, "GET", "bse/mandates/otm/{id}", (call, p) -> {
            JsonObject[] ab = mandateBank(accounts, p.get("id"));
            if (!s.store.all("otmForm").contains(p.get("id"))) throw new StandInServer.BadRequest("no OTM form rendered for mandate " + p.get("id"));
            return page("One Time Mandate " + p.get("id"), "<p>Debit up to Rs. " + ab[1].getAsJsonObject("mandate").get("amount").getAsInt() + " from " + ab[1].get("bankName").getAsString()
                    + " (" + ab[1].get("branchName").getAsString() + ") account " + ab[1].get("accountNumber").getAsString() + ", IFSC " + ab[1].get("ifsc").getAsString()
                    + ", of " + ab[1].get("name").getAsString() + " (PAN " + ab[0].get("pan").getAsString() + "). Sign and send this form to your bank.</p><form method=\"post\"><button>Send</button></form>");
        });
        // The form signed and sent to the bank (its post): the bank approves the mandate that day.
        oro(s, "POST", "bse/mandates/otm/{id}", (call, p) -> {
            mandateBank(accounts, p.get("id"));
            if (!s.store.all("otmForm").contains(p.get("id"))) throw new StandInServer.BadRequest("no OTM form rendered for mandate " + p.get("id"));
            s.store.add("mandateRegistered", Map.of("mandateId", p.get("id"), "regnDate", java.time.LocalDate.now().toString()));
            return page("One Time Mandate " + p.get("id"), "<p>Received by the bank and approved</p>");
        });
    }

    /** A bank's mandate as the bank has it now: the seed's, approved on the day it was registered on its page or its signed OTM form sent. */
    static JsonObject mandate(StandInServer s, JsonObject bank) {
        JsonObject m = bank.getAsJsonObject("mandate").deepCopy();
        for (Object o : s.store.all("mandateRegistered"))
            if (((Map<?, ?>) o).get("mandateId").equals(m.get("mandateId").getAsString())) {
                m.addProperty("status", "APPROVED");
                m.addProperty("regnDate", (String) ((Map<?, ?>) o).get("regnDate"));
            }
        return m;
    }

    /** The account and the bank of mandate [id]. */
    static JsonObject[] mandateBank(JsonObject accounts, String id) {
        for (String token : accounts.keySet())
            for (JsonElement b : accounts.getAsJsonObject(token).getAsJsonArray("banks"))
                if (b.getAsJsonObject().getAsJsonObject("mandate").get("mandateId").getAsString().equals(id))
                    return new JsonObject[]{accounts.getAsJsonObject(token), b.getAsJsonObject()};
        throw new StandInServer.BadRequest("no mandate " + id);
    }

    static Reply page(String title, String body) {
        return new Reply(Map.of("Content-Type", "text/html; charset=utf-8"), "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    /** The account's KYC form: the last one the app saved, else the seed's. */
    static JsonObject kycForm(StandInServer s, JsonObject account, String token) {
        List<Object> saved = s.store.all("kycForm:" + token);
        if (!saved.isEmpty()) return com.google.gson.JsonParser.parseString((String) saved.get(saved.size() - 1)).getAsJsonObject();
        return account.has("kycForm") ? account.getAsJsonObject("kycForm") : null;
    }

    /** Equity share (%) for a risk profile and horizon: by profile, shifted by horizon, leaving room for gold. */
    static int equityShare(String profile, String horizon) {
        JsonObject rules = StandInServer.seed("genie_sectors.json").getAsJsonObject();
        JsonElement share = rules.getAsJsonObject("equityShare").get(profile);
        JsonElement shift = rules.getAsJsonObject("horizonShift").get(horizon);
        if (share == null || shift == null) throw new StandInServer.BadRequest("unknown risk profile or horizon");
        return Math.max(0, Math.min(100 - rules.get("gold").getAsInt(), share.getAsInt() + shift.getAsInt()));
    }

    static String expectedReturn(int equity) {
        return String.format("%.2f", 6.5 + equity * 0.08);
    }

    /** Equity, debt and gold sectors with their instruments (MF funds, Equity ETFs, Hybrid both), each weighted evenly in its sector. */
    /** The split of a profile, horizon and kind with its expected return and spread. */
    static Map<String, Object> split(String category, String horizon, String type) {
        int equity = equityShare(category, horizon);
        List<Map<String, Object>> sectors = sectors(equity, type);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", 700 + sectors.size());
        out.put("portfolioName", category + " " + horizon + " " + type);
        out.put("xirrReturn", expectedReturn(equity));
        out.put("standardDeviation", String.format("%.2f", 2.0 + equity * 0.15));
        out.put("startDate", "01-04-2016"); // dd-MM-yyyy, as the Genie screens read it (DateFormatUtils.reformatDashDateToMonthName)
        out.put("category", category);
        out.put("genieSectorDataList", sectors);
        return out;
    }

    static List<Map<String, Object>> sectors(int equity, String type) {
        JsonObject rules = StandInServer.seed("genie_sectors.json").getAsJsonObject();
        int gold = rules.get("gold").getAsInt();
        Map<String, Integer> split = new LinkedHashMap<>();
        split.put("Equity", equity); split.put("Debt", 100 - gold - equity); split.put("Gold", gold);
        List<Map<String, Object>> sectors = new ArrayList<>();
        for (Map.Entry<String, Integer> e : split.entrySet()) {
            if (e.getValue() == 0) continue;
            JsonObject sector = rules.getAsJsonObject("sectors").getAsJsonObject(e.getKey());
            JsonArray pool = new JsonArray();
            if (!type.equals("Equity")) pool.addAll(sector.getAsJsonArray("MF"));
            if (!type.equals("MF")) pool.addAll(sector.getAsJsonArray("ETF"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int k = 0; k < pool.size(); k++) { // each item's share in cents, so that the items add up to the sector's
                JsonElement i = pool.get(k);
                @SuppressWarnings("unchecked") Map<String, Object> item = StandInServer.GSON.fromJson(i, Map.class);
                item.put("allocation", String.format("%.2f", (Math.round(e.getValue() * 100.0 * (k + 1) / pool.size()) - Math.round(e.getValue() * 100.0 * k / pool.size())) / 100.0));
                item.put("type", i.getAsJsonObject().has("amfiCode") ? "MF" : "ETF");
                if ("ETF".equals(item.get("type"))) item.put("price", MarketBackend.stock((String) item.get("id")).get("price").getAsString());
                item.put("segment", e.getKey());
                items.add(item);
            }
            Map<String, Object> sec = new LinkedHashMap<>();
            sec.put("totalAllocation", e.getValue() + ".00");
            sec.put("name", e.getKey());
            sec.put("colourCode", sector.get("colour").getAsString());
            sec.put("genieSectorListDataList", items);
            // The sector's groups the ETF and hybrid screens read: its ETFs and its funds.
            for (String[] g : new String[][]{{"etf", "ETF"}, {"mutualFunds", "MF"}}) {
                List<Map<String, Object>> group = new ArrayList<>();
                for (Map<String, Object> i : items) if (g[1].equals(i.get("type"))) group.add(i);
                if (!group.isEmpty()) sec.put(g[0], Map.of("allocation", e.getValue() + ".00", "genieSectorListData", group));
            }
            sectors.add(sec);
        }
        return sectors;
    }

    /** A fund of the Genie split under the fields of the stock seed's funds (StocksBackend.fund), or null. */
    static JsonObject fund(String id) {
        JsonObject sectors = StandInServer.seed("genie_sectors.json").getAsJsonObject().getAsJsonObject("sectors");
        for (String sector : sectors.keySet())
            for (JsonElement e : sectors.getAsJsonObject(sector).getAsJsonArray("MF")) {
                JsonObject i = e.getAsJsonObject(), f = new JsonObject();
                if (!i.get("id").getAsString().equals(id)) continue;
                for (String[] k : new String[][]{{"id", "id"}, {"mfMasterId", "id"}, {"schemeName", "name"}, {"nav", "price"}, {"amficode", "amfiCode"}, {"minLumpsum", "minimumInvestmentAmount"}, {"minSip", "minimumInvestmentAmount"}})
                    f.add(k[0], i.get(k[1]));
                f.addProperty("categoryName", sector); f.addProperty("subCategoryName", sector); f.addProperty("risk", "Moderate");
                f.addProperty("changeInNav", 0.0); f.addProperty("percChangeInNav", 0.0); f.addProperty("allowTrading", true); f.add("sipDates", new JsonArray());
                return f;
            }
        return null;
    }

    /**
     * A user's risk profile: the seed's, else the one the user's latest answers to the questionnaire make (qa.json: a
     * question's "scores" names the score it adds to, risk or horizon; its answers score 0 to 10 by their place).
     */
    static JsonObject riskProfile(StandInServer s, JsonObject profiles, String userId) {
        if (profiles.has(userId)) return profiles.getAsJsonObject(userId);
        Map<?, ?> answers = null;
        for (Object o : s.store.all("qaAnswers"))
            if (((Map<?, ?>) o).get("userId").equals(userId)) answers = (Map<?, ?>) ((Map<?, ?>) o).get("answers");
        if (answers == null || answers.isEmpty()) throw new StandInServer.BadRequest("no risk profile for user " + userId);
        Map<String, double[]> scores = Map.of("risk", new double[2], "horizon", new double[2]);
        for (JsonElement e : StandInServer.seed("qa.json").getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            JsonArray options = q.getAsJsonArray("answer");
            Object chosen = answers.get(q.get("questionId").getAsInt());
            for (JsonElement a : options)
                if (Integer.valueOf(a.getAsJsonObject().get("answerId").getAsInt()).equals(chosen)) {
                    double[] score = scores.get(q.get("scores").getAsString());
                    score[0] += 10.0 * (a.getAsJsonObject().get("answerIndex").getAsInt() - 1) / (options.size() - 1);
                    score[1]++;
                }
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("templateId", 9000 + Integer.parseInt(userId));
        scores.forEach((kind, score) -> pr.addProperty(kind + "Score", score[1] == 0 ? 0 : score[0] / score[1]));
        pr.addProperty("answered", answers.size());
        return pr;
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
