package com.libhttp.entity;

import java.util.List;

/**
 * guests holds the UserIDs of the device's guests.
 */
public class GetGuestListResult extends HttpResult
{
    /**
     * Null when the reply has no guests key; name matches it.
     */
    private List<String> guests;

    public List<String> getGuests()
    {
        return guests;
    }
}
