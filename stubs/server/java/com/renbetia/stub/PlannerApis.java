package com.renbetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The server stand-in's calls for the calendar, timetable and feedback screens: the school's
 * calendar with its upcoming events, a child's periods on a date, and the parent's feedback
 * threads with the school, to which new feedback and replies are added. The timetable's student
 * list is ClassroomApis' getStudentList.
 */
class PlannerApis {

    static void register(StubServer server) {
        State state = server.state;
        server.api("getCalendarData", request -> {
            String schoolId = State.str(request, "sch_id");
            if (state.parentSchool(request) == null) {
                return StubServer.error("No such school");
            }
            JsonArray events = sorted(state.filter("calendar_events", "sch_id", schoolId), "cal_dat", false);
            JsonArray next = new JsonArray();
            String today = LocalDate.now().toString();
            for (JsonElement event : events) {
                if (State.str(event.getAsJsonObject(), "cal_dat").compareTo(today) > 0 && next.size() < 5) {
                    next.add(event);
                }
            }
            JsonObject data = new JsonObject();
            data.add("cal_list", events);
            data.add("cal_next", next);
            return StubServer.ok(data);
        });
        server.api("getTimeTable", request -> {
            String schoolId = State.str(request, "sch_id");
            String studentId = State.str(request, "stu_id");
            if (!state.ownsStudent(request, schoolId, studentId)) {
                return StubServer.error("No such student");
            }
            String day;
            try {
                day = LocalDate.parse(State.str(request, "tt_date")).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US);
            } catch (DateTimeParseException e) {
                return StubServer.error("Invalid date");
            }
            String className = State.str(state.find("students", "stu_id", studentId), "stu_class");
            JsonArray periods = new JsonArray();
            for (JsonElement element : sorted(state.filter("timetable", "sch_id", schoolId), "per_no", false)) {
                JsonObject row = element.getAsJsonObject();
                if (State.str(row, "stu_class").equals(className) && State.str(row, "days").contains(day)) {
                    JsonObject period = new JsonObject();
                    for (String key : new String[] {"per_no", "per_time", "sub_name", "tea_name"}) {
                        period.addProperty(key, State.str(row, key));
                    }
                    periods.add(period);
                }
            }
            JsonObject data = new JsonObject();
            data.add("tt_list", periods);
            return StubServer.ok(data);
        });
        server.api("getFeedbackList", request -> {
            String schoolId = State.str(request, "sch_id");
            if (state.parentSchool(request) == null) {
                return StubServer.error("No such school");
            }
            String parent = State.str(state.parent(request), "rmn_no");
            JsonArray list = new JsonArray();
            for (JsonElement element : state.filter("feedback", "sch_id", schoolId)) {
                JsonObject thread = element.getAsJsonObject();
                if (State.str(thread, "rmn_no").equals(parent)) {
                    JsonArray messages = thread.getAsJsonArray("msg_list");
                    JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("master_id", State.str(thread, "master_id"));
                    item.addProperty("fb_subject", State.str(thread, "fb_subject"));
                    item.addProperty("fb_date", State.str(last, "msg_date"));
                    item.addProperty("fb_status", State.str(last, "msg_from").equals("S") ? "Answered" : "Awaiting reply");
                    item.addProperty("last_msg", State.str(last, "msg_text"));
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("feed_list", sorted(list, "fb_date", true));
            return StubServer.ok(data);
        });
        server.api("getFeedbackThread", request -> {
            JsonObject thread = thread(state, request);
            return thread == null ? StubServer.error("Feedback not found") : StubServer.ok(thread.deepCopy());
        });
        server.api("addFeedback", request -> {
            String schoolId = State.str(request, "sch_id");
            if (state.parentSchool(request) == null) {
                return StubServer.error("No such school");
            }
            String subject = State.str(request, "fb_subject").trim();
            if (subject.isEmpty() || State.str(request, "fb_message").trim().isEmpty()) {
                return StubServer.error("Please enter a subject and a message");
            }
            JsonObject thread = new JsonObject();
            synchronized (state) {
                JsonArray all = state.list("feedback");
                thread.addProperty("master_id", "FB" + (5001 + all.size()));
                thread.addProperty("sch_id", schoolId);
                thread.addProperty("rmn_no", State.str(state.parent(request), "rmn_no"));
                thread.addProperty("fb_subject", subject);
                thread.add("msg_list", new JsonArray());
                all.add(thread);
                addMessage(state, request, thread);
            }
            JsonObject data = new JsonObject();
            data.addProperty("master_id", State.str(thread, "master_id"));
            return StubServer.ok(data);
        });
        server.api("replyFeedback", request -> {
            JsonObject thread = thread(state, request);
            if (thread == null) {
                return StubServer.error("Feedback not found");
            }
            if (State.str(request, "fb_message").trim().isEmpty()) {
                return StubServer.error("Please write a reply");
            }
            synchronized (state) {
                addMessage(state, request, thread);
                return StubServer.ok(thread.deepCopy());
            }
        });
    }

    /**
     * The request's thread (master_id), if it is the parent's and in the request's school.
     */
    private static JsonObject thread(State state, JsonObject request) {
        JsonObject thread = state.find("feedback", "master_id", State.str(request, "master_id"));
        boolean own = thread != null && State.str(thread, "sch_id").equals(State.str(request, "sch_id"))
                && State.str(thread, "rmn_no").equals(State.str(state.parent(request), "rmn_no"));
        return own ? thread : null;
    }

    private static void addMessage(State state, JsonObject request, JsonObject thread) {
        JsonObject message = new JsonObject();
        message.addProperty("msg_from", "P");
        message.addProperty("msg_by", State.str(state.parent(request), "name"));
        message.addProperty("msg_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        message.addProperty("msg_text", State.str(request, "fb_message").trim());
        thread.getAsJsonArray("msg_list").add(message);
    }

    private static JsonArray sorted(JsonArray array, String key, boolean descending) {
        List<JsonElement> items = new ArrayList<>();
        array.forEach(items::add);
        Comparator<JsonElement> order = Comparator.comparing(e -> State.str(e.getAsJsonObject(), key));
        items.sort(descending ? order.reversed() : order);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}
