/*
 * Writes an info text emitted on an entry's infoSubject into its builder, clears loading and
 * re-emits, so new info also ends the spinner.
 */
package com.kuaishou.athena.business.settings.model;

import io.reactivex.functions.Consumer;

final class InfoConsumer implements Consumer<CharSequence> {
  private final CommonEntry entry;

  InfoConsumer(CommonEntry entry) {
    this.entry = entry;
  }

  @Override
  public final void accept(CharSequence infoState) {
    entry.builder.setInfo(infoState)
            .setLoading(false) // if update info, update load state
            .emit();
  }
}
