// Stand-in written for this project for Firebase Authentication (com.google.firebase:firebase-auth), which
// isn't served: makes a credential from a Google sign-in's ID token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
  public static final String PROVIDER_ID = "google.com";

  private GoogleAuthProvider() {}

  public static AuthCredential getCredential(String idToken, String accessToken) {
    return new AuthCredential(PROVIDER_ID, idToken, accessToken);
  }
}
