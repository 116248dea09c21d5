package com.caltano.olanojek.auth;

import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.stub.StoreServer;

/** What the sign-in tests share. */
final class SignIn {

    private SignIn() {
    }

}
