/*
 * Stand-in for OroWealth's OAuth sign-in (orowealth/oauth/...), the authorization-code flow the
 * app's AppAuth screens run: the authorize step signs in the account of the email the user gives
 * (seed orowealth_accounts.json) and redirects to the app with a new code; the token request gets
 * that account's access token for a code it issued to the same client and redirect URI, once.
 * The app's backend keeps a user's OroWealth token (orowealth/saveOroWealthUserToken).
 */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
            String token = null;
            for (Map.Entry<String, JsonElement> a : accounts.entrySet())
                if (a.getValue().getAsJsonObject().get("email").getAsString().equals(q.get("email"))) token = a.getKey();
            if (token == null) throw new StandInServer.BadRequest("Sign in with the email of your OroWealth account");
            String code = "oro-code-" + (codes.size() + 1);
            codes.put(code, new String[]{q.get("client_id"), q.get("redirect_uri"), token});
            String to = q.get("redirect_uri") + "?code=" + code
                    + (q.get("state") == null ? "" : "&state=" + URLEncoder.encode(q.get("state"), StandardCharsets.UTF_8));
            return new Reply(Map.of("Location", to), Map.of("redirect", to));
        });

        // The token request (form fields; the client id in the form or in HTTP Basic authentication).
        s.route("POST", "orowealth", "oauth/token", (call, p) -> {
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
    }
}
