/*
 * Computes a Base64-encoded HMAC-SHA256 of a string under a key fixed in the code; both methods
 * run the same steps, so identical input gives identical output from either.
 */
package com.fenlerel.utilities;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    public static String encodeAuthKey(String body) {
        try {
            final Mac hasher = Mac.getInstance("HmacSHA256");
            hasher.init(new SecretKeySpec("HMAC_SECRET_KEY_PLACEHOLDER".getBytes(), "HmacSHA256"));
            byte[] hash = hasher.doFinal(body.getBytes());

            // The 32-byte MAC becomes 44 Base64 characters, and Base64.DEFAULT also appends a line
            // break, which is part of the returned value.
            String value = new String(Base64.encode(hash, Base64.DEFAULT));
            return value;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    public static String encodeEmail(String body) {
        try {
            final Mac hasher = Mac.getInstance("HmacSHA256");
            hasher.init(new SecretKeySpec("HMAC_SECRET_KEY_PLACEHOLDER".getBytes(), "HmacSHA256"));
            byte[] hash = hasher.doFinal(body.getBytes());
            String value = new String(Base64.encode(hash, Base64.DEFAULT));
            return value;
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
