/*
 * Turns a config value into Base64 text made of a 12-byte random nonce followed by the AES-GCM
 * ciphertext with its tag, and reverses that. Both directions build a fresh Cipher through one
 * helper, so calls share no state besides the fixed key.
 */
package at.obvetro.activitymoverfx.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps the passwords in config.xml out of plain text: AES-GCM with a fresh nonce, written as
 * Base64. Empty and null values are left as they are.
 */
public class CryptUtils {
    /**
     * The key is fixed in code, so a value written by one run decrypts in any other; changing its
     * text makes every stored value fail to decrypt.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec("obvetro.ActivityMoverFX.config.1".getBytes(StandardCharsets.UTF_8), "AES");
    private static final int NONCE_LENGTH = 12;

    public static String encrypt(String text) throws Exception {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        byte[] nonce = new byte[NONCE_LENGTH];
        // Each call draws a new random nonce, so encrypting the same password twice gives
        // different text.
        new SecureRandom().nextBytes(nonce);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, nonce).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(nonce.length + encrypted.length).put(nonce).put(encrypted).array());
    }

    public static String decrypt(String text) throws Exception {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        byte[] data = Base64.getDecoder().decode(text);
        byte[] nonce = new byte[NONCE_LENGTH];
        // Text that is not Base64 throws in decode, and decoded data shorter than 12 bytes throws
        // in arraycopy. A wrong key or altered text fails in doFinal.
        System.arraycopy(data, 0, nonce, 0, NONCE_LENGTH);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, nonce).doFinal(data, NONCE_LENGTH, data.length - NONCE_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] nonce) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits, so a 5-byte password becomes 12 + 5 + 16 = 33 bytes
        // before Base64.
        cipher.init(mode, KEY, new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
