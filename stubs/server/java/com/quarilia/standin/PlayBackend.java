/* Stand-in for the core backend's play tab: arena games, their leaderboards and rules, FAQs, genie points, watchlists. */
package com.quarilia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PlayBackend {
    private PlayBackend() {}

    static void register(StandInServer s) {
        s.route("GET", "core", "api/v1/faqconfig/findAllArenaGameFaq", (call, p) ->
                page(activeFaqs("arena_faqs.json"), call.query.get("pageNo"), call.query.get("pageSize")));
        s.route("GET", "core", "api/v1/geniePointFaq", (call, p) -> activeFaqs("genie_points_faqs.json")); // the app asks for all, unpaged
        s.route("GET", "core", "api/v1/arena/game/get-admin-game-rule", (call, p) -> StandInServer.seed("arena_rules.json").getAsJsonObject().get("admin"));
        s.route("GET", "core", "api/v1/arena/game/get-user-game-rule", (call, p) -> StandInServer.seed("arena_rules.json").getAsJsonObject().get("user"));
        s.route("GET", "core", "api/v1/arena/game/getArenaGameUserPortfolioDetailsById", (call, p) ->
                gameFor(s, game(s, intParam(call, "gameId")), intParam(call, "userId")));
        // The rewards table: the Genie points each rank of the game is awarded, as its seed lists them (rank 1 first).
        s.route("GET", "core", "api/v1/arena/game/getGeniePointsToBeAwardedByGameId/{gameId}", (call, p) -> {
            JsonObject game = game(s, Integer.parseInt(p.get("gameId")));
            List<Map<String, Object>> ranks = new ArrayList<>();
            if (game.has("geniePointsByRank")) for (JsonElement e : game.getAsJsonArray("geniePointsByRank")) ranks.add(Map.of("rank", ranks.size() + 1, "geniePoint", e.getAsDouble()));
            return page(ranks, call.query.get("pageNo"), call.query.get("pageSize"));
        });
        s.route("GET", "core", "api/v1/getGeniePointsInfoByUserId", (call, p) -> {
            int earned = 0, spent = 0;
            for (JsonObject e : ledger(intParam(call, "userId"))) { earned += e.get("credit").getAsInt(); spent += e.get("debit").getAsInt(); }
            return Map.of("availableGeniePoints", earned - spent, "earned", earned, "spent", spent);
        });
        s.route("GET", "core", "api/v1/getGeniePointsHistoryByUserId", (call, p) -> {
            int user = intParam(call, "userId");
            String filter = call.query.getOrDefault("filterName", "");
            List<JsonObject> rows = new ArrayList<>();
            int balance = 0;
            for (JsonObject e : ledger(user)) {
                balance += e.get("credit").getAsInt() - e.get("debit").getAsInt();
                JsonObject row = e.deepCopy();
                row.addProperty("balance", balance);
                row.addProperty("userId", user);
                row.addProperty("modified", e.get("created").getAsString());
                switch (filter) {
                    case "ALL": rows.add(row); break;
                    case "EARNED": if (e.get("credit").getAsInt() > 0) rows.add(row); break;
                    case "REDEEMED": if (e.get("debit").getAsInt() > 0) rows.add(row); break;
                    default: throw new StandInServer.BadRequest("unknown filter " + filter);
                }
            }
            java.util.Collections.reverse(rows);
            return page(rows, call.query.get("pageNo"), call.query.get("pageSize"));
        });
        s.route("GET", "core", "api/v1/arena/game/getLeaderBoardByGameId", (call, p) -> {
            JsonObject game = game(s, intParam(call, "gameId"));
            int me = intParam(call, "userId");
            return page(leaderboard(s, game, me), call.query.get("pageNo"), call.query.get("pageSize"));
        });
        // The Play tab's leaderboard: the playfolios of every game of the duration asked, best return first.
        s.route("GET", "core", "api/v2/arena/game/getLeaderBoardByGameDurationType", (call, p) -> {
            String duration = call.query.getOrDefault("durationType", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : games(s))
                if (duration.equals(g.get("duration").getAsString())) rows.addAll(leaderboard(s, g, intParam(call, "userId")));
            rows.sort(Comparator.comparingDouble((JsonObject r) -> -r.get("gainLossPercent").getAsDouble()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : rows) {
                JsonObject row = new JsonObject();
                row.addProperty("ranking", out.size() + 1);
                for (String k : new String[]{"firstName", "lastName", "portfolioName", "portfolioValue", "portfolioChange", "gainLossPercent",
                        "dailyPercent", "portfolioId", "userId", "duration", "startDate", "endDate", "created"}) row.add(k, r.get(k));
                out.add(row);
            }
            return page(out, call.query.get("pageNo"), call.query.get("pageSize"));
        });
        s.route("POST", "core", "api/v2/arena/game/getArenaGameList", (call, p) -> {
            JsonObject body = call.json();
            int user = body.get("userId").getAsInt();
            List<String> cycles = new ArrayList<>();
            body.getAsJsonArray("gameCyles").forEach(c -> cycles.add(c.getAsString()));
            String duration = body.has("duration") ? body.get("duration").getAsString() : "";
            String from = body.has("startRangeDate") ? body.get("startRangeDate").getAsString() : "";
            String to = body.has("endRangeDate") ? body.get("endRangeDate").getAsString() : "";
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : games(s)) {
                if (!cycles.contains(g.get("gameStatus").getAsString())) continue;
                if (!duration.isEmpty() && !"All".equals(duration) && !duration.equals(g.get("duration").getAsString())) continue;
                if (!from.isEmpty() && g.get("startDate").getAsString().compareTo(from) < 0) continue;
                if (!to.isEmpty() && g.get("endDate").getAsString().substring(0, Math.min(to.length(), 10)).compareTo(to) > 0) continue;
                found.add(gameFor(s, g, user));
            }
            found.sort(Comparator.comparing((JsonObject g) -> g.get("startDate").getAsString()));
            return page(found, body.get("pageNo").getAsString(), body.get("pageSize").getAsString());
        });
        // A user's challenge: checked, numbered after the known games, Upcoming until it starts; it joins the game list.
        s.route("POST", "core", "api/v1/arena/game/createGame", (call, p) -> {
            JsonObject g = call.json().deepCopy();
            String name = g.has("challengeName") ? g.get("challengeName").getAsString().trim() : "";
            if (name.isEmpty()) throw new StandInServer.BadRequest("challengeName is required");
            for (JsonObject o : games(s))
                if (o.get("challengeName").getAsString().equalsIgnoreCase(name)) throw new StandInServer.BadRequest("A challenge named " + name + " exists");
            int min = g.get("minimumParticipants").getAsInt(), max = g.get("maximumParticipants").getAsInt();
            if (min < 2 || max < min) throw new StandInServer.BadRequest("participants: need 2 <= minimum <= maximum");
            String start = g.get("startDate").getAsString(), end = g.get("endDate").getAsString();
            if (start.isEmpty() || end.compareTo(start) < 0) throw new StandInServer.BadRequest("endDate must not be before startDate"); // a daily game starts and ends on its day
            int id = games(s).stream().mapToInt(o -> o.get("gameId").getAsInt()).max().orElse(100) + 1;
            g.addProperty("id", id);
            g.addProperty("gameId", id);
            g.addProperty("challengeName", name);
            g.addProperty("gameStatus", start.compareTo(java.time.LocalDateTime.now().toString()) > 0 ? "Upcoming" : "Live");
            g.addProperty("gameCycle", g.get("gameStatus").getAsString());
            g.addProperty("isGameFree", g.get("entryFees").getAsInt() == 0);
            g.addProperty("geniePointsToBeAwarded", 0);
            g.addProperty("cashProvidedPerGame", 10000000);
            g.addProperty("created", java.time.LocalDateTime.now().withNano(0).toString());
            s.store.add("arenaGame", g);
            return g;
        });
        s.route("POST", "core", "api/v3/arena/game/secured/joinArenaGameById", (call, p) -> {
            JsonObject body = call.json();
            int user = body.get("userId").getAsInt();
            JsonObject game = game(s, body.get("gameId").getAsInt());
            String status = game.get("gameStatus").getAsString();
            if ("Completed".equals(status)) throw new StandInServer.BadRequest("This game has ended");
            if (joined(s, game, user)) throw new StandInServer.BadRequest("You have already joined this game");
            if (players(s, game) >= game.get("maximumParticipants").getAsInt()) throw new StandInServer.BadRequest("This game is full");
            s.store.add("arenaJoin", game.get("gameId").getAsInt() + ":" + user);
            // The player's playfolio: a portfolio PortfolioBackend keeps like the others, at the game's starting cash.
            JsonObject req = new JsonObject();
            req.addProperty("userId", user);
            req.addProperty("portfolioName", game.get("challengeName").getAsString() + " playfolio");
            req.addProperty("cashInHand", game.get("cashProvidedPerGame").getAsString());
            req.addProperty("portfolioTypeId", 3);
            req.addProperty("portfolioTypeEnum", "ArenaGame"); // as the app's own create types a game's playfolio
            Map<String, Object> pf = PortfolioBackend.create(s, req);
            pf.put("gameId", game.get("gameId").getAsInt());
            pf.put("primary", false);
            return Map.of("message", "You joined " + game.get("challengeName").getAsString());
        });
    }

    /** The game's playfolios, best return first: seeded players and those who joined, their playfolios valued as their summary counts. */
    static List<JsonObject> leaderboard(StandInServer s, JsonObject game, int me) {
        int id = game.get("gameId").getAsInt();
        double cash = game.get("cashProvidedPerGame").getAsDouble();
        List<JsonObject> rows = new ArrayList<>();
        JsonElement seeded = StandInServer.seed("arena_players.json").getAsJsonObject().get(String.valueOf(id));
        if (seeded != null) seeded.getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject().deepCopy()));
        for (Object j : s.store.all("arenaJoin")) {
            String[] k = ((String) j).split(":");
            if (Integer.parseInt(k[0]) != id) continue;
            Map<String, Object> pf = playfolio(s, id, Integer.parseInt(k[1]));
            if (pf == null) continue; // deleted
            JsonObject row = new JsonObject(), who = DashboardBackend.user(s, Integer.parseInt(k[1]));
            row.addProperty("userId", Integer.parseInt(k[1]));
            for (String n : new String[]{"firstName", "lastName"}) row.addProperty(n, who != null && who.has(n) ? who.get(n).getAsString() : "");
            row.addProperty("portfolioName", (String) pf.get("portfolioName"));
            row.addProperty("portfolioValue", (Double) PortfolioBackend.summary(s, String.valueOf(pf.get("id"))).get("value"));
            row.addProperty("portfolioId", (Integer) pf.get("id"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> -r.get("portfolioValue").getAsDouble()));
        int rank = 0;
        for (JsonObject r : rows) {
            double value = r.get("portfolioValue").getAsDouble(), change = value - cash;
            r.addProperty("ranking", ++rank);
            r.addProperty("gameId", id);
            if (!r.has("portfolioId")) r.addProperty("portfolioId", 9000 + id + r.get("userId").getAsInt() * 10); // a seeded player's
            r.addProperty("portfolioInitialInvestment", cash);
            r.addProperty("portfolioChange", change);
            r.addProperty("gainLossPercent", change * 100 / cash);
            r.addProperty("dailyPercent", change * 100 / cash);
            r.addProperty("previousPortfolioValue", cash);
            r.addProperty("previousPortfolioChange", change); // the change since previousPortfolioValue, beside its percent
            r.addProperty("awardedGeniePoints", 0);
            r.addProperty("isfollowing", false);
            r.addProperty("status", true);
            r.addProperty("created", game.get("created").getAsString());
            r.addProperty("startDate", game.get("startDate").getAsString());
            r.addProperty("endDate", game.get("endDate").getAsString());
            r.addProperty("duration", game.get("duration").getAsString());
            for (String k : new String[]{"emailId", "mobileNo", "profilePictureName", "profilePictureUrl"}) r.addProperty(k, "");
        }
        return rows;
    }

    /** The genie points ledger of [user], oldest first (empty for a user without one). */
    static List<JsonObject> ledger(int user) {
        List<JsonObject> events = new ArrayList<>();
        JsonElement all = StandInServer.seed("genie_points.json").getAsJsonObject().get(String.valueOf(user));
        if (all != null) all.getAsJsonArray().forEach(e -> events.add(e.getAsJsonObject()));
        return events;
    }

    /** The game [id] of the seed or created by a user; 400 when there is none. */
    static JsonObject game(StandInServer s, int id) {
        for (JsonObject g : games(s)) if (g.get("gameId").getAsInt() == id) return g;
        throw new StandInServer.BadRequest("No game " + id);
    }

    static List<JsonObject> games(StandInServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : StandInServer.seed("arena_games.json").getAsJsonArray()) all.add(e.getAsJsonObject());
        for (Object o : s.store.all("arenaGame")) all.add((JsonObject) o);
        return all;
    }

    static boolean joined(StandInServer s, JsonObject game, int user) {
        return s.store.all("arenaJoin").contains(game.get("gameId").getAsInt() + ":" + user);
    }

    static int players(StandInServer s, JsonObject game) {
        String prefix = game.get("gameId").getAsInt() + ":";
        JsonElement seeded = StandInServer.seed("arena_players.json").getAsJsonObject().get(String.valueOf(game.get("gameId").getAsInt()));
        return (seeded == null ? 0 : seeded.getAsJsonArray().size()) + (int) s.store.all("arenaJoin").stream().filter(j -> ((String) j).startsWith(prefix)).count();
    }

    /** [user]'s playfolio in game [game], or null. */
    static Map<String, Object> playfolio(StandInServer s, int game, int user) {
        for (Map<String, Object> pf : PortfolioBackend.portfolios(s)) if (Integer.valueOf(game).equals(pf.get("gameId")) && Integer.valueOf(user).equals(pf.get("userId"))) return pf;
        return null;
    }

    /** The game as [user] sees it: joined or not, the players so far, the user's playfolio in it (its value, return and rank). */
    static JsonObject gameFor(StandInServer s, JsonObject seed, int user) {
        JsonObject g = seed.deepCopy();
        boolean joined = joined(s, seed, user);
        int players = players(s, seed);
        g.addProperty("isGameJoined", joined);
        g.addProperty("noOfParticipantsJoined", players);
        g.addProperty("noOfFollowers", 0);
        JsonObject mine = leaderboard(s, seed, user).stream().filter(r -> r.get("userId").getAsInt() == user && joined).findFirst().orElse(null);
        g.addProperty("joinedPortfolioId", mine == null ? 0 : mine.get("portfolioId").getAsInt());
        g.addProperty("portfolioName", mine == null ? "" : mine.get("portfolioName").getAsString());
        g.addProperty("portfolioValue", mine == null ? 0.0 : mine.get("portfolioValue").getAsDouble());
        for (String k : new String[]{"portfolioChange", "totalPortfolioChange"}) g.addProperty(k, mine == null ? 0.0 : mine.get("portfolioChange").getAsDouble());
        for (String k : new String[]{"portfolioPercentageChange", "returnsInPercent"}) g.addProperty(k, mine == null ? 0.0 : mine.get("gainLossPercent").getAsDouble());
        g.addProperty("rank", mine == null ? 0 : mine.get("ranking").getAsInt());
        g.addProperty("creatorProfilePictureName", "");
        g.addProperty("creatorProfilePictureUrl", "");
        return g;
    }

    static int intParam(StandInServer.Call call, String name) {
        String v = call.query.get(name);
        if (v == null) throw new StandInServer.BadRequest(name + " is required");
        return Integer.parseInt(v);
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
