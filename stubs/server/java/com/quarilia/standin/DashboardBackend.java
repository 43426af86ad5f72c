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

    private final Map<Integer, Map<String, Boolean>> settings = new LinkedHashMap<>();
    private final List<JsonObject> alerts = new ArrayList<>();
    private final Map<Integer, List<String>> snsTokens = new LinkedHashMap<>();

    private DashboardBackend() {
        for (JsonElement a : StandInServer.seed("user_alerts.json").getAsJsonObject().getAsJsonArray("alerts"))
            alerts.add(a.getAsJsonObject());
    }

    static void register(StandInServer s) {
        new DashboardBackend().routes(s);
    }

    private void routes(StandInServer s) {
        s.route("GET", "core", "api/v1/user/secured/{id}", (call, p) -> {
            int id = userId(p.get("id"));
            for (JsonElement u : StandInServer.seed("users.json").getAsJsonObject().getAsJsonArray("users"))
                if (u.getAsJsonObject().get("userId").getAsInt() == id) return u;
            throw new StandInServer.BadRequest("no user " + id);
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
            String token = body.has("token") ? body.get("token").getAsString() : null;
            if (user <= 0 || token == null) throw new StandInServer.BadRequest("userId and token are required");
            snsTokens.computeIfAbsent(user, k -> new ArrayList<>()).add(token);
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
                entry.put("categoryName", section.getKey());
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
            String category = call.query.get("category");
            int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("pageSize", "20"));
            List<JsonObject> mine = alertsOf(user).stream()
                    .filter(a -> a.get("notificationCategoryType").getAsString().equals(category))
                    .sorted(Comparator.comparing((JsonObject a) -> a.get("created").getAsString()).reversed())
                    .collect(Collectors.toList());
            List<Map<String, Object>> answer = new ArrayList<>();
            for (JsonObject a : mine.subList(Math.min(page * size, mine.size()), Math.min((page + 1) * size, mine.size()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("categoryName", category);
                item.put("dateCreated", a.get("created").getAsString());
                item.put("triggeredAt", a.get("created").getAsString());
                item.put("title", a.get("title").getAsString());
                item.put("message", a.get("message").getAsString());
                item.put("messagePayload", "{\"notificationId\":\"" + a.get("id").getAsString() + "\"}");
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
            String category = call.query.get("categoryType");
            long n = alertsOf(user).stream().filter(a -> category == null || category.equals(a.get("notificationCategoryType").getAsString()))
                    .peek(a -> a.addProperty("isAlertViewed", true)).count();
            return Map.of("message", n + " alert(s) marked as viewed");
        });

        // Configured alerts: the user's own (USER_ALERTS) alerts, a page at a time.
        s.route("POST", "core", "api/v2/userNotification/secured/getUserAlerts", (call, p) -> {
            int user = userId(call.query.get("userId"));
            int page = Integer.parseInt(call.query.getOrDefault("pageIndex", "0"));
            int size = Integer.parseInt(call.query.getOrDefault("perPageRecord", "20"));
            List<JsonObject> mine = alertsOf(user).stream()
                    .filter(a -> "USER_ALERTS".equals(a.get("notificationCategoryType").getAsString()))
                    .collect(Collectors.toList());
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
                item.put("isAlertTriggered", !a.get("isAlertViewed").getAsBoolean());
                item.put("isAlertViewed", a.get("isAlertViewed").getAsBoolean());
                item.put("status", a.get("status").getAsBoolean());
                item.put("notificationDetails", Map.of("message", a.get("message").getAsString(), "is52WeekHigh", false, "is52WeekLow", false));
                answer.add(item);
            }
            return answer;
        });
        s.route("POST", "core", "api/v2/userNotification/secured/toggleUserAlertStatus", (call, p) -> {
            int user = userId(call.query.get("userId"));
            if (call.query.containsKey("toggleAll")) {
                boolean on = Boolean.parseBoolean(call.query.get("toggleAll"));
                alertsOf(user).stream().filter(a -> "USER_ALERTS".equals(a.get("notificationCategoryType").getAsString()))
                        .forEach(a -> a.addProperty("status", on));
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
            return Map.of("message", "Alert deleted");
        });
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

    private JsonObject alert(String id) {
        return alerts.stream().filter(a -> a.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new StandInServer.BadRequest("no alert " + id));
    }

    private static int userId(String raw) {
        try {
            int id = Integer.parseInt(raw);
            if (id > 0) return id;
        } catch (NumberFormatException | NullPointerException ignored) { }
        throw new StandInServer.BadRequest("a positive userId is required");
    }
}
