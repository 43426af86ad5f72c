/*
 * Stand-in for the learning service (LmsApi) under /lms/: modules and their chapters, read and
 * favourite marks (seeded ones too), module quizzes scored against the seed's correct answers, the article library
 * with favourites, and the glossary. Content comes from resources/standin/lms.json; what a user
 * read, marked or answered is kept per user here.
 */
package com.quarilia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LearnBackend {
    private final JsonObject seed = StandInServer.seed("lms.json").getAsJsonObject();
    /** Per user: chapters read, chapters marked favourite, articles marked favourite. */
    final Map<String, Set<Integer>> readChapters = new ConcurrentHashMap<>();
    final Map<String, Set<Integer>> favouriteChapters = new ConcurrentHashMap<>();
    final Map<String, Set<Integer>> favouriteArticles = new ConcurrentHashMap<>();
    /** Per "user/module": the answer chosen for each question of the last submitted quiz. */
    final Map<String, Map<Integer, Integer>> quizAnswers = new ConcurrentHashMap<>();

    private LearnBackend() {
        seed.getAsJsonObject("favouriteChapters").entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(c -> set(favouriteChapters, e.getKey()).add(c.getAsInt())));
    }

    static void register(StandInServer s) {
        LearnBackend l = new LearnBackend();
        // Every module, or (favourites) those holding a chapter the user marked favourite.
        for (String path : new String[]{"api/lms/getModuleList-user", "api/lms/getFavouriteModuleList-user"}) s.route("GET", "lms", path, (call, p) -> {
            String user = user(call);
            List<Object> list = new ArrayList<>();
            for (JsonObject m : l.modules())
                if (!path.contains("Favourite") || l.favourite(m, user)) list.add(l.moduleSummary(m, user));
            int from = Math.min(list.size(), num(call, "pageNo") * num(call, "pageSize"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("moduleList", list.subList(from, Math.min(list.size(), from + Math.max(1, num(call, "pageSize")))));
            r.put("favouriteChaptersCount", l.set(l.favouriteChapters, user).size());
            return r;
        });
        s.route("GET", "lms", "api/lms/getTotalLessonCount", (call, p) -> {
            String user = user(call);
            int done = 0;
            for (JsonObject m : l.modules()) if (l.readCount(m, user) == m.getAsJsonArray("chapters").size()) done++;
            return Map.of("completedLesson", done, "totalLesson", l.modules().size());
        });
        // A module's chapters, or (favourites) those the user marked favourite, as a bare list.
        for (String path : new String[]{"api/lms/findAll-chapter-moduleId", "api/lms/getUserFavouriteModuleChapters"}) s.route("GET", "lms", path, (call, p) -> {
            String user = user(call);
            JsonObject m = l.module(num(call, "moduleId"));
            List<Object> chapters = new ArrayList<>();
            for (JsonElement e : m.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.addProperty("moduleId", m.get("moduleId").getAsInt());
                c.addProperty("status", true);
                c.addProperty("readStatus", l.set(l.readChapters, user).contains(c.get("id").getAsInt()));
                c.addProperty("favourite", l.set(l.favouriteChapters, user).contains(c.get("id").getAsInt()));
                c.addProperty("chapterId", c.get("id").getAsInt());
                if (!path.contains("Favourite") || c.get("favourite").getAsBoolean()) chapters.add(c);
            }
            if (path.contains("Favourite")) return chapters;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("chapterList", chapters);
            r.put("isQuizAvailable", l.readCount(m, user) == chapters.size());
            return r;
        });
        s.route("GET", "lms", "api/lms/readChapter", (call, p) -> {
            int chapter = l.chapterOf(l.module(num(call, "moduleId")), num(call, "chapterId"));
            if (Boolean.parseBoolean(call.query.get("readStatus"))) l.set(l.readChapters, user(call)).add(chapter);
            else l.set(l.readChapters, user(call)).remove(chapter);
            return Map.of("message", "Chapter marked as read");
        });
        s.route("GET", "lms", "api/lms/favouriteChapter", (call, p) -> {
            int chapter = l.chapterOf(l.module(num(call, "moduleId")), num(call, "chapterId"));
            boolean fav = Boolean.parseBoolean(call.query.get("isFavourite"));
            if (fav) l.set(l.favouriteChapters, user(call)).add(chapter);
            else l.set(l.favouriteChapters, user(call)).remove(chapter);
            return Map.of("message", fav ? "Chapter added to favourites" : "Chapter removed from favourites");
        });
        s.route("GET", "lms", "api/lms/getLessonQuiz", (call, p) -> l.quiz(call, false));
        s.route("GET", "lms", "api/lms/getUserLessonQuizAnswers", (call, p) -> l.quiz(call, true));
        s.route("POST", "lms", "api/lms/saveQuiz", (call, p) -> {
            JsonObject body = call.json();
            JsonObject m = l.module(body.get("moduleId").getAsInt());
            Map<Integer, Integer> chosen = new LinkedHashMap<>();
            if (body.has("userQuestionAnswers") && body.get("userQuestionAnswers").isJsonArray())
                for (JsonElement e : body.getAsJsonArray("userQuestionAnswers"))
                    chosen.put(e.getAsJsonObject().get("questionId").getAsInt(), e.getAsJsonObject().get("answerId").getAsInt());
            int total = m.getAsJsonArray("quiz").size(), correct = l.correct(m, chosen);
            l.quizAnswers.put(body.get("userId").getAsInt() + "/" + m.get("moduleId").getAsInt(), chosen);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("totalQuestions", total);
            r.put("correctAnsCount", correct);
            r.put("geniePoints", l.points(m, chosen));
            r.put("message", "Quiz submitted");
            return r;
        });
        s.route("GET", "lms", "api/lms/find-categoryList", (call, p) -> l.seed.getAsJsonArray("categories"));
        s.route("GET", "lms", "api/lms/find-user-library-by-category", (call, p) -> {
            String user = user(call);
            String category = call.query.get("categoryId");
            List<Object> articles = new ArrayList<>();
            for (JsonElement e : l.seed.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (category != null && a.get("categoryId").getAsInt() != Integer.parseInt(category)) continue;
                articles.add(l.article(a, user));
            }
            int size = num(call, "pageSize"), from = Math.min(articles.size(), num(call, "pageNo") * size);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("articles", articles.subList(from, Math.min(articles.size(), from + size)));
            r.put("totalFavouriteCount", l.set(l.favouriteArticles, user).size());
            return r;
        });
        s.route("GET", "lms", "api/lms/favouriteArticle", (call, p) -> {
            int id = num(call, "articleId");
            boolean known = false;
            for (JsonElement e : l.seed.getAsJsonArray("articles")) known |= e.getAsJsonObject().get("articleId").getAsInt() == id;
            if (!known) throw new StandInServer.BadRequest("no article " + id);
            boolean fav = Boolean.parseBoolean(call.query.get("isFavourite"));
            if (fav) l.set(l.favouriteArticles, user(call)).add(id);
            else l.set(l.favouriteArticles, user(call)).remove(id);
            return Map.of("message", fav ? "Article added to favourites" : "Article removed from favourites");
        });
        s.route("GET", "lms", "api/lms/getFavourite-article", (call, p) -> {
            String user = user(call);
            List<Object> articles = new ArrayList<>();
            for (JsonElement e : l.seed.getAsJsonArray("articles"))
                if (l.set(l.favouriteArticles, user).contains(e.getAsJsonObject().get("articleId").getAsInt()))
                    articles.add(l.article(e.getAsJsonObject(), user));
            return Map.of("articles", articles, "totalFavouriteCount", articles.size());
        });
        s.route("GET", "lms", "api/lms/search-glossary-alphabetical", (call, p) -> {
            String term = call.query.getOrDefault("term_name", "").trim().toLowerCase();
            JsonArray out = new JsonArray();
            for (JsonElement e : l.seed.getAsJsonArray("glossary")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.get("termName").getAsString().toLowerCase().contains(term)) continue;
                JsonObject item = g.deepCopy();
                item.addProperty("status", true);
                out.add(item);
            }
            return out;
        });
    }

    private List<JsonObject> modules() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("modules")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject module(int id) {
        for (JsonObject m : modules()) if (m.get("moduleId").getAsInt() == id) return m;
        throw new StandInServer.BadRequest("no module " + id);
    }

    private int chapterOf(JsonObject module, int chapterId) {
        for (JsonElement e : module.getAsJsonArray("chapters"))
            if (e.getAsJsonObject().get("id").getAsInt() == chapterId) return chapterId;
        throw new StandInServer.BadRequest("chapter " + chapterId + " is not in module " + module.get("moduleId"));
    }

    private int readCount(JsonObject module, String user) {
        int n = 0;
        for (JsonElement e : module.getAsJsonArray("chapters"))
            if (set(readChapters, user).contains(e.getAsJsonObject().get("id").getAsInt())) n++;
        return n;
    }

    private boolean favourite(JsonObject module, String user) {
        for (JsonElement e : module.getAsJsonArray("chapters"))
            if (set(favouriteChapters, user).contains(e.getAsJsonObject().get("id").getAsInt())) return true;
        return false;
    }

    private Map<String, Object> moduleSummary(JsonObject m, String user) {
        Map<Integer, Integer> chosen = quizAnswers.get(user + "/" + m.get("moduleId").getAsInt());
        boolean quizDone = chosen != null;
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[]{"moduleId", "moduleTitle", "moduleSlug", "geniePoints", "order"}) r.put(k, StandInServer.GSON.fromJson(m.get(k), Object.class));
        r.put("moduleId", m.get("moduleId").getAsInt());
        r.put("geniePoints", m.get("geniePoints").getAsInt());
        r.put("order", m.get("order").getAsInt());
        r.put("totalChapters", m.getAsJsonArray("chapters").size());
        r.put("totalChaptersRead", readCount(m, user));
        r.put("moduleQuizStatus", quizDone);
        r.put("previewAnswerStatus", quizDone);
        r.put("userGeniePoints", quizDone ? points(m, chosen) : 0);
        r.put("status", true);
        return r;
    }

    /** The questions of the module's quiz answered right in what the user chose, and the points they earn. */
    private int correct(JsonObject m, Map<Integer, Integer> chosen) {
        int correct = 0;
        for (JsonElement e : m.getAsJsonArray("quiz")) {
            JsonObject q = e.getAsJsonObject();
            if (chosen.getOrDefault(q.get("questionId").getAsInt(), -1) == q.get("correctAnswerId").getAsInt()) correct++;
        }
        return correct;
    }

    private int points(JsonObject m, Map<Integer, Integer> chosen) {
        return m.get("geniePoints").getAsInt() * correct(m, chosen) / m.getAsJsonArray("quiz").size();
    }

    private JsonArray quiz(StandInServer.Call call, boolean withAnswers) {
        JsonObject m = module(num(call, "moduleId"));
        Map<Integer, Integer> chosen = quizAnswers.get(user(call) + "/" + m.get("moduleId").getAsInt());
        if (withAnswers && chosen == null) throw new StandInServer.BadRequest("the quiz of this module was not submitted");
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonElement e : m.getAsJsonArray("quiz")) {
            JsonObject q = e.getAsJsonObject(), item = new JsonObject();
            item.addProperty("questionIndex", index++);
            item.addProperty("questionId", q.get("questionId").getAsInt());
            item.addProperty("question", q.get("question").getAsString());
            item.addProperty("correctAnswerId", withAnswers ? q.get("correctAnswerId").getAsInt() : 0);
            item.addProperty("userSelectedAnswerId", chosen == null ? 0 : chosen.getOrDefault(q.get("questionId").getAsInt(), 0));
            JsonArray answers = new JsonArray();
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonObject dto = new JsonObject();
                dto.addProperty("answerId", a.getAsJsonArray().get(0).getAsInt());
                dto.addProperty("answer", a.getAsJsonArray().get(1).getAsString());
                answers.add(dto);
            }
            item.add("userAnswerQuizResponseDtos", answers);
            out.add(item);
        }
        return out;
    }

    private JsonObject article(JsonObject a, String user) {
        JsonObject r = a.deepCopy();
        String category = "";
        for (JsonElement e : seed.getAsJsonArray("categories"))
            if (e.getAsJsonObject().get("categoryId").getAsInt() == a.get("categoryId").getAsInt()) category = e.getAsJsonObject().get("categoryName").getAsString();
        r.addProperty("categoryName", category);
        r.addProperty("favourite", set(favouriteArticles, user).contains(a.get("articleId").getAsInt()));
        r.remove("categoryId");
        return r;
    }

    private Set<Integer> set(Map<String, Set<Integer>> byUser, String user) {
        return byUser.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
    }

    private static String user(StandInServer.Call call) {
        return call.query.getOrDefault("userId", "0");
    }

    private static int num(StandInServer.Call call, String key) {
        String v = call.query.get(key);
        if (v == null || v.isEmpty()) throw new StandInServer.BadRequest("missing " + key);
        return Integer.parseInt(v);
    }
}
