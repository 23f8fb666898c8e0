// Stands in for com.google.firebase.auth.AuthResult (firebase-auth). A plain stand-in for a sign-in
// service, not a working client of Firebase: see FirebaseAuth. The signed-in user is read from
// FirebaseAuth.getCurrentUser(), as the app does.
package com.google.firebase.auth;

/**
 * Firebase's AuthResult declares getUser(); this one declares nothing.
 */
public interface AuthResult {
}
