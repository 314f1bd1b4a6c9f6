package com.libhttp.request;

import com.libhttp.entity.DeviceSync;

/**
 * The device whose master binding deviceBindMaster updates.
 */
public class MasterDeviceSync extends DeviceSync
{
    /**
     * Adds no fields; deviceFields sends it like any DeviceSync.
     */
    public MasterDeviceSync(String deviceId, String name, String modifyTime)
    {
        super(deviceId, name, modifyTime);
    }
}
