package com.renbetia.activities;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.renbetia.R;
import com.renbetia.app.NeverSkipSchoolPreferences;
import com.renbetia.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Shared set-up of the class diary and content library tests: the signed-in parent, the cached
 * home menu, the screens' start intent and reading the rows a list shows.
 */
class AcademicTestSupport {

    static StubServer signIn(String installationKey) throws Exception {
        StubServer server = StubServer.start();
        NeverSkipSchoolPreferences.setInstallationKey(installationKey);
        // The logo and socket URLs point at the stub server, so screens that load them reach it.
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":{\"sch_name\":\"Green Valley Public School\","
                + "\"sch_logo\":\"" + server.base + "/files/logo.png\",\"socket_url\":\"" + server.base + "\","
                + "\"readreceipts_url\":\"https://receipts.school.example\",\"menu_list\":[]}}");
        return server;
    }

    /**
     * As Navigator starts the screen: the school and stu_id "0".
     */
    static Intent start(Class<?> screen, String schoolId, String studentId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("school_id", schoolId).putExtra("stu_id", studentId);
    }

    /**
     * Adds a second child of the parent with mobile 9876543210 to SCH101 (numeric id 1003).
     */
    static void addSecondChild(StubServer server) {
        server.state.list("students").add(JsonParser.parseString(
                "{\"stu_id\":\"S1003\",\"sch_id\":\"SCH101\",\"stu_name\":\"Tara Rao\"}"));
        // S1003 counts as this parent's child only once it is in both the students list and the
        // parent's students array.
        server.state.find("parents", "rmn_no", "9876543210").getAsJsonArray("students").add("S1003");
    }

    static void add(StubServer server, String list, String json) {
        server.state.list(list).add(JsonParser.parseString(json));
    }

    /**
     * Lays the list out tall enough for every row and returns each row's first text.
     */
    static List<String> rows(RecyclerView list) {
        return LiveTestSupport.texts(list, R.id.academicItemTitle);
    }
}
