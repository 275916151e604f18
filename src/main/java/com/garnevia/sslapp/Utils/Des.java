package com.garnevia.sslapp.Utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

/**
 * The sign-in token the server checks: a key (callers take the first 8 characters of an MD5 hex
 * digest) and a value, the username encrypted with that key and hex-encoded.
 * Cipher: DES/CBC/PKCS5Padding, key = the key string's UTF-8 bytes, IV = the same 8 bytes;
 * the data is UTF-8. Also the form the app keeps a password in (passwordHash).
 */
public class Des {

    /**
     * @return the MD5 digest of the UTF-8 bytes of s, as 32 lower-case hex digits
     */
    public static String MD5(String s) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        return toHexString(md.digest(s.getBytes("UTF-8")));
    }

    /**
     * @return PBKDF2WithHmacSHA1 of password (10000 iterations, 160 bits), salted with "sslapp:" and the user name, as
     * 40 lower-case hex digits
     */
    public static String passwordHash(String username, String password) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("sslapp:" + username).getBytes("UTF-8"), 10000, 160);
            return toHexString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param key 8 characters
     */
    public static byte[] encrypt(String message, String key) throws Exception {
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(desKeySpec), new IvParameterSpec(keyBytes, 0, 8));
        return cipher.doFinal(message.getBytes("UTF-8"));
    }

    /**
     * @return b as lower-case hex, two digits a byte
     */
    public static String toHexString(byte[] b) {
        StringBuilder hexString = new StringBuilder();
        for (byte value : b) {
            String hex = Integer.toHexString(0xff & value);
            if (hex.length() < 2) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
