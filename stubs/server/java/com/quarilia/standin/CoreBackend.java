/* Stand-in for the core backend (QuariLiaApi): the endpoints that the app's jobs call, answered from the store and seed data. */
package com.quarilia.standin;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class CoreBackend {
    private CoreBackend() {}

    static void register(StandInServer s) {
        s.route("GET", "core", "api/application_version_detail/findByPlatformAndVersion", (call, p) -> {
            String platform = call.query.get("platform"), version = call.query.get("version");
            if (platform == null || version == null) throw new StandInServer.BadRequest("platform and version are required");
            JsonObject release = StandInServer.seed("app_versions.json").getAsJsonObject().getAsJsonObject(platform);
            if (release == null) throw new StandInServer.BadRequest("unknown platform " + platform);
            Map<String, Object> answer = new LinkedHashMap<>();
            boolean hard = compare(version, release.get("minimumSupported").getAsString()) < 0;
            boolean soft = !hard && compare(version, release.get("latest").getAsString()) < 0;
            answer.put("updateRedirectionUrl", release.get("storeUrl").getAsString());
            answer.put("isHardUpdate", hard);
            answer.put("isSoftUpdate", soft);
            return answer;
        });
        s.route("POST", "core", "api/v1/userApplicationAccessLog/secured/saveLoginData/{userId}", (call, p) -> {
            String user = p.get("userId");
            s.store.add("loginLog", user);
            long count = s.store.all("loginLog").stream().filter(user::equals).count();
            return Map.of("message", "Login " + count + " saved for user " + user);
        });
        // The Welcome carousel's pages (welcome.json).
        s.route("GET", "core", "api/v1/welcome", (call, p) -> StandInServer.seed("welcome.json"));
    }

    /** Compares dotted version numbers part by part (1.0.10 is after 1.0.9). */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int v = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }
}
