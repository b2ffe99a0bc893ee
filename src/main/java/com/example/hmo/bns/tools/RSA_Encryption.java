package com.example.hmo.bns.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Wraps the per-request AES key and salt for the server. random() draws them, encrypt() seals one
 * with the server's 2048-bit RSA public key (RSA/ECB/PKCS1Padding, Base64 without line breaks).
 * Only the server holds the private half.
 */
public class RSA_Encryption {

    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxgfv2hDr086cYNJdjSVGRP/8tMGXLMqExdOZrVruQQ4beWd6DIJ7ElgKN8xeHjJhtxZynafA0tEanP2DDvTb3j6CqH7ULpQDO/8dGUd4U5f4il87oBA8guDBD8CznYX2oBGq0nZHDgt3EH5TgdU/ajC4xCJOldXf/PCNwYvj5pe8vybRc2tNnSPWv7G339nkC+Sb8r9/VB1x+YTFDjIIYbHdmUFot7pyehb36987mGXANU5kKsKEAdz9lcpWQTGSijzHKZwiw4jFiakyqcq0FtByoshJ7b+HQhO9xrMFwNrg5k6hTWZWjFgRb19e1o7lCKKAh5RjM/xn+p0JnyVhMwIDAQAB";

    /**
     * 62 characters, so 16 draws give about 16 × log2(62) ≈ 95 bits of randomness.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * One generator shared by every call.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * 16 alphanumeric characters, so 16 bytes in UTF-8: one AES-128 key or one CBC IV.
     */
    public static String random() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String encrypt(String plain) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // The key is parsed again on every call.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With a 2048-bit key and PKCS#1 padding, plain can be at most 256 - 11 = 245 bytes in
        // UTF-8. The 256-byte result becomes 344 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
