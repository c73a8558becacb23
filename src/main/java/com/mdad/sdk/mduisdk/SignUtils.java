/*
 * sign encrypts text with cipher in ENCRYPT_MODE and Base64-encodes the bytes; since cipher
 * derives its key from any string, the same key string with DECRYPT_MODE reverses it.
 */
package com.mdad.sdk.mduisdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ad.sdk.core.ServerConfig;

/**
 * Report sign: AES/ECB/PKCS5Padding, key = first 16 bytes of SHA-256(ServerConfig.signKey), Base64 text.
 * JDK classes only, so the server stand-in reverses it with cipher.
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            byte[] enc = cipher(Cipher.ENCRYPT_MODE, ServerConfig.signKey).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(enc);
        } catch (Exception e) {
            // Checked crypto exceptions are rethrown unchecked, so sign never returns null.
            throw new IllegalStateException(e);
        }
    }

    public static Cipher cipher(int mode, String key) throws Exception {
        // Truncating the 32-byte digest to 16 bytes yields an AES-128 key whatever the key
        // string's length.
        byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c;
    }
}
