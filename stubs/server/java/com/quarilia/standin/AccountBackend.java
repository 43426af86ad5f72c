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
    static Map<String, JsonObject> accounts(StandInServer s) {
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

    /** Sends a new one-time code of six digits, as every code screen takes (the profile's change-email screen checks six); the code stands in the store ("otps"). */
    private static String sendOtp(StandInServer s, String to, String purpose) {
        return sendOtp(s, to, purpose, 6);
    }

    private static String sendOtp(StandInServer s, String to, String purpose, int digits) {
        String code = String.format("%0" + digits + "d", new java.util.Random().nextInt((int) Math.pow(10, digits)));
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

    /** The account of the session whose token the request carries in Authorization. */
    private static JsonObject signedIn(StandInServer s, StandInServer.Call call) {
        for (Object o : s.store.all("sessions")) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (m.get("token").equals(call.authorization)) return accounts(s).get((String) m.get("clientId"));
        }
        throw new StandInServer.BadRequest("not signed in");
    }

    private static Map<String, Object> done(JsonObject a, String mobileField) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clientId", text(a, "clientId"));
        data.put("email", text(a, "email"));
        data.put("secondaryEmail", text(a, "secondaryEmail"));
        data.put(mobileField, text(a, "cellNumber"));
        data.put("name", text(a, "name"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("data", data);
        answer.put("message", Map.of("code", "OK", "text", "Done"));
        return answer;
    }

    /** A new account for a verified contact (or a sign-up form), with the next client id. */
    private static JsonObject create(StandInServer s, String field, String value) {
        JsonObject a = new JsonObject();
        synchronized (s.store) {
            int next = 3107;
            for (String id : accounts(s).keySet()) next = Math.max(next, Integer.parseInt(id));
            a.addProperty("clientId", String.valueOf(next + 1));
            a.addProperty(field, value);
            accounts(s).put(text(a, "clientId"), a);
        }
        return a;
    }

    /** The avatars a profile picks from (avatars.json), each image's url on this server; null for an id not among them. */
    static JsonObject avatar(StandInServer s, int id) {
        for (JsonElement e : avatars(s)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** An uploaded photo's media location (its id and url on this server); null for an id not uploaded. */
    static JsonObject photo(StandInServer s, int id) {
        int n = id - avatars(s).size();
        if (n < 1 || n > s.store.all("photo").size()) return null;
        JsonObject location = new JsonObject();
        location.addProperty("id", id);
        location.addProperty("url", s.baseUrl() + "core/s3/v2/image/" + id);
        return location;
    }

    private static com.google.gson.JsonArray avatars(StandInServer s) {
        com.google.gson.JsonArray list = StandInServer.seed("avatars.json").getAsJsonArray();
        for (JsonElement e : list) {
            JsonObject image = e.getAsJsonObject().getAsJsonObject("avatarImage");
            image.addProperty("url", s.baseUrl() + "core/" + image.get("url").getAsString());
        }
        return list;
    }

    static void register(StandInServer s) {
        s.route("GET", "core", "api/v1/avatar", (call, p) -> avatars(s));
        // A profile photo the set-up uploads (multipart): its file kept, and answered with a new id, after the avatars'.
        s.route("POST", "core", "s3/v2/upload", (call, p) -> {
            String b = new String(call.raw, java.nio.charset.StandardCharsets.ISO_8859_1); // a char a byte
            int at = b.indexOf("filename="), from = b.indexOf("\r\n\r\n", Math.max(at, 0)) + 4;
            if (at < 0 || from < 4) throw new StandInServer.BadRequest("No file attached");
            int to = b.indexOf("\r\n" + b.substring(0, b.indexOf("\r\n")), from); // the closing boundary
            s.store.add("photo", java.util.Arrays.copyOfRange(call.raw, from, to));
            return Map.of("id", avatars(s).size() + s.store.all("photo").size(), "message", "Image uploaded");
        });
        // An uploaded photo, as its media location's url names it.
        s.route("GET", "core", "s3/v2/image/{id}", (call, p) -> {
            if (photo(s, Integer.parseInt(p.get("id"))) == null) throw new StandInServer.Pass();
            return s.store.all("photo").get(Integer.parseInt(p.get("id")) - avatars(s).size() - 1);
        });
        // Each avatar's image: a plain picture of one shape (resources/standin/avatars/).
        s.route("GET", "core", "avatars/{file}", (call, p) -> {
            java.io.InputStream in = StandInServer.class.getResourceAsStream("/standin/avatars/" + p.get("file"));
            if (in == null) throw new StandInServer.Pass();
            try (in) { return in.readAllBytes(); }
        });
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
            // Sign-up by a contact: the code sent by home/generateOtp makes a new account and signs it in.
            s.route("POST", "auth", "v3/" + kind[0] + "/registration/verifyOtp", (call, p) -> {
                JsonObject req = call.json();
                String to = text(req, field);
                if (find(s, field, to) != null) return failure("USER_EXISTS", "An account already uses " + to);
                if (!otpMatches(s, to, text(req, "otp"))) return failure("WRONG_OTP", "Incorrect OTP");
                JsonObject a = create(s, field, to);
                if (text(req, "name") != null && !text(req, "name").isEmpty()) a.addProperty("name", text(req, "name"));
                // A sign-up form sent before the code (v2/signUp) gives the account its name, password and mobile.
                for (Object o : s.store.all("signUps")) {
                    JsonObject form = (JsonObject) o;
                    if (!to.equalsIgnoreCase(text(form, field))) continue;
                    for (String f : new String[] {"name", "password", "cellNumber"}) if (text(form, f) != null) a.addProperty(f, text(form, f));
                }
                return session(s, a);
            });
            // A signed-in user adds or changes a contact: a code goes to the new one.
            s.route("POST", "auth", "v3/" + kind[0] + "/loggedinUser/generateOtp", (call, p) -> {
                JsonObject req = call.json();
                signedIn(s, call);
                String to = text(req, field);
                if (to == null || to.isEmpty()) throw new StandInServer.BadRequest(field + " is required");
                boolean taken = find(s, field, to) != null;
                if (!taken) sendOtp(s, to, text(req, "otpFor"), 6);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put(field.equals("email") ? "isEmailRegistered" : "isPhoneRegistered", taken);
                data.put("isMergeable", false);
                data.put(field.equals("email") ? "email" : "phone", to);
                data.put("text", taken ? to + " belongs to another account" : "OTP sent to " + to);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("success", !taken);
                answer.put("data", data);
                if (taken) answer.put("message", Map.of("code", "USER_EXISTS", "text", to + " belongs to another account"));
                return answer;
            });
            s.route("POST", "auth", "v3/" + kind[0] + "/loggedinUser/verifyOtp", (call, p) -> {
                JsonObject req = call.json();
                JsonObject a = signedIn(s, call);
                String to = text(req, field);
                if (!otpMatches(s, to, text(req, "otp"))) return failure("WRONG_OTP", "Incorrect OTP");
                a.addProperty(field, to);
                return session(s, a);
            });
            s.route("POST", "auth", "v3/" + kind[0] + "/forgotPassword/verifyOtp", (call, p) -> {
                JsonObject req = call.json();
                String to = text(req, field);
                JsonObject a = find(s, field, to);
                if (a == null) return failure("USER_NOT_FOUND", "No account for " + to);
                if (!otpMatches(s, to, text(req, "otp"))) return failure("WRONG_OTP", "Incorrect OTP");
                return session(s, a);
            });
        }
        // Sets the signed-in user's password (create) or replaces it (reset after a forgot-password code).
        for (String path : new String[] {"v3/setPassword", "v3/updatePassword"}) {
            s.route("POST", "auth", path, (call, p) -> {
                JsonObject req = call.json();
                JsonObject a = signedIn(s, call);
                String password = text(req, "password");
                if (password == null || password.isEmpty()) return failure("INVALID_INPUT", "Password is required");
                if (!password.equals(text(req, "repeatPassword"))) return failure("PASSWORD_MISMATCH", "Passwords do not match");
                a.addProperty("password", password);
                return done(a, "cellNumber");
            });
        }
        s.route("POST", "auth", "v3/updateUser", (call, p) -> {
            JsonObject req = call.json();
            JsonObject a = signedIn(s, call);
            String name = text(req, "name");
            if (name == null || name.trim().isEmpty()) return failure("INVALID_INPUT", "Name is required");
            a.addProperty("name", name);
            return done(a, "mobileNumber");
        });
        // The sign-up form: name, email, password (and mobile number); a code goes to the email.
        s.route("POST", "auth", "v2/signUp", (call, p) -> {
            JsonObject req = call.json();
            String email = text(req, "email");
            if (email == null || email.isEmpty()) return failure("INVALID_INPUT", "Email is required");
            if (find(s, "email", email) != null) return failure("USER_EXISTS", "An account already uses " + email);
            if (text(req, "password") == null || !text(req, "password").equals(text(req, "repeatPassword")))
                return failure("PASSWORD_MISMATCH", "Passwords do not match");
            // The account is made when the emailed code is verified (registration/verifyOtp).
            JsonObject form = new JsonObject();
            form.addProperty("email", email);
            form.addProperty("name", text(req, "name"));
            form.addProperty("password", text(req, "password"));
            if (text(req, "mobileNumber") != null && !text(req, "mobileNumber").isEmpty()) form.addProperty("cellNumber", text(req, "mobileNumber"));
            s.store.add("signUps", form);
            sendOtp(s, email, "SIGN_UP");
            return done(form, "mobileNumber");
        });
        // The risk-profile questionnaire (qa.json) and the user's answers to it, kept per user ("qaAnswers").
        s.route("GET", "core", "api/v1/onBoarding/genie-manifesto/questionSet/{userId}", (call, p) -> {
            if (!accounts(s).containsKey(p.get("userId"))) throw new StandInServer.BadRequest("unknown user " + p.get("userId"));
            return StandInServer.seed("qa.json");
        });
        s.route("POST", "core", "api/v1/userMcqAnswer/userAnswerList", (call, p) -> {
            JsonObject req = call.json();
            String userId = text(req, "userId");
            if (!accounts(s).containsKey(userId)) throw new StandInServer.BadRequest("unknown user " + userId);
            Map<Integer, Integer> answers = new LinkedHashMap<>();
            for (JsonElement e : req.getAsJsonArray("userQuestionAnswers")) {
                int q = e.getAsJsonObject().get("questionId").getAsInt(), a = e.getAsJsonObject().get("answerId").getAsInt();
                boolean known = false;
                for (JsonElement question : StandInServer.seed("qa.json").getAsJsonArray()) {
                    if (question.getAsJsonObject().get("questionId").getAsInt() != q) continue;
                    for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("answer"))
                        known |= answer.getAsJsonObject().get("answerId").getAsInt() == a;
                }
                if (!known) throw new StandInServer.BadRequest("answer " + a + " is not one of question " + q + "'s");
                answers.put(q, a);
            }
            s.store.add("qaAnswers", Map.of("userId", userId, "answers", answers));
            return Map.of("message", answers.size() + " answers saved");
        });
        // The profile set-up saves name, birth date and avatar or uploaded photo (mediaLocationId; both 0, none picked on this device, keeps the stored one) on the core user; completing it once earns genie points.
        s.route("PUT", "core", "api/v1/user/secured/{id}", (call, p) -> {
            JsonObject req = call.json();
            JsonObject a = accounts(s).get(p.get("id"));
            if (a == null) throw new StandInServer.BadRequest("unknown user " + p.get("id"));
            String name = text(req, "firstName");
            if (name == null || name.trim().isEmpty()) throw new StandInServer.BadRequest("firstName is required");
            boolean first = !a.has("profileDone");
            a.addProperty("name", name);
            a.addProperty("dob", text(req, "dob"));
            for (String[] kept : new String[][] {{"avatar", "mediaLocationId"}, {"mediaLocationId", "avatar"}})
                if (req.has(kept[0]) && !req.get(kept[0]).isJsonNull() && req.get(kept[0]).getAsInt() != 0) { a.addProperty(kept[0], req.get(kept[0]).getAsInt()); a.remove(kept[1]); }
            a.addProperty("profileDone", true);
            a.addProperty("geniePoints", (a.has("geniePoints") ? a.get("geniePoints").getAsInt() : 0) + (first ? 100 : 0));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("clientId", text(a, "clientId"));
            user.put("userId", text(a, "clientId"));
            user.put("email", text(a, "email"));
            user.put("mobileNo", text(a, "cellNumber"));
            user.put("firstName", name);
            user.put("dob", text(a, "dob"));
            if (a.has("avatar") && avatar(s, a.get("avatar").getAsInt()) != null) user.put("avatar", avatar(s, a.get("avatar").getAsInt()));
            if (a.has("mediaLocationId") && photo(s, a.get("mediaLocationId").getAsInt()) != null) user.put("mediaLocation", photo(s, a.get("mediaLocationId").getAsInt()));
            user.put("registered", true);
            user.put("isVerified", "Yes");
            user.put("geniePoints", a.get("geniePoints").getAsInt());
            user.put("geniePointRewarded", first);
            return user;
        });
        // The country calling codes the contact forms offer (the app reads the dial code from "value").
        s.route("GET", "core", "api/v1/staticData/isdcodes", (call, p) ->
                Map.of("module", "isdcodes", "data", Map.of("isdcodeList", StandInServer.seed("isdcodes.json"))));
        // A portfolio's summary by id (portfolios.json), as a shared link or a portfolio notification opens it.
        s.route("GET", "core", "api/v1/portfolios/{portfolioId}", (call, p) -> {
            for (JsonElement e : StandInServer.seed("portfolios.json").getAsJsonArray())
                if (e.getAsJsonObject().get("id").getAsString().equals(p.get("portfolioId"))) return e;
            throw new StandInServer.Pass(); // one made in the app: PortfolioBackend
        });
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
        // Facebook (a sign-in service): its login hands a person a token; the Graph's /me answers that person's profile.
        s.route("POST", "facebook", "login", (call, p) -> {
            JsonObject req = call.json();
            if (text(req, "email") == null || text(req, "first_name") == null) throw new StandInServer.BadRequest("email and first_name are required");
            req.addProperty("id", "fb-" + (1000 + s.store.all("facebookPeople").size()));
            req.addProperty("access_token", "fb-token-" + UUID.randomUUID());
            s.store.add("facebookPeople", req);
            return req;
        });
        s.route("GET", "facebook", "{version}/me", (call, p) -> {
            for (Object o : s.store.all("facebookPeople")) {
                JsonObject person = (JsonObject) o;
                if (!text(person, "access_token").equals(call.query.get("access_token"))) continue;
                Map<String, Object> me = new LinkedHashMap<>();
                for (String f : call.query.getOrDefault("fields", "id").split(",")) if (person.has(f)) me.put(f, text(person, f));
                return me;
            }
            throw new StandInServer.BadRequest("unknown access token");
        });
        // Sign-in with Google or Facebook: the provider's account signs in by its email; a new email makes an account with the provider's name.
        s.route("POST", "auth", "v3/save", (call, p) -> {
            JsonObject req = call.json();
            String email = text(req, "email");
            if (email == null || email.isEmpty() || text(req, "accesstoken") == null || text(req, "accesstoken").isEmpty())
                return failure("INVALID_INPUT", "The provider's email and token are required");
            JsonObject a = find(s, "email", email);
            if (a == null) {
                a = create(s, "email", email);
                a.addProperty("name", text(req, "name"));
            }
            return session(s, a);
        });
        // The core user record the app saves after every sign-in: known when it has a name, verified once its profile is set up.
        s.route("POST", "core", "api/v1/user/secured/save", (call, p) -> {
            JsonObject req = call.json();
            JsonObject a = accounts(s).get(text(req, "clientId"));
            if (a == null) throw new StandInServer.BadRequest("unknown clientId " + text(req, "clientId"));
            if (!"".equals(text(req, "name")) && text(req, "name") != null) a.addProperty("name", text(req, "name"));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("alreadyRegistered", text(a, "name") != null && !text(a, "name").isEmpty());
            user.put("isVerified", a.has("profileDone"));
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
