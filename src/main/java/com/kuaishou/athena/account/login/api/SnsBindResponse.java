package com.kuaishou.athena.account.login.api;

/**
 * Reply of the phone and SNS bind paths; callers read only its result.
 */
public class SnsBindResponse {
}
