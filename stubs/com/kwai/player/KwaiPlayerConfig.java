/*
 * Stand-in for the Kwai player's configuration (com.kwai.player, native, not served): the app only
 * hands one to the player, and the stand-in player has nothing to configure.
 */
package com.kwai.player;

public class KwaiPlayerConfig {
}
