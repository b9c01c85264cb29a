package com.renbetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

/**
 * The server stand-in's calls for the noticeboard (notices page by page and searched, one
 * notice, likes and comments), notifications and the lounge. Every call is for one of the
 * parent's schools; a like or comment is stored and shows in later replies.
 */
class NoticeApis {

    private static final int PAGE = 5;

    static void register(StubServer server) {
        State state = server.state;
        server.api("getNoticeBoardList", request -> {
            JsonObject parent = state.parent(request);
            if (state.parentSchool(request) == null) {
                return noSchool();
            }
            String search = State.str(request, "ser_key").trim().toLowerCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonElement element : state.filter("notices", "sch_id", State.str(request, "sch_id"))) {
                JsonObject notice = element.getAsJsonObject();
                String text = (State.str(notice, "nb_title") + " " + State.str(notice, "nb_msg")).toLowerCase(Locale.ROOT);
                if (text.contains(search)) {
                    rows.add(view(notice, parent));
                }
            }
            return StubServer.ok(page(rows, "nb_list", State.str(request, "seq_code")));
        });
        server.api("getNoticeBoardDetail", request -> {
            JsonObject notice = notice(state, request);
            return notice == null ? noNotice() : StubServer.ok(view(notice, state.parent(request)));
        });
        server.api("noticeBoardLike", request -> {
            JsonObject notice = notice(state, request);
            if (notice == null) {
                return noNotice();
            }
            JsonObject parent = state.parent(request);
            synchronized (notice) {
                JsonArray likes = notice.getAsJsonArray("likes");
                JsonElement own = mine(likes, parent);
                if (own != null) {
                    likes.remove(own);
                } else {
                    likes.add(reaction(parent, null));
                }
                return StubServer.ok(view(notice, parent));
            }
        });
        server.api("getNoticeBoardLikes", request -> reactions(state, request, "likes"));
        server.api("getNoticeBoardComments", request -> reactions(state, request, "comments"));
        server.api("addNoticeBoardComment", request -> {
            JsonObject notice = notice(state, request);
            String text = State.str(request, "cmt_text").trim();
            if (notice == null) {
                return noNotice();
            } else if (text.isEmpty()) {
                return StubServer.error("Please write a comment");
            }
            synchronized (notice) {
                notice.getAsJsonArray("comments").add(reaction(state.parent(request), text));
            }
            return reactions(state, request, "comments");
        });
        server.api("notificationList", request -> {
            if (state.parentSchool(request) == null) {
                return noSchool();
            }
            JsonArray rows = state.filter("notifications", "sch_id", State.str(request, "sch_id"));
            return StubServer.ok(page(rows, "not_list", State.str(request, "seq_code")));
        });
        server.api("getLoungeList", request -> {
            if (state.parentSchool(request) == null) {
                return noSchool();
            }
            JsonObject data = new JsonObject();
            data.add("lng_list", state.filter("lounge_posts", "sch_id", State.str(request, "sch_id")));
            return StubServer.ok(data);
        });
    }

    private static JsonObject noSchool() {
        return StubServer.error("No such school for this parent");
    }

    private static JsonObject noNotice() {
        return StubServer.error("This notice is no longer available");
    }

    /**
     * The request's notice, when it belongs to one of the parent's schools.
     */
    private static JsonObject notice(State state, JsonObject request) {
        JsonObject notice = state.find("notices", "nb_id", State.str(request, "nb_id"));
        if (notice == null || state.parentSchool(request) == null
                || !State.str(notice, "sch_id").equals(State.str(request, "sch_id"))) {
            return null;
        }
        return notice;
    }

    /**
     * A notice as the parent sees it: its text and picture, the like and comment counts, and
     * whether this parent liked it.
     */
    private static JsonObject view(JsonObject notice, JsonObject parent) {
        synchronized (notice) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"nb_id", "nb_title", "nb_msg", "nb_date", "nb_image"}) {
                row.addProperty(key, State.str(notice, key));
            }
            JsonArray likes = notice.getAsJsonArray("likes");
            row.addProperty("like_cnt", String.valueOf(likes.size()));
            row.addProperty("cmt_cnt", String.valueOf(notice.getAsJsonArray("comments").size()));
            row.addProperty("is_liked", mine(likes, parent) == null ? "N" : "Y");
            return row;
        }
    }

    private static JsonElement mine(JsonArray reactions, JsonObject parent) {
        for (JsonElement reaction : reactions) {
            if (State.str(reaction.getAsJsonObject(), "rmn_no").equals(State.str(parent, "rmn_no"))) {
                return reaction;
            }
        }
        return null;
    }

    private static JsonObject reaction(JsonObject parent, String text) {
        JsonObject reaction = new JsonObject();
        reaction.addProperty("rmn_no", State.str(parent, "rmn_no"));
        reaction.addProperty("rct_name", State.str(parent, "name"));
        reaction.addProperty("rct_text", text == null ? "" : text);
        reaction.addProperty("rct_date", LocalDate.now().toString());
        return reaction;
    }

    private static JsonObject reactions(State state, JsonObject request, String kind) {
        JsonObject notice = notice(state, request);
        if (notice == null) {
            return noNotice();
        }
        JsonArray rows;
        synchronized (notice) {
            rows = notice.getAsJsonArray(kind).deepCopy();
        }
        for (JsonElement row : rows) {
            row.getAsJsonObject().remove("rmn_no");
        }
        JsonObject data = new JsonObject();
        data.add("rct_list", rows);
        return StubServer.ok(data);
    }

    /**
     * The page of rows starting at seq_code (a row index, "0" first), and the seq_code of the
     * next page, "0" after the last.
     */
    private static JsonObject page(JsonArray rows, String key, String seqCode) {
        int start = seqCode.matches("\\d+") ? Integer.parseInt(seqCode) : 0;
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + PAGE); i++) {
            out.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(key, out);
        data.addProperty("seq_code", start + PAGE < rows.size() ? String.valueOf(start + PAGE) : "0");
        return data;
    }
}
