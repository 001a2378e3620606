package com.kuaishou.athena.account.login.api;

/**
 * Reply of the SNS unbind path; callers read only its result.
 */
public class SnsUnBindResponse {
}
