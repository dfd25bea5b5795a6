// Stand-in written for this project for Firebase Authentication (com.google.firebase:firebase-auth), which
// isn't served: makes a credential from a Facebook login's access token.
package com.google.firebase.auth;

public class FacebookAuthProvider {
  public static final String PROVIDER_ID = "facebook.com";

  private FacebookAuthProvider() {}

  public static AuthCredential getCredential(String accessToken) {
    return new AuthCredential(PROVIDER_ID, null, accessToken);
  }
}
