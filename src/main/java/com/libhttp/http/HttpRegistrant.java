package com.libhttp.http;

/**
 * Holds the server address and APPID that the library's caller registers before any request.
 */
public class HttpRegistrant
{
    private static class HttpRegistrantHolder
    {
        private static final HttpRegistrant INSTANCE = new HttpRegistrant();
    }

    private String server;
    private String APPID;

    private HttpRegistrant()
    {
    }

    public static final HttpRegistrant getInstance()
    {
        return HttpRegistrantHolder.INSTANCE;
    }

    /**
     * Nothing is checked here. server is put in front of each call name as it stands, so it needs
     * a trailing "/". A later register replaces both values for every caller.
     */
    public void register(String server, String APPID)
    {
        this.server = server;
        this.APPID = APPID;
    }

    public String getServer()
    {
        return server;
    }

    public String getAPPID()
    {
        return APPID;
    }
}
