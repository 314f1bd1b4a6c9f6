package com.libhttp.entity;

import java.util.List;

/**
 * updates holds one "deviceId,version,model" segment per device that has a newer version.
 */
public class DeviceVersionUpdateInfoResult extends HttpResult
{
    /**
     * Null when the reply has no updates key; Gson leaves it unset.
     */
    private List<String> updates;

    public List<String> getUpdates()
    {
        return updates;
    }
}
