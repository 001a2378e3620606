package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.model.wrapper.FeedWrappers;

import io.reactivex.functions.Consumer;

final class PlantConsumer implements Consumer {
    private final PlantHolder target;

    PlantConsumer(PlantHolder plantHolder) {
        this.target = plantHolder;
    }

    @Override
    public final void accept(Object obj) {
        PlantHolder plantHolder = this.target;
        // The mPlanted flag is checked again here, so of several overlapping responses
        // only the first one adds one to mPlantCnt.
        if (plantHolder.feed.mPlanted) {
            return;
        }
        plantHolder.feed.mPlanted = true;
        plantHolder.feed.mPlantCnt++;
        org.greenrobot.eventbus.EventBus.getDefault().post(new FeedWrappers.FeedRefWrapper(plantHolder.feed));
    }
}
