/*
 * The reply to loadDeviceInfo, where Gson fills devices from the reply's devices array, or leaves
 * it null when that array is absent.
 */
package com.libhttp.entity;

import java.util.List;

public class LoadDeviceResult extends HttpResult
{
    private List<DeviceSync> devices;

    public List<DeviceSync> getDevices()
    {
        return devices;
    }
}
