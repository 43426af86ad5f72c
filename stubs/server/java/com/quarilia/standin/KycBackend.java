/*
 * Stand-in for OroWealth's KYC routes (PAN check, KYC lookup, bank verification by penny drop,
 * client creation, a new account's profile, the KYC's location) on the accounts of orowealth_accounts.json, and for
 * the insurance partner's token and redirect routes, which the app reaches under core/ (RflService is built on the core URL).
 */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.quarilia.standin.GenieBackend.account;
import static com.quarilia.standin.GenieBackend.str;

final class KycBackend {
    private KycBackend() {}

    private static final String PAN = "[A-Z]{5}\\d{4}[A-Z]", IFSC = "[A-Z]{4}0[A-Z0-9]{6}";

    static void register(StandInServer s) {
        JsonObject accounts = StandInServer.seed("orowealth_accounts.json").getAsJsonObject();
        for (String service : new String[]{"orowealth", "orowealth-v2"}) {
            // A PAN is known to KYC when it is an account's PAN.
            s.route("POST", service, "bse/account/checkPan", (call, p) -> {
                JsonObject req = call.json();
                account(accounts, str(req, "accessToken"));
                String pan = String.valueOf(str(req, "pan"));
                if (!pan.matches(PAN)) return Map.of("success", false, "error", "Invalid PAN " + pan);
                boolean known = accounts.entrySet().stream().anyMatch(a -> a.getValue().getAsJsonObject().get("pan").getAsString().equals(pan));
                return known ? Map.of("success", true, "result", "PAN " + pan + " is KYC registered")
                        : Map.of("success", true, "result", "PAN " + pan + " is not KYC registered yet");
            });
            // The KYC details of the account's own, verified PAN; any other PAN starts a new KYC.
            s.route("POST", service, "app/v1/customerDashboard/profile/applyNewCan1", (call, p) -> {
                JsonObject req = call.json();
                JsonObject account = account(accounts, str(req, "accessToken"));
                if (str(req, "dob") == null || str(req, "dob").isBlank()) throw new StandInServer.BadRequest("dob is required");
                s.store.add("kycCheck", req.toString());
                JsonObject form = GenieBackend.kycForm(s, account, str(req, "accessToken"));
                if (!account.get("pan").getAsString().equals(str(req, "pan")) || !"verified".equals(account.get("kycStatus").getAsString()) || form == null)
                    return Map.of("status", Map.of("response", "success", "message", "KYC not found", "userMessage", "New Kyc"));
                JsonObject data = form.deepCopy();
                data.addProperty("pan", account.get("pan").getAsString());
                return Map.of("data", data, "status", Map.of("response", "success", "message", "KYC found", "userMessage", "Verified Kyc"));
            });
            // The profile of a new account ("newClient") has no client details (CPD) until its client
            // is created; other profiles are OroWealthBackend's.
            s.route("GET", service, "users/profile", (call, p) -> {
                String token = call.query.get("accessToken");
                JsonObject a = account(accounts, token);
                if (!a.has("newClient") || s.store.all("oroClient").stream()
                        .anyMatch(c -> token.equals(str(JsonParser.parseString((String) c).getAsJsonObject(), "accessToken"))))
                    throw new StandInServer.Pass();
                return Map.of("success", true, "cpd", List.of(Map.of("userId", a.get("userId").getAsString(), "email", a.get("email").getAsString(), "CPD", List.of())));
            });
            // Penny drop: a well-formed account and IFSC start a validation request.
            s.route("POST", service, "bse/banks/verify", (call, p) -> {
                JsonObject req = call.json();
                account(accounts, str(req, "accessToken"));
                String number = String.valueOf(str(req, "accountNumber")).replace(" ", "");
                if (String.valueOf(str(req, "name")).isBlank() || !number.matches("\\d{9,18}"))
                    return Map.of("success", false, "error", "Enter a valid account holder name and account number");
                if (!String.valueOf(str(req, "ifsc")).matches(IFSC)) return Map.of("success", false, "error", "Invalid IFSC " + str(req, "ifsc"));
                String id = "VR" + (700 + s.store.all("bankVerify").size());
                s.store.add("bankVerify", Map.of("id", id, "token", str(req, "accessToken"), "accountNumber", number, "ifsc", str(req, "ifsc"), "name", str(req, "name")));
                return Map.of("success", true, "result", Map.of("validationRequestId", id));
            });
            // A client (UCC) for the account, once its bank account was verified in the name on the PAN.
            s.route("POST", service, "bse/createClient", (call, p) -> {
                JsonObject req = call.json();
                JsonObject account = account(accounts, str(req, "accessToken"));
                String number = String.valueOf(str(req, "accountNumber1")).replace(" ", "");
                Map<?, ?> verified = verification(s, str(req, "accessToken"), number);
                if (verified == null)
                    return Map.of("success", false, "error", "Bank account " + number + " is not verified");
                String holder = String.valueOf(verified.get("name")).trim(), onPan = account.has("kycForm") ? str(account.getAsJsonObject("kycForm"), "name") : str(req, "name");
                if (!holder.equalsIgnoreCase(String.valueOf(onPan).trim()))
                    return Map.of("success", false, "error", "Account holder " + holder + " does not match the name on the PAN, " + onPan);
                s.store.add("oroClient", req.toString());
                return Map.of("success", true, "data", Map.of("name", String.valueOf(str(req, "name")), "pan", account.get("pan").getAsString()));
            });
        }
        // The penny drop's status (posted at the server root): verified once the request is known.
        s.route("GET", "bse", "banks/verify/status", (call, p) -> {
            String token = call.query.get("accessToken");
            account(accounts, token);
            for (Object o : s.store.all("bankVerify")) {
                Map<?, ?> v = (Map<?, ?>) o;
                if (v.get("id").equals(call.query.get("validationRequestId")) && v.get("token").equals(token))
                    return Map.of("success", true, "status", "verified");
            }
            return Map.of("success", false, "error", "Unknown validation request " + call.query.get("validationRequestId"));
        });
        // The location the user gives at the KYC's end (posted at the server root), kept for the account.
        s.route("POST", "kyc", "v2/storeData", (call, p) -> {
            JsonObject req = call.json();
            JsonObject account = account(accounts, str(req, "accessToken"));
            if (!account.get("pan").getAsString().equals(str(req, "pan"))) throw new StandInServer.BadRequest("PAN does not match the account");
            if (!String.valueOf(str(req, "latitude")).matches("-?\\d+(\\.\\d+)?") || !String.valueOf(str(req, "longitude")).matches("-?\\d+(\\.\\d+)?"))
                return Map.of("success", false, "msg", "Location is required");
            s.store.add("kycLocation:" + str(req, "accessToken"), req.toString());
            return Map.of("success", true, "msg", "Location " + str(req, "latitude") + ", " + str(req, "longitude") + " stored");
        });
        // The insurance partner: a token for the client's credentials, then a redirect page for the user.
        s.route("POST", "core", "api/v1/token-generation", (call, p) -> {
            JsonObject req = call.json();
            if (str(req, "username") == null || str(req, "password") == null) throw new StandInServer.BadRequest("username and password are required");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("username", str(req, "username"));
            data.put("x_access_token", "rfl-" + s.store.all("rflToken").size());
            data.put("is_active", true);
            s.store.add("rflToken", data.get("x_access_token"));
            return Map.of("data", data, "message", "Token generated");
        });
        s.route("POST", "core", "api/v1/redirect", (call, p) -> {
            JsonObject req = call.json();
            for (String f : new String[]{"mint_user_id", "dob"})
                if (str(req, f) == null || str(req, f).isBlank()) throw new StandInServer.BadRequest(f + " is required");
            String id = "RFL" + (100 + s.store.all("rflRedirect").size());
            s.store.add("rflRedirect", req.toString());
            return Map.of("data", Map.of("id", id, "url", s.baseUrl() + "core/insurance/" + id + "?user=" + str(req, "mint_user_id")), "message", "Redirect created");
        });
        s.route("POST", "core", "api/thirdPartyProduct/secured/addProductData", (call, p) -> {
            s.store.add("thirdPartyProduct", call.body);
            return Map.of("message", "Product data saved");
        });
    }

    /** The latest validation request of the account's bank account, or null. */
    private static Map<?, ?> verification(StandInServer s, String token, String number) {
        Map<?, ?> latest = null;
        for (Object o : s.store.all("bankVerify")) {
            Map<?, ?> v = (Map<?, ?>) o;
            if (v.get("token").equals(token) && v.get("accountNumber").equals(number)) latest = v;
        }
        return latest;
    }
}
