package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase's messaging entry point: hands out this app instance's registration
 * token, made once per process, as a completed Play services Task.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /**
     * New per process; Firebase keeps it.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
