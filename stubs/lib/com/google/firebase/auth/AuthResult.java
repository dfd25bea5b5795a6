// Stand-in written for this project for Firebase Authentication (com.google.firebase:firebase-auth), which
// isn't served: the outcome of a sign-in, the user it signed in.
package com.google.firebase.auth;

public interface AuthResult {
  FirebaseUser getUser();
}
