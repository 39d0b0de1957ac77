/*
 * Signs order parameters as the MD5 of SignUtils.join's sorted string, with no key appended.
 */
package rentebex.handler;

import java.util.Map;

import rentebex.utils.SignUtils;

/**
 * 订单系统签名：参数排序拼接后做MD5
 */
public class ClientGetSignatureUtils {

    public static String getSign(Map<String, Object> params) {
        return SignUtils.md5(SignUtils.join(params));
    }
}
