/*
 * Callback for tag and alias events, held in KwaiLinkClient's static tagListener field.
 */
package com.kwai.chat.kwailink.client;

public interface TagListener {

  void onTagSet(String tag, String alias);

  void onAlias(String tag);
}
