/*
 * Computes an MD5 digest and renders it as 32 lowercase hex characters.
 */
package com.hk.syvevia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * One-way hash of the text: lowercase hex MD5 of its UTF-8 bytes.
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints "ff"
                // and not the sign-extended "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Rethrown unchecked because every Java platform is required to support MD5 and UTF-8.
            throw new RuntimeException(e);
        }
    }
}
