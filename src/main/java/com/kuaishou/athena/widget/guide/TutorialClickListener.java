package com.kuaishou.athena.widget.guide;

import android.view.View;

import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.TutorialWrappers;

import org.greenrobot.eventbus.EventBus;

public final class TutorialClickListener implements View.OnClickListener {
    private final TutorialInfo tutorialInfo;

    public TutorialClickListener(TutorialInfo tutorialInfo) {
        this.tutorialInfo = tutorialInfo;
    }

    @Override
    public final void onClick(View view) {
        // Each click wraps the same info in a new TutorialHolder and passes it to EventBus.getDefault().d.
        EventBus.getDefault().post(new TutorialWrappers.TutorialHolder(this.tutorialInfo));
    }
}
