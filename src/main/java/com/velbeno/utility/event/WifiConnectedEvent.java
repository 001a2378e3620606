package com.velbeno.utility.event;

/**
 * Posted on the default EventBus when the device connects to Wi-Fi.
 */
public class WifiConnectedEvent {
}
