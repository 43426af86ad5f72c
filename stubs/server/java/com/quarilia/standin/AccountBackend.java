/* Stand-in for the auth service (sign-in, OTP, sign-up, passwords) and the core user routes the onboarding screens call. */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountBackend {
    private AccountBackend() {}

    /** Accounts by client id: seeded from accounts.json, added by sign-up. */
    private static Map<String, JsonObject> accounts(StandInServer s) {
        synchronized (s.store) {
            if (s.store.all("accounts").isEmpty()) {
                Map<String, JsonObject> byId = new ConcurrentHashMap<>();
                for (JsonElement e : StandInServer.seed("accounts.json").getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    byId.put(a.get("clientId").getAsString(), a);
                }
                s.store.add("accounts", byId);
            }
            @SuppressWarnings("unchecked")
            Map<String, JsonObject> byId = (Map<String, JsonObject>) s.store.all("accounts").get(0);
            return byId;
        }
    }

    private static JsonObject find(StandInServer s, String field, String value) {
        if (value == null) return null;
        for (JsonObject a : accounts(s).values()) {
            if (a.has(field) && value.equalsIgnoreCase(a.get(field).getAsString())) return a;
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static Map<String, Object> failure(String code, String text) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("message", Map.of("code", code, "text", text));
        return answer;
    }

    /** A signed-in answer: the account's data in the body, a new session token in Authorization. */
    private static Reply session(StandInServer s, JsonObject a) {
        String token = "session-" + UUID.randomUUID();
        s.store.add("sessions", Map.of("clientId", text(a, "clientId"), "token", token));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clientId", text(a, "clientId"));
        data.put("email", text(a, "email"));
        data.put("secondaryEmail", text(a, "secondaryEmail"));
        data.put("cellNumber", text(a, "cellNumber"));
        data.put("name", text(a, "name"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("data", data);
        return new Reply(Map.of("Authorization", token), answer);
    }

    /** Sends a new four-digit one-time code (the OTP screens take four) to an email or mobile number; the code stands in the store ("otps"). */
    private static String sendOtp(StandInServer s, String to, String purpose) {
        String code = String.format("%04d", new java.util.Random().nextInt(10_000));
        s.store.add("otps", Map.of("to", to, "code", code, "for", purpose == null ? "" : purpose));
        return code;
    }

    /** Whether [code] is the last code sent to [to]. */
    private static boolean otpMatches(StandInServer s, String to, String code) {
        String last = null;
        for (Object o : s.store.all("otps")) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (to != null && to.equalsIgnoreCase((String) m.get("to"))) last = (String) m.get("code");
        }
        return last != null && last.equals(code);
    }

    private static Object otpSent(String field, String to, boolean registered) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, to);
        data.put("registered", registered);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("data", data);
        return answer;
    }

    static void register(StandInServer s) {
        for (String[] kind : new String[][] {{"email", "email"}, {"mobile", "cellNumber"}}) {
            String field = kind[1];
            s.route("POST", "auth", "v3/" + kind[0] + "/generateOtp", (call, p) -> {
                JsonObject req = call.json();
                String to = text(req, field);
                if (to == null || to.isEmpty()) throw new StandInServer.BadRequest(field + " is required");
                sendOtp(s, to, text(req, "otpFor"));
                return otpSent(field, to, find(s, field, to) != null);
            });
            // The welcome sheet's first step: is this contact known? A new one gets a sign-up code.
            s.route("POST", "auth", "v3/" + kind[0] + "/home", (call, p) -> {
                JsonObject req = call.json();
                String to = text(req, field);
                if (to == null || to.isEmpty()) return failure("INVALID_INPUT", field + " is required");
                boolean registered = find(s, field, to) != null;
                if (!registered) sendOtp(s, to, text(req, "otpFor"));
                return otpSent(field, to, registered);
            });
            s.route("POST", "auth", "v3/" + kind[0] + "/login/viaOtp", (call, p) -> {
                JsonObject req = call.json();
                String to = text(req, field);
                JsonObject a = find(s, field, to);
                if (a == null) return failure("USER_NOT_FOUND", "No account for " + to);
                if (!otpMatches(s, to, text(req, "otp"))) return failure("WRONG_OTP", "Incorrect OTP");
                return session(s, a);
            });
        }
        s.route("POST", "auth", "v3/email/login/viaPassword", (call, p) -> {
            JsonObject req = call.json();
            JsonObject a = find(s, "email", text(req, "email"));
            if (a == null) return failure("USER_NOT_FOUND", "No account with this email id");
            if (!a.has("password") || !a.get("password").getAsString().equals(text(req, "password")))
                return failure("WRONG_PASSWORD", "Incorrect password");
            return session(s, a);
        });
        s.route("POST", "auth", "v3/mobile/login/viaPassword", (call, p) -> {
            JsonObject req = call.json();
            JsonObject a = find(s, "cellNumber", text(req, "cellNumber"));
            if (a == null) return failure("USER_NOT_FOUND", "No account with this mobile number");
            if (!a.has("password") || !a.get("password").getAsString().equals(text(req, "password")))
                return failure("WRONG_PASSWORD", "Incorrect password");
            return session(s, a);
        });
        // The core user record the app saves after every sign-in: known when it has a name.
        s.route("POST", "core", "api/v1/user/secured/save", (call, p) -> {
            JsonObject req = call.json();
            JsonObject a = accounts(s).get(text(req, "clientId"));
            if (a == null) throw new StandInServer.BadRequest("unknown clientId " + text(req, "clientId"));
            if (!"".equals(text(req, "name")) && text(req, "name") != null) a.addProperty("name", text(req, "name"));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("alreadyRegistered", text(a, "name") != null && !text(a, "name").isEmpty());
            user.put("clientId", text(a, "clientId"));
            user.put("email", text(a, "email"));
            user.put("firstName", text(a, "name"));
            user.put("mobileNo", text(a, "cellNumber"));
            user.put("token", text(req, "token"));
            user.put("userId", Long.parseLong(text(a, "clientId")));
            return user;
        });
    }
}
