package com.renbetia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The server stand-in's calls for the classroom screen (attendance, homework, messages, exam results and report cards).
 */
class ClassroomApis {

    static void register(StubServer server) {
        State state = server.state;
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
    }
}
