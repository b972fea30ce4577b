/*
 * Derives a request signature from a parameter map.
 */
package com.hk.syvevia.utils;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Request signature: MD5 of "k1=v1&k2=v2..." with the keys sorted.
     */
    public static String sign(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders the keys alphabetically, so order_id 12, pay_type alipay and
        // coupon_code_id 0 hash "coupon_code_id=0&order_id=12&pay_type=alipay".
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return EncryptUtils.encrypt(sb.toString());
    }
}
