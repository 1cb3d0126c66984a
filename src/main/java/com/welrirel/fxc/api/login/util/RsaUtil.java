package com.welrirel.fxc.api.login.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA form of the password for the SSO login: the SHA-256 hex of the password, encrypted with the
 * server's public key (Base64 X.509, from the system property fxc.login.rsa.publickey) and Base64
 * encoded. The tree carries no key, so without the property the call throws and the request
 * carries no password.
 */
public class RsaUtil {
    public static String encrypt256(String text) throws Exception {
        String key = System.getProperty("fxc.login.rsa.publickey", "");
        if (key.isEmpty()) {
            throw new IllegalStateException("no RSA public key");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] out = cipher.doFinal(ShaUtil.encrypt256(text).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
