/*
 * Fills a SystemMessagePresenter's message field with the MessageInfo that Accessors.fetch finds
 * in the supplied context object.
 */
package com.kuaishou.athena.business.message.presenter;

import com.kuaishou.athena.model.MessageInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MessageInjector
  implements Injector
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public MessageInjector()
  {
    this.classes.add(MessageInfo.class);
  }
  
  @Override
  public final void inject(Object paramObject1, Object paramObject2)
  {
    // The target must be a SystemMessagePresenter or the cast throws. A null fetch result leaves
    // the previous message in place.
    SystemMessagePresenter presenter = (SystemMessagePresenter)paramObject1;
    MessageInfo message = Accessors.fetch(paramObject2, MessageInfo.class);
    if (message != null) {
      presenter.message = message;
    }
  }
}
