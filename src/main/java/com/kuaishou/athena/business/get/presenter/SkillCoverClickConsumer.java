/*
 * Handles a throttled tap on a skill cover: opens SkillLearningActivity for the skill id, then
 * logs a CLICK_SKILL event with the id, the pick flag and a one-based index.
 */
package com.kuaishou.athena.business.get.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.kuaishou.athena.business.skill.SkillLearningActivity;
import com.kuaishou.athena.utils.IntentLauncher;

import io.reactivex.functions.Consumer;

final class SkillCoverClickConsumer implements Consumer<Object> {
  private final SkillCoverPresenter presenter;

  SkillCoverClickConsumer(SkillCoverPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object o) {
    Intent intent = new Intent(presenter.getActivity(), SkillLearningActivity.class);
    intent.putExtra(SkillLearningActivity.EXTRA_SKILL_ID, presenter.skillInfo.id);
    IntentLauncher.startActivitySafely(presenter.getActivity(), intent);

    Bundle params = new Bundle();
    params.putString("skill_id", presenter.skillInfo.id);
    params.putBoolean("pick", presenter.skillInfo.pick);
    // The index is sent only when a position was injected; position 0 is logged as 1.
    if (presenter.adapterPosition != null) {
      params.putInt("index", presenter.adapterPosition + 1);
    }
    com.kwai.kanas.core.log.KanasLog.logEvent("CLICK_SKILL", params);
    // A Timber tag applies only to the next log call, so it has to be set right before the debug
    // line.
    timber.log.Timber.tag("LOG_SDK_TAG");
    timber.log.Timber.d("CLICK_SKILL -- " + params.toString(), new Object[0]);

  }
}
