/*
 * Sets or clears the launcher badge through ShortcutBadger, using the count fixed at construction;
 * UnreadBadgeManager runs it as a background task.
 */
package com.kuaishou.athena.business.message;

import com.kuaishou.athena.KwaiApp;

final class BadgeUpdater
  implements Runnable
{
  private final int count;
  
  BadgeUpdater(int paramInt)
  {
    this.count = paramInt;
  }
  
  public final void run()
  {
    // A zero count clears the launcher badge
    if (this.count == 0)
    {
      me.leolin.shortcutbadger.ShortcutBadger.removeCount(KwaiApp.getInstance());
      return;
    }
    me.leolin.shortcutbadger.ShortcutBadger.applyCount(KwaiApp.getInstance(), this.count);
  }
}
