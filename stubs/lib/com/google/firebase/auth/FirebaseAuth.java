// Stand-in written for this project for Firebase Authentication (com.google.firebase:firebase-auth), which
// isn't served. No sign-in service is behind it: signInWithCredential accepts any non-empty token and signs in
// a user built from it (a Google ID token's claims sub, name, email and picture are read; a Facebook access
// token only gives a stable uid); signOut forgets the user.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
  private static final FirebaseAuth INSTANCE = new FirebaseAuth();
  private volatile FirebaseUser currentUser;

  public static FirebaseAuth getInstance() {
    return INSTANCE;
  }

  /** The signed-in user, or null. */
  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    String token = credential == null ? null : credential.idToken != null ? credential.idToken : credential.accessToken;
    if (token == null || token.isEmpty()) {
      return Tasks.forException(new IllegalArgumentException("The credential has no token"));
    }
    String provider = credential.getProvider();
    JSONObject claims = credential.idToken != null ? claims(credential.idToken) : new JSONObject();
    String uid = claims.optString("sub", null);
    if (uid == null) uid = UUID.nameUUIDFromBytes((provider + ":" + token).getBytes(StandardCharsets.UTF_8)).toString();
    FirebaseUser user = new FirebaseUser(uid, claims.optString("name", null), claims.optString("email", null),
        claims.optString("picture", null), provider);
    currentUser = user;
    return Tasks.forResult(() -> user);
  }

  public void signOut() {
    currentUser = null;
  }

  /** The payload of a JWT (header.payload.signature), or an empty object if it is not one. */
  private static JSONObject claims(String jwt) {
    try {
      String[] parts = jwt.split("\\.");
      byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
      return new JSONObject(new String(json, StandardCharsets.UTF_8));
    } catch (Exception e) {
      return new JSONObject();
    }
  }
}
