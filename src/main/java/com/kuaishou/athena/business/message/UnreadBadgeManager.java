/*
 * Keeps the launcher badge equal to the unread count plus the stored official-message count while
 * a user is logged in, and zero otherwise. Callers push counts in through setUnreadCount. Account
 * and message-count events arrive on the main thread once register has run. Every path ends in
 * refreshBadge, which hands the badge write to a background task.
 */
package com.kuaishou.athena.business.message;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.wrapper.EmptyContainers;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kwai.async.BackgroundTasks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UnreadBadgeManager
{
  int unreadCount;
  
  private UnreadBadgeManager() {}
  
  public final void register()
  {
    // The check is needed because greenrobot EventBus throws when the same subscriber registers
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }
  
  public final void setUnreadCount(int paramInt)
  {
    this.unreadCount = paramInt;
    refreshBadge();
  }
  
  private void refreshBadge()
  {
    // Example: 3 unread plus 2 official gives a badge of 5. When logged out the count is 0, which
    // BadgeUpdater turns into a badge removal.
    int count = KwaiApp.currentUser.isLogin() ? this.unreadCount + AppPreferences.getUnreadOfficialMessage() : 0;
    BackgroundTasks.execute(new BadgeUpdater(count));
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public final void onAccountChanged(EmptyMarker paramEmptyMarker)
  {
    if (!KwaiApp.currentUser.isLogin()) {
      // Clearing the count on logout keeps the old count from being added back after the next
      // login, before a new count is set.
      this.unreadCount = 0;
    }
    refreshBadge();
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public final void onMessageCountChanged(EmptyContainers.EmptyBucket paramEvent)
  {
    refreshBadge();
  }
  
  public static final class SingletonHolder
  {
    public static UnreadBadgeManager INSTANCE = new UnreadBadgeManager();
  }
}
