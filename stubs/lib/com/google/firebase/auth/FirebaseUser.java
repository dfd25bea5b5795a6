// Stand-in written for this project for Firebase Authentication (com.google.firebase:firebase-auth), which
// isn't served: the signed-in user, as far as the credential told who it is.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
  private final String uid, displayName, email, photoUrl, signInProvider;

  FirebaseUser(String uid, String displayName, String email, String photoUrl, String signInProvider) {
    this.uid = uid;
    this.displayName = displayName;
    this.email = email;
    this.photoUrl = photoUrl;
    this.signInProvider = signInProvider;
  }

  public String getUid() {
    return uid;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getEmail() {
    return email;
  }

  public Uri getPhotoUrl() {
    return photoUrl == null ? null : Uri.parse(photoUrl);
  }

  /** Always "firebase": the users are Firebase's; the provider signed in with is getSignInProvider(). */
  public String getProviderId() {
    return "firebase";
  }

  public String getSignInProvider() {
    return signInProvider;
  }
}
