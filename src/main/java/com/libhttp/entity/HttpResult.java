package com.libhttp.entity;

/**
 * A server reply: error_code is "0" on success, else one of the codes in HttpErrorCode.
 */
public class HttpResult
{
    /**
     * The underscored name matches the reply key; null when the reply omits it.
     */
    private String error_code;

    public String getError_code()
    {
        return error_code;
    }
}
