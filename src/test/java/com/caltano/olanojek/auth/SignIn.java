package com.caltano.olanojek.auth;

import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.stub.StoreServer;

/** What the sign-in tests share. */
final class SignIn {

    private SignIn() {
    }

    /**
     * Starts the stand-in server (once a sandbox) before Robolectric creates the application, from
     * each test class's @BeforeClass: AppController.onCreate already loads AppHelper, which reads
     * the server's address only once. TestApp.server() then resets the same server for each test.
     */
    static void startServerEarly() {
        try {
            java.lang.reflect.Field field = TestApp.class.getDeclaredField("server");
            field.setAccessible(true);
            if (field.get(null) == null) {
                field.set(null, StoreServer.startForApp());
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
