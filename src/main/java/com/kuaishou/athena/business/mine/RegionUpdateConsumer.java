/*
 * Runs when the region save answers. It shows the chosen province and city in the row, stores the
 * city code on the signed-in user, and posts a UserListWrapper of that user on the default
 * EventBus.
 */
package com.kuaishou.athena.business.mine;

import android.util.Pair;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.wrapper.UserListWrapper;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;


/**
 * Shows the saved region in its row and stores its city code.
 */
final class RegionUpdateConsumer implements Consumer {
    private final ProfileEditFragment.EntryHolder holder;
    private final String province;
    private final String city;
    private final String code;

    RegionUpdateConsumer(ProfileEditFragment.EntryHolder holder, String province, String city, String code) {
        this.holder = holder;
        this.province = province;
        this.city = city;
        this.code = code;
    }

    /**
     * The response object is ignored; every value comes from the choice that was sent.
     */
    @Override
    public final void accept(Object o) {
        // The row gets the names, but the user keeps only the code, which RegionEntryBinder
        // resolves back to names on the next bind.
        ProfileEditFragment.setRegion(holder, new Pair<>(province, city));
        KwaiApp.currentUser.updateLocale(code);
        EventBus.getDefault().post(new UserListWrapper(KwaiApp.currentUser));
    }
}
