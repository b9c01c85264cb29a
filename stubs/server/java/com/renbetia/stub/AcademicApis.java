package com.renbetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The server stand-in's calls for the assignments (class diary) and content library screens.
 * Both lists are for one of the parent's children in the school (stu_id 0 means the first; the
 * app keeps student ids as numbers, the digits of the stored id) and come in pages after the
 * cursor seq_code ("0" for the first page); the reply's seq_code is the last row sent and
 * periodic_code is "E" once nothing is left.
 */
class AcademicApis {

    static final int DIARY_PAGE = 4;
    static final int LIBRARY_PAGE = 5;

    static void register(StubServer server) {
        State state = server.state;
        server.api("getAssignments", request -> {
            JsonObject data = student(state, request);
            if (data.has("err_desc")) {
                return StubServer.error(State.str(data, "err_desc"));
            }
            JsonArray rows = state.filter("assignments", "stu_id", State.str(data, "student"));
            JsonArray page = page(rows, State.str(request, "seq_code"), DIARY_PAGE, "ass_date", data);
            if (page == null) {
                return StubServer.error("Unknown page " + State.str(request, "seq_code"));
            }
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (JsonElement element : page) {
                JsonObject row = element.getAsJsonObject();
                String day = LocalDate.parse(State.str(row, "ass_date")).format(DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.US));
                if (group == null || !State.str(group, "title").equals(day)) {
                    group = new JsonObject();
                    group.addProperty("title", day);
                    group.add("assignments", new JsonArray());
                    groups.add(group);
                }
                for (String key : new String[]{"seq", "stu_id", "ass_date"}) {
                    row.remove(key);
                }
                group.getAsJsonArray("assignments").add(row);
            }
            int files = 0;
            for (JsonElement row : rows) {
                files += State.str(row.getAsJsonObject(), "file_url").isEmpty() ? 0 : 1;
            }
            data.add("assignment_list", groups);
            data.addProperty("sfile_cnt", String.valueOf(files));
            data.remove("student");
            return StubServer.ok(data);
        });
        server.api("getLibrarySubjects", request -> {
            JsonObject school = state.parentSchool(request);
            if (school == null) {
                return StubServer.error("No such school for this parent");
            }
            JsonObject data = new JsonObject();
            data.add("subject_list", subjects(state, State.str(school, "sch_id")));
            return StubServer.ok(data);
        });
        server.api("getStudentLib_v3", request -> {
            JsonObject data = student(state, request);
            if (data.has("err_desc")) {
                return StubServer.error(State.str(data, "err_desc"));
            }
            JsonArray subjects = subjects(state, State.str(request, "sch_id"));
            String subject = State.str(request, "sub_id");
            String date = State.str(request, "dt_filter");
            String search = State.str(request, "ser_key").toLowerCase(Locale.US);
            if (!subject.isEmpty() && !subject.equals("0") && name(subjects, subject) == null) {
                return StubServer.error("No such subject");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement element : state.filter("library", "stu_id", State.str(data, "student"))) {
                JsonObject row = element.getAsJsonObject();
                String text = (State.str(row, "title") + " " + State.str(row, "description")).toLowerCase(Locale.US);
                if ((subject.isEmpty() || subject.equals("0") || State.str(row, "sub_id").equals(subject))
                        && (date.isEmpty() || State.str(row, "lib_date").equals(date)) && text.contains(search)) {
                    rows.add(row);
                }
            }
            JsonArray page = page(rows, State.str(request, "seq_code"), LIBRARY_PAGE, null, data);
            if (page == null) {
                return StubServer.error("Unknown page " + State.str(request, "seq_code"));
            }
            for (JsonElement element : page) {
                JsonObject row = element.getAsJsonObject();
                row.addProperty("sub_name", name(subjects, State.str(row, "sub_id")));
                for (String key : new String[]{"seq", "stu_id", "sub_id"}) {
                    row.remove(key);
                }
            }
            data.add("library_list", page);
            data.remove("student");
            return StubServer.ok(data);
        });
    }

    /**
     * The student the request is for and the parent's children in its school (as stu_id numbers
     * and names), or err_desc when the school or the student isn't the parent's.
     */
    private static JsonObject student(State state, JsonObject request) {
        JsonObject data = new JsonObject();
        JsonObject school = state.parentSchool(request);
        if (school == null) {
            data.addProperty("err_desc", "No such school for this parent");
            return data;
        }
        String wanted = State.str(request, "stu_id");
        JsonArray list = new JsonArray();
        for (JsonObject student : state.children(request)) {
            String id = State.str(student, "stu_id");
            String number = id.replaceAll("\\D", "");
            JsonObject entry = new JsonObject();
            entry.addProperty("stu_id", Integer.parseInt(number));
            entry.add("stu_name", student.get("stu_name"));
            list.add(entry);
            if (!data.has("student") && (wanted.equals("0") || wanted.isEmpty() || wanted.equals(String.valueOf(Integer.parseInt(number))))) {
                data.addProperty("student", id);
                data.addProperty("stu_id", Integer.parseInt(number));
            }
        }
        if (!data.has("student")) {
            data.addProperty("err_desc", list.size() == 0 ? "No child of yours studies in this school" : "No such student");
        }
        data.add("student_list", list);
        return data;
    }

    /**
     * The rows after the cursor: at least size rows, and when groupKey is given the rest of the
     * last row's group; sets the reply's seq_code and periodic_code. Null for an unknown cursor.
     */
    private static JsonArray page(JsonArray rows, String seqCode, int size, String groupKey, JsonObject data) {
        int start = 0;
        if (!seqCode.equals("0")) {
            start = -1;
            for (int i = 0; i < rows.size(); i++) {
                if (State.str(rows.get(i).getAsJsonObject(), "seq").equals(seqCode)) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                return null;
            }
        }
        JsonArray page = new JsonArray();
        int end = start;
        while (end < rows.size() && (page.size() < size || groupKey != null
                && State.str(rows.get(end).getAsJsonObject(), groupKey).equals(State.str(rows.get(end - 1).getAsJsonObject(), groupKey)))) {
            page.add(rows.get(end).deepCopy());
            end++;
        }
        data.addProperty("seq_code", end > start ? State.str(rows.get(end - 1).getAsJsonObject(), "seq") : seqCode);
        data.addProperty("periodic_code", end < rows.size() ? "T" : "E");
        return page;
    }

    private static JsonArray subjects(State state, String schoolId) {
        JsonArray subjects = state.filter("library_subjects", "sch_id", schoolId);
        for (JsonElement subject : subjects) {
            subject.getAsJsonObject().remove("sch_id");
        }
        return subjects;
    }

    private static String name(JsonArray subjects, String subjectId) {
        for (JsonElement subject : subjects) {
            if (State.str(subject.getAsJsonObject(), "sub_id").equals(subjectId)) {
                return State.str(subject.getAsJsonObject(), "subject_name");
            }
        }
        return null;
    }
}
