/*
 * The reply to uploadImage, where Gson copies url from the reply's url field.
 */
package com.libhttp.entity;

public class UploadPictureResult extends HttpResult
{
    private String url;

    public String getUrl()
    {
        return url;
    }
}
