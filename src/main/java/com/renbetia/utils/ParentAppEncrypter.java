package com.renbetia.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The "nskdata" cipher shared with the school API: AES/CBC/PKCS5 with the app's key and IV, and
 * Base64 text on the wire, so a request or reply body can travel as a form field or plain text.
 */
public class ParentAppEncrypter {

    /**
     * AES needs a 16, 24 or 32 byte key; this gives 16 bytes (AES-128), so any change must keep
     * one of those lengths and match the server.
     */
    private static final byte[] KEY = "nsk-parent-app-1".getBytes(StandardCharsets.UTF_8);
    /**
     * CBC needs exactly 16 bytes of IV, and the server must use the same one to decrypt.
     */
    private static final byte[] IV = "nsk-parent-iv-01".getBytes(StandardCharsets.UTF_8);

    public String encrypt(String plainText) throws Exception {
        // NO_WRAP keeps the Base64 on one line, so it fits in a form field.
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String cipherText) throws Exception {
        // trim drops surrounding whitespace, and DEFAULT also skips line breaks inside the text;
        // bad Base64 throws IllegalArgumentException, and a wrong key or cut text fails padding in
        // doFinal.
        byte[] in = Base64.decode(cipherText.trim(), Base64.DEFAULT);
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        // A new Cipher on every call, because Cipher instances aren't thread-safe.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
