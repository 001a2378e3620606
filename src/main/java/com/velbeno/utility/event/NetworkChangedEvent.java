package com.velbeno.utility.event;

/**
 * Posted on the default EventBus whenever connectivity changes.
 */
public class NetworkChangedEvent {
}
