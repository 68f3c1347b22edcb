/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding. Both methods use the same
 * fixed IV and build the key from the bytes of the caller's string. encrypt turns UTF-8 text into
 * Base64 ciphertext and decrypt reverses the steps, so a value can only be read back with the key
 * that wrote it.
 */
package com.zenlevio.ywj.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  DesUtil是一个用来进行DES加密解密的方法
 */

public final class DesUtil {
    /**
     * CBC with DES needs an IV of exactly 8 bytes, the DES block size. Both methods must share
     * this array or decryption fails.
     */
    private static byte[] iv = {(byte) 0x01, (byte) 0x03, (byte) 0x06, (byte) 0x03, (byte) 0x05, (byte) 0x02, (byte) 0x07,
            (byte) 0x05};

    /**
     * des 加密
     */


    public static String encrypt(String key, String value) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        // key.getBytes() uses the platform default charset. cipher.init throws InvalidKeyException
        // if the resulting bytes are not a usable DES key.
        SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key1, zeroIv);
        byte[] encryptedData = cipher.doFinal(value.getBytes("UTF-8"));
        // Base64.DEFAULT wraps long output and ends it with a newline. decrypt decodes with the
        // same flag, which skips those line breaks.
        return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }

    /**
     * des 解密
     */

    public static String decrypt(String key, String value) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptedData = Base64.decode(value, Base64.DEFAULT);
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key1, zeroIv);
        // A wrong key or altered input usually fails the padding check here with
        // BadPaddingException, which propagates to the caller.
        byte[] decryptedData = cipher.doFinal(encryptedData);
        String decrypted = new String(decryptedData, "UTF-8");
        return decrypted;
    }
}
