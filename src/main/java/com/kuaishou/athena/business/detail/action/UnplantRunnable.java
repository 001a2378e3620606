/*
 * Mirror of PlantRunnable. When the device is connected and the feed is planted, it sends an
 * unplant request tagged with the holder's source, and UnplantConsumer applies the result. When
 * offline, it only shows a toast.
 */
package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.stat.StatInfo;
import com.kuaishou.athena.retrofit.service.KwaiApiService;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.utils.NetworkUtils;

public final class UnplantRunnable implements Runnable {
    private final PlantHolder target;

    public UnplantRunnable(PlantHolder plantHolder) {
        this.target = plantHolder;
    }

    @Override
    public final void run() {
        PlantHolder plantHolder = this.target;
        if (!NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
            ToastUtil.showToast(R.string.network_unavailable);
        } else if (plantHolder.feed.mPlanted) {
            KwaiApiService apiService = KwaiApp.getApiService();
            StatInfo statInfo = StatInfo.fromFeed(plantHolder.feed);
            statInfo.pageType = plantHolder.source;
            apiService.unplantFeed(statInfo).subscribe(new UnplantConsumer(plantHolder), ErrorToaster::handle);
        }
    }
}
