/*
 * Builds request signatures. Parameters are sorted by key and joined as key=value& pairs,
 * optionally followed by key= and a secret. The result is hashed to lowercase hex MD5.
 */
package rentebex.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {

    /**
     * 参数按key排序后拼接，再加上签名key做MD5
     */
    public static String getSign(Map<String, String> params, String key) {
        // For example, {b=2, a=1} with key K hashes "a=1&b=2&key=K"; the trailing & from join
        // separates the key part.
        return md5(join(params) + "key=" + key);
    }

    /**
     * 按key排序拼接为 k1=v1&k2=v2& 的形式，空值不参与签名
     */
    public static String join(Map<String, ?> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = params.get(key);
            // Null values and values whose toString is empty are dropped, so {a=null, b=1} joins
            // to "b=1&".
            if (value != null && !"".equals(value.toString())) {
                sb.append(key).append("=").append(value).append("&");
            }
        }
        return sb.toString();
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the 16-byte digest always gives 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
