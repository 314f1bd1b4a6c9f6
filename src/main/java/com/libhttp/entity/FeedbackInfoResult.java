/*
 * The reply to addFeedback, which holds nothing beyond the error_code it inherits.
 */
package com.libhttp.entity;

public class FeedbackInfoResult extends HttpResult
{
}
