/*
 * Stand-in for OroWealth's KYC routes (PAN check, KYC lookup, bank verification by penny drop,
 * client creation) on the accounts of orowealth_accounts.json, and for the insurance partner's
 * token and redirect routes, which the app reaches under core/ (RflService is built on the core URL).
 */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.quarilia.standin.GenieBackend.account;
import static com.quarilia.standin.GenieBackend.str;

final class KycBackend {
    private KycBackend() {}

    static void register(StandInServer s) {
        JsonObject accounts = StandInServer.seed("orowealth_accounts.json").getAsJsonObject();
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
}
