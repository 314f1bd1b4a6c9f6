/*
 * The reply to deviceBindMaster, which carries only the error_code it inherits from HttpResult.
 */
package com.libhttp.entity;

public class DeviceBindMasterResult extends HttpResult
{
}
