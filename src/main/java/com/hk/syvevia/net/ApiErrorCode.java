/*
 * Holds a shared error code string, typed like ApiException's errorCode.
 */
package com.hk.syvevia.net;

public class ApiErrorCode {
    public static String ERROR_NO_INTERNET = "11";
}
