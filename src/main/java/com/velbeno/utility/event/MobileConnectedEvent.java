package com.velbeno.utility.event;

/**
 * Posted on the default EventBus when the device connects to a mobile network.
 */
public class MobileConnectedEvent {
}
