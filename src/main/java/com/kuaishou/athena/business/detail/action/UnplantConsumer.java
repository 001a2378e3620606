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
        // There is no flag check here. The only guard is the mPlanted check in UnplantRunnable,
        // and each call subtracts one from mPlantCnt.
        plantHolder.feed.mPlanted = false;
        plantHolder.feed.mPlantCnt--;
        org.greenrobot.eventbus.EventBus.getDefault().post(new FeedWrappers.FeedRefWrapper(plantHolder.feed));
    }
}
