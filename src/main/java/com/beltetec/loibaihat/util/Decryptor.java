/*
 * Decrypts a hex string with a key built from the password's bytes, using the algorithm and
 * transformation names that AppConfig supplies. It then strips trailing '~' padding. Any failure
 * is printed and returns an empty string.
 */
package com.beltetec.loibaihat.util;

import com.beltetec.loibaihat.AppConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Decryptor {
    public static String decrypt(String hexaEncData, String password) {
        String decData = "";

        try {
            byte[] keyByte = password.getBytes();
            SecretKeySpec key = new SecretKeySpec(keyByte, AppConfig.getInstance().getShortReversed());

            Cipher cipher = Cipher.getInstance(AppConfig.getInstance().getLongReversed());
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] encDataByte = hexToBytes(hexaEncData);
            byte[] decDataByte = cipher.doFinal(encDataByte);

            decData = new String(decDataByte);

            // Strip trailing '~' padding characters
            int extra = 0;
            // The loop stops before index 0, so the first character is never stripped. "ab~~"
            // gives extra 2 and "ab", while "~~~" keeps one "~".
            for (int i = decData.length() - 1; i > 0; i--) {
                char ch = decData.charAt(i);
                if (("" + ch).equals("~")) {
                    extra++;
                } else {
                    break;
                }
            }

            decData = decData.substring(0, decData.length() - extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decData;
    }

    public static byte[] hexToBytes(String hex) {
        // Each pair of hex digits becomes one byte: "0a1F" gives {10, 31}, and "ff" decodes to
        // 255, which byteValue turns into -1. An odd length makes charAt(i + 1) throw on the last
        // pair.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i = i + 2) {
            bytes[(i / 2)] = Integer.decode("0x" + hex.charAt(i) + hex.charAt(i + 1)).byteValue();
        }
        return bytes;
    }

}
