/*
 * The shared reply of addDevice, modifyDevice and deleteDevice, holding only the error_code it
 * inherits.
 */
package com.libhttp.entity;

public class OptionDeviceResult extends HttpResult
{
}
