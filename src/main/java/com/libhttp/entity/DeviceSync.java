package com.libhttp.entity;

/**
 * One device as it is kept on the server: sent as the fields deviceId, name and modifyTime.
 */
public class DeviceSync
{
    /**
     * Gson reads these by field name from loadDeviceInfo replies, so renaming one loses that key.
     */
    private String deviceId;
    private String name;
    private String modifyTime;

    public DeviceSync(String deviceId, String name, String modifyTime)
    {
        this.deviceId = deviceId;
        this.name = name;
        this.modifyTime = modifyTime;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getName()
    {
        return name;
    }

    public String getModifyTime()
    {
        return modifyTime;
    }
}
