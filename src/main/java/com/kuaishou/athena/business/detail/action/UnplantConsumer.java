package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.model.wrapper.FeedWrappers;

import io.reactivex.functions.Consumer;

final class UnplantConsumer implements Consumer {
    private final PlantHolder target;

    UnplantConsumer(PlantHolder plantHolder) {
        this.target = plantHolder;
    }

    @Override
    public final void accept(Object obj) {
        PlantHolder plantHolder = this.target;
        // The mPlanted flag is checked again here, so of several overlapping responses
        // only the first one subtracts one from mPlantCnt.
        if (!plantHolder.feed.mPlanted) {
            return;
        }
        plantHolder.feed.mPlanted = false;
        plantHolder.feed.mPlantCnt--;
        org.greenrobot.eventbus.EventBus.getDefault().post(new FeedWrappers.FeedRefWrapper(plantHolder.feed));
    }
}
