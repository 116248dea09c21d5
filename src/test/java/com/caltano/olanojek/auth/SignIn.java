package com.caltano.olanojek.auth;


/** What the sign-in tests share. */
final class SignIn {

    private SignIn() {
    }

}
