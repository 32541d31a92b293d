/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the 16-byte digest as 32 lowercase hex
 * characters.
 */
package cn.evranor.fruitmerchant.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 密码加密：UTF-8文本的MD5，小写十六进制 */
public class CryptUtil {

    private CryptUtil() {
    }

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask removes sign extension. For byte 0xAB, which is -85, -85 >> 4 is -6,
                // and -6 & 0xf gives 10, which is written as 'a'.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
