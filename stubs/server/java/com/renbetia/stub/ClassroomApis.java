package com.renbetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The server stand-in's calls for the classroom screen: the parent's children in a school,
 * attendance, exam marks and report cards, messages and homework (each only for the parent's
 * own child), and the upload of a child's new photo, kept in the state and served under
 * /files/uploads/.
 */
class ClassroomApis {

    static void register(StubServer server) {
        State state = server.state;
        server.context("/files/uploads/", exchange -> {
            JsonObject upload = state.find("photo_uploads", "name", exchange.getRequestURI().getPath().substring("/files/uploads/".length()));
            byte[] body = upload != null ? Base64.getDecoder().decode(State.str(upload, "stu_photo")) : "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(upload != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.api("getStudentList", request -> {
            String schoolId = State.str(request, "sch_id");
            JsonArray students = new JsonArray();
            for (JsonObject student : state.children(request)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"stu_id", "stu_name", "stu_image"}) {
                    row.add(key, student.get(key));
                }
                row.addProperty("photo_edit", photoEdit(state, schoolId));
                students.add(row);
            }
            if (students.size() == 0) {
                return StubServer.error("No students of yours in this school");
            }
            JsonObject data = new JsonObject();
            data.add("stu_list", students);
            return StubServer.ok(data);
        });
        server.api("getAbsentLateData", request -> perStudent(state, request, "abs_list", "absences", "late_list", "late_arrivals"));
        server.api("getMarkReportData", request -> perStudent(state, request, "mrk_list", "marks", "rep_list", "reports"));
        server.api("getSpecificMessageData", request -> perStudent(state, request, "spe_list", "messages", "hw_list", "homework"));
        server.api("getReportDownload", request -> {
            String schoolId = State.str(request, "sch_id");
            String studentId = State.str(request, "stu_id");
            if (!state.ownsStudent(request, schoolId, studentId)) {
                return StubServer.error("No such student");
            }
            for (JsonElement report : state.filter("reports", "stu_id", studentId)) {
                if (State.str(report.getAsJsonObject(), "rep_url").equals(State.str(request, "rep_id"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("tmp_url", server.base + "/files/" + State.str(report.getAsJsonObject(), "file"));
                    return StubServer.ok(data);
                }
            }
            return StubServer.error("Report not found");
        });
        server.api("stuPhotoUpload", request -> {
            String schoolId = State.str(request, "sch_id");
            String studentId = State.str(request, "stu_id");
            if (!state.ownsStudent(request, schoolId, studentId)) {
                return StubServer.error("No such student");
            }
            if (!"Y".equals(photoEdit(state, schoolId))) {
                return StubServer.error("The school does not allow changing the photo");
            }
            byte[] photo;
            try {
                photo = Base64.getDecoder().decode(State.str(request, "stu_photo"));
            } catch (IllegalArgumentException e) {
                photo = new byte[0];
            }
            if (photo.length == 0) {
                return StubServer.error("No photo received");
            }
            String fileName = State.str(request, "file_name");
            String name = studentId + "-" + (state.list("photo_uploads").size() + 1) + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
            JsonObject upload = new JsonObject();
            upload.addProperty("stu_id", studentId);
            upload.addProperty("name", name);
            upload.addProperty("stu_photo", State.str(request, "stu_photo"));
            state.list("photo_uploads").add(upload);
            state.find("students", "stu_id", studentId).addProperty("stu_image", server.base + "/files/uploads/" + name);
            return StubServer.ok(new JsonObject());
        });
    }

    /**
     * Whether the school lets parents change their child's photo ("Y"/"N").
     */
    private static String photoEdit(State state, String schoolId) {
        JsonObject settings = state.find("classroom_settings", "sch_id", schoolId);
        return settings == null ? "N" : State.str(settings, "photo_edit");
    }

    /**
     * Two lists of the parent's own child (rows of the named state lists, without the child's
     * id and the server's file name), or the "E" reply for anyone else's.
     */
    private static JsonObject perStudent(State state, JsonObject request, String key1, String list1, String key2, String list2) {
        String studentId = State.str(request, "stu_id");
        if (!state.ownsStudent(request, State.str(request, "sch_id"), studentId)) {
            return StubServer.error("No such student");
        }
        JsonObject data = new JsonObject();
        data.add(key1, rows(state, list1, studentId));
        data.add(key2, rows(state, list2, studentId));
        return StubServer.ok(data);
    }

    private static JsonArray rows(State state, String list, String studentId) {
        JsonArray rows = state.filter(list, "stu_id", studentId);
        for (JsonElement row : rows) {
            row.getAsJsonObject().remove("stu_id");
            row.getAsJsonObject().remove("file");
        }
        return rows;
    }
}
