package com.renbetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * The server stand-in's calls for registration, activation, the school list, home status and
 * the contact directory. A registration issues an activation code for a known mobile number, and
 * activating with that code issues a new installation key.
 */
class HomeApis {

    private static final SecureRandom random = new SecureRandom();

    static void register(StubServer server) {
        State state = server.state;
        server.api("appRegistration", request -> {
            String mobile = State.str(request, "rmn_no");
            if (state.find("parents", "rmn_no", mobile) == null) {
                return StubServer.error("This mobile number is not registered with the school");
            }
            issueCode(state, mobile, true);
            return StubServer.ok(new JsonObject());
        });
        server.api("resendActivation", request -> {
            String mobile = State.str(request, "rmn_no");
            if (state.find("parents", "rmn_no", mobile) == null) {
                return StubServer.error("This mobile number is not registered with the school");
            }
            issueCode(state, mobile, false);
            return StubServer.ok(new JsonObject());
        });
        server.api("appActivation_v1", request -> activate(state, request));
        server.api("getHomeStatus_v12_ekya_v2", request -> {
            JsonObject school = state.parentSchool(request);
            return school == null ? StubServer.error("No such school for this parent") : StubServer.ok(homeStatus(state, school, State.str(request, "app_ver")));
        });
        server.api("getSchoolList", request -> {
            JsonArray schools = new JsonArray();
            for (JsonElement id : state.parent(request).getAsJsonArray("schools")) {
                JsonObject school = state.find("schools", "sch_id", id.getAsString());
                JsonObject row = new JsonObject();
                row.add("sch_id", school.get("sch_id"));
                row.add("sch_name", school.get("sch_name"));
                row.add("sch_logo", school.get("sch_logo"));
                schools.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("sch_list", schools);
            return StubServer.ok(data);
        });
        server.api("getContactDirectory", request -> {
            JsonObject school = state.parentSchool(request);
            if (school == null) {
                return StubServer.error("No such school for this parent");
            }
            JsonObject data = new JsonObject();
            data.add("con_list", state.filter("contacts", "sch_id", State.str(school, "sch_id")));
            return StubServer.ok(data);
        });
    }

    /**
     * Keeps one activation code per mobile number; a resend sends the pending code again.
     */
    private static synchronized void issueCode(State state, String mobile, boolean fresh) {
        JsonObject pending = state.find("activation_codes", "rmn_no", mobile);
        if (pending == null) {
            pending = new JsonObject();
            pending.addProperty("rmn_no", mobile);
            state.list("activation_codes").add(pending);
        } else if (!fresh) {
            return;
        }
        pending.addProperty("act_code", String.format("%06d", random.nextInt(1000000)));
    }

    private static synchronized JsonObject activate(State state, JsonObject request) {
        String mobile = State.str(request, "rmn_no");
        JsonObject pending = state.find("activation_codes", "rmn_no", mobile);
        if (pending == null || !State.str(pending, "act_code").equals(State.str(request, "act_code"))) {
            return StubServer.error("The activation code is not valid");
        }
        state.list("activation_codes").remove(pending);
        JsonObject installation = new JsonObject();
        installation.addProperty("ins_key", "INS-" + mobile + "-" + Long.toHexString(random.nextLong()));
        installation.addProperty("rmn_no", mobile);
        state.list("installations").add(installation);

        JsonArray schools = state.find("parents", "rmn_no", mobile).getAsJsonArray("schools");
        JsonObject first = state.find("schools", "sch_id", schools.get(0).getAsString());
        JsonObject data = new JsonObject();
        data.add("ins_key", installation.get("ins_key"));
        data.addProperty("track_ref", "TR-" + mobile);
        data.addProperty("sch_list_show", schools.size() > 1 ? "Y" : "N");
        data.add("sch_id", first.get("sch_id"));
        data.add("sch_name", first.get("sch_name"));
        return StubServer.ok(data);
    }

    /**
     * The school's home status: its record, its announcements, and an update notice when the
     * app's version is older than the latest one.
     */
    private static JsonObject homeStatus(State state, JsonObject school, String appVersion) {
        JsonObject data = school.deepCopy();
        data.remove("latest_version");
        data.remove("update_msg");
        JsonObject update = new JsonObject();
        update.addProperty("updateFlag", older(appVersion, State.str(school, "latest_version")) ? "Y" : "N");
        update.add("updateMsg", school.get("update_msg"));
        data.add("appUpdate", update);
        JsonArray groups = state.filter("announcements", "sch_id", State.str(school, "sch_id"));
        for (JsonElement group : groups) {
            group.getAsJsonObject().remove("sch_id");
        }
        data.add("announcementList", groups);
        return data;
    }

    static boolean older(String version, String latest) {
        String[] a = version.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
