/*
 * Empty interface with no methods; KwaiLinkAdapter keeps one in clientMarker.
 */
package com.kwai.chat.sdk.internal.linkadapter;

public interface ClientMarker {

}
