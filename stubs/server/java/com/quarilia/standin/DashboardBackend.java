/* Stand-in for the endpoints of the dashboard's jobs (home, drawer screens, alerts, settings, practice hub), answered from the seed data and what the app sent. */
package com.quarilia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class DashboardBackend {
    /** Notification categories a user can switch, on unless the seed or the user turned one off. */
    private static final String[] CATEGORIES = {"NEWS_ALERTS", "USER_ALERTS", "GENIE_ALERTS"};
    /** Inbox sections of getLatestAlertByCategoriesForUserId, by alert category. */
    private static final Map<String, String> SECTIONS = Map.of(
            "GENIE_ALERTS", "genieAlerts", "NEWS_ALERTS", "newsAlerts",
            "TRANSACTION_ALERTS", "transactionAlerts", "USER_ALERTS", "userAlerts");

    /** A category as the app names it back (its title, "User Alerts") to its key (USER_ALERTS). */
    private static String key(String category) {
        return category == null ? null : category.trim().toUpperCase().replace(' ', '_');
    }

    private final Map<Integer, Map<String, Boolean>> settings = new LinkedHashMap<>();
    private final List<JsonObject> alerts = new ArrayList<>();
    /** Alerts the app set (the portfolio backend keeps each kind as sent), taken in once each; how many of each kind are taken. */
    private final List<JsonObject> set = new ArrayList<>();
    private final Map<String, Integer> taken = new LinkedHashMap<>();
    /** The figures of an alert's notificationDetails that GetAlertsResponseItem reads. */
    private static final List<String> FIGURES = List.of("changeInValue", "changeType", "is52WeekHigh", "is52WeekLow", "navValue",
            "percentageChangeInValue", "priceMovement", "pricePercentageMovement", "volumePercentageMovement");
    private final Map<Integer, List<String>> snsTokens = new LinkedHashMap<>();
    /** Practice portfolios of every user and follows (user, portfolio), from practice.json. */
    private final List<JsonObject> portfolios = new ArrayList<>();
    private static final double RISK_FREE = 6.5;
    private final List<int[]> follows = new ArrayList<>();
    private final JsonObject practice = StandInServer.seed("practice.json").getAsJsonObject();

    private DashboardBackend() {
        for (JsonElement a : StandInServer.seed("user_alerts.json").getAsJsonObject().getAsJsonArray("alerts"))
            alerts.add(a.getAsJsonObject());
        for (JsonElement p : practice.getAsJsonArray("portfolios")) portfolios.add(p.getAsJsonObject());
        for (JsonElement f : practice.getAsJsonArray("follows"))
            follows.add(new int[]{f.getAsJsonObject().get("userId").getAsInt(), f.getAsJsonObject().get("portfolioId").getAsInt()});
    }

    /** An alert's notification as its detail row reads it: its id, and a Genie alert's title and message, a news alert's title on its ticker. */
    private static JsonObject payload(JsonObject a) {
        JsonObject payload = new JsonObject(), note = new JsonObject();
        payload.addProperty("notificationId", a.get("id").getAsString());
        String kind = a.get("notificationCategoryType").getAsString();
        if (kind.equals("GENIE_ALERTS")) { payload.add("title", a.get("title")); payload.add("message", a.get("message")); }
        if (kind.equals("NEWS_ALERTS")) {
            JsonObject ticker = new JsonObject();
            ticker.add("title", a.get("title"));
            JsonArray tickers = new JsonArray();
            tickers.add(ticker);
            payload.add("tickerIds", tickers);
        }
        note.add("payload", payload);
        return note;
    }

    static void register(StandInServer s) {
        new DashboardBackend().routes(s);
    }

    private void routes(StandInServer s) {
        practiceRoutes(s);
        homeRoutes(s);
        // Any user the stand-in holds (users.json's details, the account's name and what the PUT saved).
        s.route("GET", "core", "api/v1/user/secured/{id}", (call, p) -> {
            JsonObject user = user(s, userId(p.get("id")));
            if (user == null) throw new StandInServer.BadRequest("no user " + p.get("id"));
            return user;
        });
        s.route("GET", "core", "api/v1/staticData/MobileStaticPagesV2", (call, p) -> {
            JsonArray pages = StandInServer.seed("static_pages.json").getAsJsonObject().getAsJsonArray("pages");
            Map<String, Object> data = Map.of("data", pages);
            return Map.of("data", data, "module", "MobileStaticPagesV2");
        });

        // Notification settings: one switch per category and user.
        s.route("GET", "core", "api/v2/userNotification/secured/getUserNotificationSettingsByUserId", (call, p) -> {
            int user = userId(call.query.get("userId"));
            List<Map<String, Object>> answer = new ArrayList<>();
            settingsOf(user).forEach((code, on) -> answer.add(Map.of("categoryCode", code, "notificationEnabled", on, "userId", user)));
            return answer;
        });
        s.route("POST", "core", "api/v2/userNotification/secured/toggleUserNotificationSettings", (call, p) -> {
            JsonObject body = call.json();
            int user = body.has("userId") ? body.get("userId").getAsInt() : 0;
            String code = body.has("categoryCode") ? body.get("categoryCode").getAsString() : null;
            if (user <= 0 || code == null || !settingsOf(user).containsKey(code) || !body.has("notificationEnabled"))
                throw new StandInServer.BadRequest("userId, a known categoryCode and notificationEnabled are required");
            boolean on = body.get("notificationEnabled").getAsBoolean();
            settingsOf(user).put(code, on);
            return Map.of("message", code + (on ? " turned on" : " turned off"));
        });
        s.route("POST", "core", "api/v2/userNotification/secured/registerSNSTokenDetails", (call, p) -> {
            JsonObject body = call.json();
            int user = body.has("userId") ? body.get("userId").getAsInt() : 0;
            String token = body.has("deviceToken") ? body.get("deviceToken").getAsString() : null;
            if (user <= 0 || token == null) throw new StandInServer.BadRequest("userId and deviceToken are required");
            snsTokens.computeIfAbsent(user, k -> new ArrayList<>()).add(token);
            s.store.add("snsTokens", Map.of("userId", user, "deviceToken", token));
            return Map.of("message", "Token registered", "endpoint", "arn:standin:" + user + ":" + snsTokens.get(user).size());
        });
        s.route("DELETE", "core", "api/v2/userNotification/secured/deleteSNSTokenDetails", (call, p) -> {
            int user = userId(call.query.get("userId"));
            List<String> removed = snsTokens.remove(user);
            return Map.of("message", (removed == null ? 0 : removed.size()) + " token(s) deleted for user " + user);
        });

        s.route("POST", "push", "push/notifications/device/endpoint", (call, p) -> {
            JsonObject body = call.json();
            String token = body.has("deviceToken") ? body.get("deviceToken").getAsString() : "";
            String platform = body.has("platform") ? body.get("platform").getAsString() : "";
            if (token.isEmpty() || platform.isEmpty()) throw new StandInServer.BadRequest("deviceToken and platform are required");
            return Map.of("deviceToken", token, "platform", platform, "endpoint", "arn:standin:" + platform.toLowerCase() + ":" + token);
        });

        // Alerts inbox: the latest alert of each category with the counts not yet viewed.
        s.route("GET", "core", "api/v2/userNotification/secured/getLatestAlertByCategoriesForUserId", (call, p) -> {
            int user = userId(call.query.get("userId"));
            Map<String, Object> answer = new LinkedHashMap<>();
            int unviewed = 0;
            for (Map.Entry<String, String> section : SECTIONS.entrySet()) {
                List<JsonObject> mine = alertsOf(user).stream()
                        .filter(a -> section.getKey().equals(a.get("notificationCategoryType").getAsString()))
                        .sorted(Comparator.comparing((JsonObject a) -> a.get("created").getAsString()).reversed())
                        .collect(Collectors.toList());
                if (mine.isEmpty()) continue;
                int count = (int) mine.stream().filter(a -> !a.get("isAlertViewed").getAsBoolean()).count();
                unviewed += count;
                JsonObject latest = mine.get(0);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("categoryName", java.util.Arrays.stream(section.getKey().split("_")).map(w -> w.charAt(0) + w.substring(1).toLowerCase())
                        .collect(Collectors.joining(" "))); // "User Alerts": the row's title, the category its details ask for and the name their rows match
                entry.put("dateCreated", latest.get("created").getAsString());
                entry.put("title", latest.get("title").getAsString());
                entry.put("message", latest.get("message").getAsString());
                entry.put("tickerId", latest.get("tickerId").getAsString());
                entry.put("tickerName", latest.get("displayName").getAsString());
                entry.put("unviewedAlertCount", count);
                entry.put("userId", user);
                answer.put(section.getValue(), entry);
            }
            answer.put("unviewedAlertCount", unviewed);
            return answer;
        });
        s.route("GET", "core", "api/v2/userNotification/secured/getLatestAlertByFiltersForUserId", (call, p) -> {
            int user = userId(call.query.get("userId"));
            String category = key(call.query.get("category"));
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("pageSize", "20"));
            List<JsonObject> mine = alertsOf(user).stream()
                    .filter(a -> a.get("notificationCategoryType").getAsString().equals(category))
                    .sorted(Comparator.comparing((JsonObject a) -> a.get("created").getAsString()).reversed())
                    .collect(Collectors.toList());
            List<Map<String, Object>> answer = new ArrayList<>();
            for (JsonObject a : mine.subList(Math.min(page * size, mine.size()), Math.min((page + 1) * size, mine.size()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("categoryName", call.query.get("category")); // as the app named it
                item.put("dateCreated", a.get("created").getAsString());
                item.put("triggeredAt", a.get("created").getAsString());
                item.put("title", a.get("title").getAsString());
                item.put("message", a.get("message").getAsString());
                item.put("messagePayload", payload(a).toString());
                item.put("tickerId", a.get("tickerId").getAsString());
                item.put("tickerName", a.get("displayName").getAsString());
                item.put("isAlertViewed", a.get("isAlertViewed").getAsBoolean());
                item.put("userId", user);
                answer.add(item);
            }
            return answer;
        });
        s.route("POST", "core", "api/v2/userNotification/updateAlertView", (call, p) -> {
            JsonObject alert = alert(call.query.get("Id"));
            alert.addProperty("isAlertViewed", true);
            return Map.of("message", "Alert viewed");
        });
        s.route("POST", "core", "api/v3/userNotification/secured/updateAllAlertViewFlagByUserId", (call, p) -> {
            int user = userId(call.query.get("userId"));
            String category = key(call.query.get("categoryType"));
            long n = alertsOf(user).stream().filter(a -> category == null || category.equals(a.get("notificationCategoryType").getAsString()))
                    .peek(a -> a.addProperty("isAlertViewed", true)).count();
            return Map.of("message", n + " alert(s) marked as viewed");
        });

        // Configured alerts: the user's own (USER_ALERTS) alerts, the seed's and those set in the app, a page at a time.
        s.route("POST", "core", "api/v2/userNotification/secured/getUserAlerts", (call, p) -> {
            int user = userId(call.query.get("userId"));
            int page = Integer.parseInt(call.query.getOrDefault("pageIndex", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("perPageRecord", "20"));
            List<JsonObject> mine = configured(s, user);
            List<Map<String, Object>> answer = new ArrayList<>();
            for (JsonObject a : mine.subList(Math.min(page * size, mine.size()), Math.min((page + 1) * size, mine.size()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", a.get("id").getAsString());
                item.put("userId", user);
                item.put("created", a.get("created").getAsString());
                item.put("modified", a.get("created").getAsString());
                item.put("displayName", a.get("displayName").getAsString());
                item.put("tickerId", a.get("tickerId").getAsString());
                item.put("exchangeType", "NSE");
                item.put("notificationCategoryType", "USER_ALERTS");
                item.put("notificationEventType", a.get("notificationEventType").getAsString());
                item.put("isAlertTriggered", !a.get("isAlertViewed").getAsBoolean());
                item.put("isAlertViewed", a.get("isAlertViewed").getAsBoolean());
                item.put("status", a.get("status").getAsBoolean());
                Map<String, Object> details = new LinkedHashMap<>(Map.of("message", a.get("message").getAsString()));
                for (Map.Entry<String, JsonElement> d : a.getAsJsonObject("notificationDetails").entrySet())
                    if (FIGURES.contains(d.getKey())) details.put(d.getKey(), d.getKey().startsWith("is52") ? (Object) d.getValue().getAsBoolean() : d.getValue().getAsString());
                item.put("notificationDetails", details);
                answer.add(item);
            }
            return answer;
        });
        s.route("POST", "core", "api/v2/userNotification/secured/toggleUserAlertStatus", (call, p) -> {
            int user = userId(call.query.get("userId"));
            if (call.query.containsKey("toggleAll")) {
                boolean on = Boolean.parseBoolean(call.query.get("toggleAll"));
                configured(s, user).forEach(a -> a.addProperty("status", on));
                return Map.of("message", on ? "All alerts turned on" : "All alerts turned off");
            }
            JsonObject alert = alert(call.query.get("id"));
            boolean on = Boolean.parseBoolean(call.query.get("status"));
            alert.addProperty("status", on);
            return Map.of("message", "Alert " + (on ? "turned on" : "turned off"));
        });
        s.route("POST", "core", "api/v2/userNotification/removeUserAlertById", (call, p) -> {
            JsonObject alert = alert(call.query.get("Id"));
            alerts.remove(alert);
            set.remove(alert);
            return Map.of("message", "Alert deleted");
        });
    }

    /** Practice hub: a user's portfolios (with those the app made, which the portfolio backend keeps), primary, bulk delete, cash in hand, leaderboard, follows; LMS modules and glossary. */
    private void practiceRoutes(StandInServer s) {
        s.route("GET", "core", "api/v1/secured/user/{id}/portfolios", (call, p) -> {
            int user = userId(p.get("id"));
            if (!practiceUser(user)) throw new StandInServer.Pass();
            List<Object> mine = portfolios.stream().filter(x -> x.get("userId").getAsInt() == user).collect(Collectors.toCollection(ArrayList<Object>::new));
            PortfolioBackend.portfolios(s).stream().filter(x -> x.get("userId").equals(user)).map(x -> PortfolioBackend.listed(s, x)).forEach(mine::add); // the portfolios the user made (imports too), kept there, with their value and returns
            return mine;
        });
        s.route("PUT", "core", "api/v1/secured/portfolio/{portfolioId}/{userId}", (call, p) -> {
            int user = userId(p.get("userId"));
            if (!practiceUser(user)) throw new StandInServer.Pass();
            JsonObject chosen = portfolios.stream().filter(x -> x.get("id").getAsString().equals(p.get("portfolioId"))).findFirst().orElse(null);
            if (chosen != null && chosen.get("userId").getAsInt() != user) throw new StandInServer.BadRequest("portfolio " + p.get("portfolioId") + " is not user " + user + "'s");
            portfolios.stream().filter(x -> x.get("userId").getAsInt() == user).forEach(x -> x.addProperty("primary", x == chosen));
            if (chosen == null) throw new StandInServer.Pass(); // one the user made: the portfolio backend sets it
            PortfolioBackend.portfolios(s).stream().filter(x -> x.get("userId").equals(user)).forEach(x -> x.put("primary", false));
            return chosen;
        });
        s.route("PUT", "core", "api/v1/portfolio/bulkDelete", (call, p) -> {
            JsonArray ids = call.json().has("portfolioId") ? call.json().getAsJsonArray("portfolioId") : new JsonArray();
            if (ids.size() == 0) throw new StandInServer.BadRequest("portfolioId: a list of portfolio ids is required");
            List<JsonObject> gone = new ArrayList<>();
            List<Map<String, Object>> made = new ArrayList<>(); // those the user made, kept by the portfolio backend
            for (JsonElement id : ids) if (seeded(id.getAsString())) gone.add(portfolio(id.getAsString())); else made.add(PortfolioBackend.portfolio(s, id.getAsString()));
            portfolios.removeAll(gone);
            made.forEach(x -> x.put("deleted", true));
            return Map.of("message", gone.size() + made.size() + " portfolio(s) deleted");
        });
        s.route("GET", "core", "api/v1/secured/portfolio/cash/{portfolioId}/{cash}", (call, p) -> {
            long cash = Long.parseLong(p.get("cash"));
            if (cash <= 0) throw new StandInServer.BadRequest("cash must be positive");
            if (StocksBackend.seeded(p.get("portfolioId"))) { // one of the stocks seed's, whose cash StocksBackend counts: the cash added is kept
                s.store.add("cashAdded", new String[]{p.get("portfolioId"), p.get("cash")});
                return Map.of("message", "Cash in hand is now " + Math.round(StocksBackend.cash(s, Integer.parseInt(p.get("portfolioId")))));
            }
            if (!seeded(p.get("portfolioId"))) { // one the user made, kept by the portfolio backend: its cash and the cash it started with rise
                Map<String, Object> made = PortfolioBackend.portfolio(s, p.get("portfolioId"));
                for (String k : new String[]{"cashInHand", "initialCashInHand"}) made.put(k, String.valueOf(Math.round(Double.parseDouble((String) made.get(k))) + cash));
                return Map.of("message", "Cash in hand is now " + made.get("cashInHand"));
            }
            JsonObject target = portfolio(p.get("portfolioId"));
            long now = Math.round(Double.parseDouble(target.get("cashInHand").getAsString())) + cash;
            target.addProperty("cashInHand", String.valueOf(now));
            return Map.of("message", "Cash in hand is now " + now);
        });
        s.route("POST", "core", "api/v1/getPortfolioLeaderboardCalculatedData", (call, p) -> {
            int size = Integer.parseInt(call.query.getOrDefault("dataPerPage", "10"));
            int page = Integer.parseInt(call.query.getOrDefault("pageIndex", "0"));
            long viewer = Long.parseLong(call.query.getOrDefault("userId", "0"));
            List<Map<String, Object>> board = new ArrayList<>();
            portfolios.stream().filter(x -> x.get("portfolioPublic").getAsBoolean())
                    .sorted(Comparator.comparing((JsonObject x) -> x.get("returns").getAsDouble()).reversed())
                    .forEach(x -> {
                        Map<String, Object> row = new LinkedHashMap<>();
                        int id = x.get("id").getAsInt();
                        row.put("portfolioId", id);
                        row.put("portfolioName", x.get("portfolioName").getAsString());
                        row.put("firstName", practice.getAsJsonObject("users").get(x.get("userId").getAsString()).getAsString());
                        row.put("liveMarketValue", x.get("value").getAsDouble());
                        row.put("totalPercentageChange", x.get("returns").getAsDouble());
                        // Sharpe ratio: return above the risk-free rate per unit of volatility.
                        double volatility = x.has("volatility") ? x.get("volatility").getAsDouble() : 15.0;
                        row.put("sharpRatio", Math.round((x.get("returns").getAsDouble() - RISK_FREE) / volatility * 100) / 100.0);
                        row.put("ranking", board.size() + 1.0);
                        row.put("userId", x.get("userId").getAsLong());
                        row.put("isfollowing", follows.stream().anyMatch(f -> f[0] == viewer && f[1] == id));
                        board.add(row);
                    });
            return page(board, page, size);
        });
        s.route("GET", "core", "api/v1/secured/getFollowedPortfoliosByUserId", (call, p) -> {
            int user = userId(call.query.get("userId"));
            List<JsonObject> mine = portfolios.stream().filter(x -> follows.stream().anyMatch(f -> f[0] == user && f[1] == x.get("id").getAsInt()))
                    .collect(Collectors.toList());
            return page(mine, Integer.parseInt(call.query.getOrDefault("pageNo", "0")), Integer.parseInt(call.query.getOrDefault("pageSize", "10")));
        });
        s.route("POST", "core", "api/v1/secured/followPortfolio", (call, p) -> {
            JsonObject body = call.json();
            int user = body.has("followingUserId") ? body.get("followingUserId").getAsInt() : 0;
            JsonObject target = portfolio(body.has("followedPortfolioId") ? body.get("followedPortfolioId").getAsString() : "0");
            int id = target.get("id").getAsInt();
            String type = body.has("followType") ? body.get("followType").getAsString() : "";
            if (user <= 0) throw new StandInServer.BadRequest("followingUserId is required");
            boolean following = follows.stream().anyMatch(f -> f[0] == user && f[1] == id);
            if ("Follow".equalsIgnoreCase(type)) {
                if (!following) { follows.add(new int[]{user, id}); target.addProperty("followers", target.get("followers").getAsInt() + 1); }
                return Map.of("message", "You follow " + target.get("portfolioName").getAsString());
            }
            if ("Unfollow".equalsIgnoreCase(type)) {
                if (following) { follows.removeIf(f -> f[0] == user && f[1] == id); target.addProperty("followers", target.get("followers").getAsInt() - 1); }
                return Map.of("message", "You unfollowed " + target.get("portfolioName").getAsString());
            }
            throw new StandInServer.BadRequest("followType must be Follow or Unfollow");
        });

        // Glossary terms in alphabetical order, those starting with term_name (all when empty).
    }

    /** Home overview: indices with their change since the close, and a section's newest news first. */
    private void homeRoutes(StandInServer s) {
        s.route("GET", "market", "api/v2/indices/home/getHomeIndices", (call, p) -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            for (JsonElement e : practice.getAsJsonArray("indices")) {
                JsonObject i = e.getAsJsonObject();
                double price = i.get("price").getAsDouble(), close = i.get("close").getAsDouble();
                Map<String, Object> index = new LinkedHashMap<>();
                index.put("exchangeType", i.get("exchangeType").getAsString());
                index.put("name", i.get("name").getAsString());
                index.put("tickerId", i.get("tickerId").getAsString());
                index.put("livePrice", price);
                index.put("percentChange", Math.round((price - close) * 10000 / close) / 100.0);
                index.put("netChange", String.format("%.2f", price - close));
                answer.add(index);
            }
            return answer;
        });
    }

    /** The practice hub's users are those of its seed; the portfolio backend answers the others. */
    private static boolean practiceUser(int user) {
        for (JsonElement pf : StandInServer.seed("practice.json").getAsJsonObject().getAsJsonArray("portfolios"))
            if (pf.getAsJsonObject().get("userId").getAsInt() == user) return true;
        return false;
    }

    private boolean seeded(String id) {
        return portfolios.stream().anyMatch(x -> x.get("id").getAsString().equals(id));
    }

    private JsonObject portfolio(String id) {
        return portfolios.stream().filter(x -> x.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new StandInServer.BadRequest("no portfolio " + id));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        return new ArrayList<>(all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size())));
    }

    private Map<String, Boolean> settingsOf(int user) {
        return settings.computeIfAbsent(user, k -> {
            Map<String, Boolean> m = new LinkedHashMap<>();
            JsonObject seeded = StandInServer.seed("user_alerts.json").getAsJsonObject().getAsJsonObject("settings").getAsJsonObject(String.valueOf(user));
            for (String c : CATEGORIES) m.put(c, seeded == null || !seeded.has(c) || seeded.get(c).getAsBoolean());
            return m;
        });
    }

    private List<JsonObject> alertsOf(int user) {
        return alerts.stream().filter(a -> a.get("userId").getAsInt() == user).collect(Collectors.toList());
    }

    /** The user's USER_ALERTS: the seed's, then those set in the app (stock, fund, portfolio), named and kept with their type and figures as sent. */
    private synchronized List<JsonObject> configured(StandInServer s, int user) {
        for (String kind : List.of("stockAlert", "fundAlert", "portfolioAlert")) {
            List<Object> kept = s.store.all(kind);
            for (int i = taken.getOrDefault(kind, 0); i < kept.size(); i++) {
                JsonObject req = com.google.gson.JsonParser.parseString((String) kept.get(i)).getAsJsonObject(), a = new JsonObject();
                String ticker = req.has("tickerId") ? req.get("tickerId").getAsString() : "";
                a.addProperty("id", kind + i);
                a.add("userId", req.get("userId"));
                a.addProperty("created", java.time.LocalDateTime.now().withNano(0).toString());
                a.addProperty("displayName", kind.equals("fundAlert") ? StocksBackend.fund(ticker).get("schemeName").getAsString()
                        : kind.equals("portfolioAlert") ? String.valueOf(PortfolioBackend.portfolio(s, req.get("portfolioId").getAsString()).get("portfolioName"))
                        : MarketBackend.stock(ticker).get("commonName").getAsString());
                a.addProperty("tickerId", ticker);
                a.addProperty("notificationCategoryType", "USER_ALERTS");
                a.addProperty("isAlertViewed", true); // set, not yet triggered
                a.addProperty("status", true);
                a.addProperty("message", "");
                a.add("notificationEventType", req.get("notificationEventType"));
                a.add("notificationDetails", req.get("notificationDetails"));
                set.add(a);
            }
            taken.put(kind, kept.size());
        }
        List<JsonObject> mine = alertsOf(user).stream().filter(a -> "USER_ALERTS".equals(a.get("notificationCategoryType").getAsString())).collect(Collectors.toList());
        set.stream().filter(a -> a.get("userId").getAsInt() == user).forEach(mine::add);
        return mine;
    }

    private JsonObject alert(String id) {
        return java.util.stream.Stream.concat(alerts.stream(), set.stream()).filter(a -> a.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new StandInServer.BadRequest("no alert " + id));
    }

    /** The core user [id] as the user routes keep it: users.json's record or the account's, named and pictured as its
     *  profile set-up saved them; null when there is neither. */
    static JsonObject user(StandInServer s, int id) {
        JsonObject a = AccountBackend.accounts(s).get(String.valueOf(id));
        JsonObject user = null;
        for (JsonElement u : StandInServer.seed("users.json").getAsJsonObject().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("userId").getAsInt() == id) user = u.getAsJsonObject().deepCopy();
        if (user == null && a == null) return null;
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", id);
            user.addProperty("clientId", String.valueOf(id));
            user.addProperty("email", a.has("email") ? a.get("email").getAsString() : null);
            user.addProperty("mobileNo", a.has("cellNumber") ? a.get("cellNumber").getAsString() : null);
            user.addProperty("alreadyRegistered", true);
        }
        if (a != null && a.has("name")) { user.addProperty("firstName", a.get("name").getAsString()); user.remove("lastName"); }
        if (a != null && a.has("dob") && !a.get("dob").isJsonNull()) user.add("dob", a.get("dob"));
        if (a != null && a.has("avatar") && AccountBackend.avatar(s, a.get("avatar").getAsInt()) != null) user.add("avatar", AccountBackend.avatar(s, a.get("avatar").getAsInt()));
        if (a != null && a.has("mediaLocationId") && AccountBackend.photo(s, a.get("mediaLocationId").getAsInt()) != null) user.add("mediaLocation", AccountBackend.photo(s, a.get("mediaLocationId").getAsInt()));
        return user;
    }

    private static int userId(String raw) {
        try {
            int id = Integer.parseInt(raw);
            if (id > 0) return id;
        } catch (NumberFormatException | NullPointerException ignored) { }
        throw new StandInServer.BadRequest("a positive userId is required");
    }
}
