/*
 * The reply to getSharedDeviceInfo, where Gson copies deviceId and permission from the JSON fields
 * of the same names.
 */
package com.libhttp.entity;

public class GetSharedDeviceInfoResult extends HttpResult
{
    private String deviceId;
    private String permission;

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getPermission()
    {
        return permission;
    }
}
