/*
 * Turns a Base64 string from the server into UTF-8 text by DES decryption in ECB mode with PKCS5
 * padding. The key bytes are the UTF-8 bytes of a system property, or of the fixed default when
 * the property is unset. Any failure in Base64 decoding, key setup or decryption surfaces as an
 * IllegalArgumentException that wraps the cause.
 */
package com.belmedor.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 解密服务器的加密返回：Base64 文本 -> DES/ECB/PKCS5Padding -> UTF-8 文本。
 * 密钥取自系统属性 {@value #KEY_PROPERTY}，默认 {@value #DEFAULT_KEY}。
 */
public class DESUtil {

    public static final String KEY_PROPERTY = "tmbus.des.key";
    public static final String DEFAULT_KEY = "TmBus#Ds";

    public static String decrypt(String text) {
        try {
            // The property is read on every call, so changing it takes effect on the next decrypt.
            String key = System.getProperty(KEY_PROPERTY, DEFAULT_KEY);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec uses only the first 8 key bytes and rejects shorter keys, which also ends
            // in the wrapped exception.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            byte[] plain = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // 不是本密钥加密的内容
            throw new IllegalArgumentException("DES decrypt failed", e);
        }
    }
}
