package com.kuaishou.athena.business.mine;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.picker.CityPicker;

/**
 * Region picker callback. Only cityTitle is sent to the server; all three values go to
 * RegionUpdateConsumer on success.
 */
final class ProfileEditFragment$2 implements CityPicker.CityPickerCallback {
    final ProfileEditFragment.EntryHolder val$holder;
    final ProfileEditFragment fragment;

    ProfileEditFragment$2(ProfileEditFragment profileEditFragment, ProfileEditFragment.EntryHolder entryHolder) {
        this.fragment = profileEditFragment;
        this.val$holder = entryHolder;
    }

    @Override
    public final void onCitySelected(String cityTitle, String cityLocale, String cityName) {
        KwaiApp.getApiService().updateUserInfo(null, null, null, null, cityTitle, KwaiApp.currentUser.desc, null, false).subscribe(new RegionUpdateConsumer(val$holder, cityLocale, cityName, cityTitle), ErrorToaster::handle);
    }
}
