/*
 * Writes a title emitted on an entry's titleSubject into its builder and re-emits, so bound
 * presenters show the new title.
 */
package com.kuaishou.athena.business.settings.model;

import io.reactivex.functions.Consumer;

final class TitleConsumer implements Consumer<CharSequence> {
  private final CommonEntry entry;

  TitleConsumer(CommonEntry entry) {
    this.entry = entry;
  }

  @Override
  public final void accept(CharSequence titleState) {
    entry.builder.setTitle(titleState)
            .emit();
  }
}
