/*
 * The reply to lockDeviceBindMaster, which holds only the error_code it inherits.
 */
package com.libhttp.entity;

public class LockDeviceBindMasterResult extends HttpResult
{
}
