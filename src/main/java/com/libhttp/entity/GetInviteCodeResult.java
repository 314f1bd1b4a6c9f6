/*
 * The reply to getInviteCode, where Gson fills inviteCode from the reply's inviteCode field.
 */
package com.libhttp.entity;

public class GetInviteCodeResult extends HttpResult
{
    private String inviteCode;

    public String getInviteCode()
    {
        return inviteCode;
    }
}
