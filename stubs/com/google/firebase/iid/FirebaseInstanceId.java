package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance-id service, which needs a configured Firebase app: it gives an
 * id made once for this run of the app, in the dashed UUID form.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** This installation's id. */
    public String getId() {
        return id;
    }
}
