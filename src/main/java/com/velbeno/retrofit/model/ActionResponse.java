package com.velbeno.retrofit.model;

/**
 * Payload of an action call whose reply carries nothing beyond its result code.
 */
public class ActionResponse {
}
