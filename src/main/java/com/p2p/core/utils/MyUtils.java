package com.p2p.core.utils;

public class MyUtils
{
    /**
     * Takes one "deviceId,version,model" segment, version an int, and gives it back with version
     * written as its four bytes, highest first, joined by dots ("7,17039620,A1" gives
     * "7,1.4.1.4,A1"). A segment with no version field comes back unchanged.
     */
    public static String getBitProcessingVersion(String segment)
    {
        // Limit -1 keeps trailing empty fields, so join rebuilds the segment exactly ("7,5," keeps
        // its final comma).
        String[] fields = segment.split(",", -1);
        if (fields.length < 2)
        {
            return segment;
        }
        // A non-numeric or empty version throws NumberFormatException.
        int version = Integer.parseInt(fields[1]);
        // >>> keeps the top byte unsigned, so -1 gives 255.255.255.255.
        fields[1] = (version >>> 24) + "." + ((version >> 16) & 0xFF) + "." + ((version >> 8) & 0xFF) + "." + (version & 0xFF);
        return String.join(",", fields);
    }
}
