package com.renbetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The server stand-in's state: every stubs/server/data/*.json file merged into one object
 * (schools, parents, installations, students and each area's records), with "{server}" standing
 * for the server's own address. Calls read it and add to it.
 */
public class State {

    public final JsonObject data = new JsonObject();

    State(File folder, String base) throws IOException {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{server}", base);
            for (java.util.Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
    }

    public static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /**
     * The first record of the list whose key holds the value, or null.
     */
    public synchronized JsonObject find(String name, String key, String value) {
        for (JsonElement element : list(name)) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Every record of the list whose key holds the value, copied.
     */
    public synchronized JsonArray filter(String name, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement element : list(name)) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                out.add(element.deepCopy());
            }
        }
        return out;
    }

    /**
     * The parent that the request's installation key was issued to, or null.
     */
    public synchronized JsonObject parent(JsonObject request) {
        JsonObject installation = find("installations", "ins_key", str(request, "inst_key"));
        return installation == null ? null : find("parents", "rmn_no", str(installation, "rmn_no"));
    }

    /**
     * The request's school, when it is one of the parent's schools, or null.
     */
    public synchronized JsonObject parentSchool(JsonObject request) {
        JsonObject parent = parent(request);
        String schoolId = str(request, "sch_id");
        if (parent == null || !parent.getAsJsonArray("schools").contains(new JsonPrimitive(schoolId))) {
            return null;
        }
        return find("schools", "sch_id", schoolId);
    }

    /**
     * Whether the request's parent has a child with this id in this school.
     */
    public synchronized boolean ownsStudent(JsonObject request, String schoolId, String studentId) {
        JsonObject parent = parent(request);
        JsonObject student = find("students", "stu_id", studentId);
        return parent != null && student != null && str(student, "sch_id").equals(schoolId)
                && parent.getAsJsonArray("students").contains(student.get("stu_id"));
    }

    /**
     * The records of the request parent's children in the request's school, in the parent's order.
     */
    public synchronized List<JsonObject> children(JsonObject request) {
        List<JsonObject> children = new ArrayList<>();
        JsonObject parent = parent(request);
        for (JsonElement id : parent == null ? new JsonArray() : parent.getAsJsonArray("students")) {
            JsonObject student = find("students", "stu_id", id.getAsString());
            if (student != null && str(student, "sch_id").equals(str(request, "sch_id"))) {
                children.add(student);
            }
        }
        return children;
    }
}
