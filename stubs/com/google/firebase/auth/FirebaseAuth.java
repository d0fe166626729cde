// Stand-in for Firebase Auth, which the registry does not serve: sign-in is not rebuilt here, and
// the app only gets the instance.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
