/*
 * Sends a plant request for the holder's feed when the device is connected and the feed is not yet
 * planted. The response goes to PlantConsumer, which sets mPlanted and raises mPlantCnt, and
 * errors go to ErrorToaster. When offline, it only shows a network-unavailable toast.
 */
package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.stat.StatInfo;
import com.kuaishou.athena.retrofit.service.KwaiApiService;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.utils.NetworkUtils;

public final class PlantRunnable implements Runnable {
    private final PlantHolder target;

    public PlantRunnable(PlantHolder plantHolder) {
        this.target = plantHolder;
    }

    @Override
    public final void run() {
        PlantHolder plantHolder = this.target;
        if (NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
            // mPlanted is only set by PlantConsumer, so a second run before the response arrives
            // sends a second request.
            if (!plantHolder.feed.mPlanted) {
                KwaiApiService apiService = KwaiApp.getApiService();
                StatInfo statInfo = StatInfo.fromFeed(plantHolder.feed);
                statInfo.pageType = plantHolder.source;
                apiService.plantFeed(statInfo).subscribe(new PlantConsumer(plantHolder), ErrorToaster::handle);
            }
            return;
        }
        ToastUtil.showToast(KwaiApp.getInstance().getResources().getString(R.string.network_unavailable), ToastUtil.TYPE_TOAST_HINT);
    }
}
