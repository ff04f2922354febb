/*
 * Computes the MD5 digest of a string as lowercase hex, or returns an empty string when no MD5
 * provider is available.
 */
package com.britezo.moviemanager.util;

import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class Md5Utils {
    public static String md5(String string) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace(); //输出异常日志
            return "";
        }
        // Each char is cast to one byte, keeping its low eight bits; a null string throws
        // NullPointerException here.
        char[] chars = string.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        byte[] resultByte = messageDigest.digest(bytes);
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < resultByte.length; i++) {
            int intValue = resultByte[i] & 0xFF;
            // Pads values below 16 so each byte takes two characters, e.g. 0x0A gives "0a", and
            // the 16-byte digest gives 32 hex characters.
            if (intValue < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(intValue));
        }
        return hexString.toString();
    }
}
