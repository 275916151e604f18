package com.garnevia.sslapp.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The signed-in key/value pair that Utils.getUserName and the web bridges send, and that the server
 * decrypts: key = first 8 characters of MD5("username"), value = upper-case hex of
 * DES/CBC/PKCS5Padding(username) with the key's bytes as key and IV. The expected value was computed
 * independently with `openssl enc -des-cbc -K <key hex> -iv <key hex>`.
 */
public class DesTest {
    @Test
    public void keyAndValueMatchTheServerProtocol() throws Exception {
        String key = Des.MD5("username").substring(0, 8);
        assertEquals("14c4b06b", key);
        assertEquals("B9268DF62FC7EDD42640282C993C9453",
                Des.toHexString(Des.encrypt("13800138000", key)).toUpperCase());
    }
}
