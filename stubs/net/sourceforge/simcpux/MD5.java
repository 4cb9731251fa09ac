// Stand-in for WeChat Pay's sample helper net.sourceforge.simcpux (not served): MD5 as lowercase hex.
package net.sourceforge.simcpux;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private MD5() {
    }

    public static String getMessageDigest(byte[] buffer) {
        // Null input or a digest failure throws here; WeChat's sample helper returns null instead.
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16))
                        .append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
