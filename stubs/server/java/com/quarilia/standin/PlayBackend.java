/* Stand-in for the core backend's play tab: arena games, their leaderboards and rules, FAQs, genie points, watchlists. */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PlayBackend {
    private PlayBackend() {}

    static void register(StandInServer s) {
        s.route("GET", "core", "api/v1/faqconfig/findAllArenaGameFaq", (call, p) ->
                page(activeFaqs("arena_faqs.json"), call.query.get("pageNo"), call.query.get("pageSize")));
    }

    /** The FAQs that are switched on, in their sort order. */
    static List<JsonObject> activeFaqs(String seed) {
        List<JsonObject> faqs = new ArrayList<>();
        for (JsonElement e : StandInServer.seed(seed).getAsJsonArray()) {
            JsonObject faq = e.getAsJsonObject();
            if (faq.get("status").getAsBoolean()) faqs.add(faq);
        }
        faqs.sort(Comparator.comparingInt(f -> f.get("sortOrder").getAsInt()));
        return faqs;
    }

    /** One page (numbered from 0) of [all]; both numbers are required. */
    static <T> List<T> page(List<T> all, String pageNo, String pageSize) {
        if (pageNo == null || pageSize == null) throw new StandInServer.BadRequest("pageNo and pageSize are required");
        int size = Integer.parseInt(pageSize), from = Integer.parseInt(pageNo) * size;
        if (size <= 0 || from < 0) throw new StandInServer.BadRequest("bad page " + pageNo + "/" + pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
