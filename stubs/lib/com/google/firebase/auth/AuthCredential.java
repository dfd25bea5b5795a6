// Stand-in written for this project for Firebase Authentication (com.google.firebase:firebase-auth), which
// isn't served: the token a sign-in provider handed over, kept for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {
  private final String provider;
  final String idToken;
  final String accessToken;

  AuthCredential(String provider, String idToken, String accessToken) {
    this.provider = provider;
    this.idToken = idToken;
    this.accessToken = accessToken;
  }

  /** "google.com" or "facebook.com". */
  public String getProvider() {
    return provider;
  }
}
