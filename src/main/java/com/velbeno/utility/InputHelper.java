package com.velbeno.utility;

/**
 * Held by the phone input pages, which call nothing on it.
 */
public class InputHelper {
}
