/*
 * Builds the profile-edit screen as a vertical RecyclerView of seven rows, each pairing a binder
 * that fills an EntryHolder with a click handler, in the order avatar, nickname, gender, birthday,
 * region, school and description. EntryAdapter runs a row's binder on bind and attaches its
 * handler to the row click. Static helpers build updateUserInfo requests for avatar, nickname,
 * gender, school and description, write results to the row views and to KwaiApp.currentUser, and
 * several post a UserListWrapper on the EventBus. The two picker callbacks send a chosen birthday
 * or city to the server. When the hosting activity finishes, onPause logs a PERSONAL_PROFILE_EDIT
 * page event.
 */
package com.kuaishou.athena.business.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.UserListWrapper;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.ImagePicker;
import com.kuaishou.athena.widget.picker.CityPicker;
import com.kuaishou.athena.widget.picker.DatePicker;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.PageEvent;
import com.galvivo.uget.R;
import com.velbeno.utility.DateUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileEditFragment extends BaseFragment {
    /**
     * One row view: a label, a text value and an image; binders choose which of content and
     * imageView is visible.
     */
    static class EntryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.image_content)
        KwaiImageView imageView;

        public EntryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row count and contents come straight from the shared entries list, so the list order is the
     * on-screen order.
     */
    final static class EntryAdapter extends RecyclerView.Adapter {
        List<Pair<com.velbeno.utility.Callback<EntryHolder>, com.velbeno.utility.Callback<EntryHolder>>> entries;
        LayoutInflater inflater;

        EntryAdapter(Context context, List<Pair<com.velbeno.utility.Callback<EntryHolder>, com.velbeno.utility.Callback<EntryHolder>>> entries) {
            this.entries = entries;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getItemCount() {
            return entries.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.profile_edit_entry, parent, false);
            EntryHolder holder = new EntryHolder(v);
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            EntryHolder holder = (EntryHolder) viewHolder;
            com.velbeno.utility.Callback<EntryHolder> binder = entries.get(position).first;
            com.velbeno.utility.Callback<EntryHolder> updater = entries.get(position).second;
            binder.call(holder);
            // The listener is built per bind with this holder, so the handler receives the holder
            // it can update in place.
            holder.itemView.setOnClickListener(new EntryClickListener(holder, updater));
        }
    }

    // Each row pairs a binder that fills the entry with a handler for clicks on it
    List<Pair<com.velbeno.utility.Callback<EntryHolder>, com.velbeno.utility.Callback<EntryHolder>>> entries;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    DatePicker datePicker;
    CityPicker regionPicker;

    /**
     * Captured from KwaiApp.currentUser when the fragment object is created; NicknameEntryBinder
     * reads its name.
     */
    User user = KwaiApp.currentUser;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_edit_fragment, container, false);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        entries = new ArrayList<>(6);
        // Adding order fixes positions: avatar is row 0 and description is row 6.
        entries.add(new Pair<>(new AvatarEntryBinder(this), new AvatarEntryUpdater(this)));
        entries.add(new Pair<>(new NicknameEntryBinder(this), new NicknameEditClickHandler(this)));
        entries.add(new Pair<>(new GenderEntryBinder(this), new GenderEditClickHandler(this)));
        entries.add(new Pair<>(new BirthdayEntryBinder(this), new BirthdayEditClickHandler(this)));
        entries.add(new Pair<>(new RegionEntryBinder(this), new RegionEditClickHandler(this)));
        entries.add(new Pair<>(new SchoolEntryBinder(this), new SchoolEditClickHandler(this)));
        entries.add(new Pair<>(new DescEntryBinder(this), new DescEditClickHandler(this)));
        recyclerView.setAdapter(new EntryAdapter(getActivity(), entries));
        return view;
    }

    /**
     * Square crop (aspect 1:1), and scaleUp lets smaller picks be enlarged to the crop size.
     */
    static final ImagePicker.CropOptions buildPickerConfig() {
        ImagePicker.CropOptions config = new ImagePicker.CropOptions();
        config.aspectX = 1;
        config.aspectY = 1;
        config.scaleUp = true;
        return config;
    }

    static final io.reactivex.ObservableSource uploadAvatar(EntryHolder holder, File avatar) {
        return KwaiApp.getApiService().updateUserInfo(null, com.velbeno.retrofit.utils.MultipartUtils.createFilePart("head", avatar, "image/*"), null, null, null, KwaiApp.currentUser.desc, null, false)
                .doOnNext(new AvatarUploadConsumer(holder, avatar));
    }

    static final void showAvatar(EntryHolder holder, File avatar) {
        // Shows the local file at 144 by 144 without waiting for the server.
        holder.imageView.bindFile(avatar, 144, 144);
    }

    /**
     * Merges the server's user into the current user, then posts a one-element UserListWrapper so
     * EventBus subscribers can refresh.
     */
    static final void saveUser(User user) {
        KwaiApp.currentUser.updateUserInfo(user);
        List<User> list = new ArrayList<>();
        list.add(KwaiApp.currentUser);
        EventBus.getDefault().post(new UserListWrapper(list));
    }

    static final io.reactivex.Observable updateNickName(String nickname) {
        return KwaiApp.getApiService().updateUserInfo(nickname, null, null, null, null, KwaiApp.currentUser.desc, null, false)
                .map(new NicknameResultMapper(nickname));
    }

    static final String nickNameIdentity(String nickname) {
        return nickname;
    }

    static final void setNickName(EntryHolder holder, String nickname) {
        holder.content.setText(nickname);
        KwaiApp.currentUser.updateName(nickname);
        List<User> list = new ArrayList<>();
        list.add(KwaiApp.currentUser);
        EventBus.getDefault().post(new UserListWrapper(list));
    }

    static final io.reactivex.Observable updateGender(Integer gender) {
        // gender is used as an index into User.Gender.values(): 1 sends values()[1].identity(). A
        // value outside the enum range throws ArrayIndexOutOfBoundsException and a null Integer
        // fails on unboxing.
        return KwaiApp.getApiService().updateUserInfo(null, null, User.Gender.values()[gender].identity(), null, null, KwaiApp.currentUser.desc, null, false)
                .map(new GenderResultMapper(gender));
    }

    static final Integer genderIdentity(Integer gender) {
        return gender;
    }

    /**
     * Only changes the row text; unlike setSchool and setDesc it neither updates currentUser nor
     * posts an event. A pair ("A", "B") shows "A B".
     */
    static final void setRegion(EntryHolder holder, android.util.Pair<String, String> region) {
        if (region == null) {
            holder.content.setText("未知地区");
        } else {
            holder.content.setText(region.first + " " + region.second);
        }
    }

    static final Observable updateSchoolRequest(String school) {
        // Unlike the nickname, gender and avatar requests, this one passes null in the desc slot
        // and the school in the slot after it.
        return KwaiApp.getApiService().updateUserInfo(null, null, null, null, null, null, school, false)
                .map(new StringIdentityFunction(school));
    }

    static final String schoolIdentity(String school) {
        return school;
    }

    static final void setSchool(EntryHolder holder, String school) {
        // An empty school shows "未填写", yet the empty value is still stored on currentUser.
        holder.content.setText(StringUtils.isEmpty(school) ? "未填写" : school);
        KwaiApp.currentUser.updateSchool(school);
        List<User> list = new ArrayList<>();
        list.add(KwaiApp.currentUser);
        EventBus.getDefault().post(new UserListWrapper(list));
    }

    static final Observable updateDescRequest(String desc) {
        // The desc goes in the sixth argument, where the other requests pass the current desc.
        return KwaiApp.getApiService().updateUserInfo(null, null, null, null, null, desc, null, false)
                .map(new ProfileEditUserIdMapper(desc));
    }

    static final String descIdentity(String desc) {
        return desc;
    }

    static final void setDesc(EntryHolder holder, String desc) {
        // Same pattern as setSchool: placeholder for empty text, store on currentUser, then notify
        // through the EventBus.
        holder.content.setText(StringUtils.isEmpty(desc) ? "未填写" : desc);
        KwaiApp.currentUser.updateDesc(desc);
        List<User> list = new ArrayList<>();
        list.add(KwaiApp.currentUser);
        EventBus.getDefault().post(new UserListWrapper(list));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Logging happens only when getActivity() is non-null and isFinishing() is true. Otherwise the
        // method returns right after super.
        if (getActivity() == null || !getActivity().isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_id", KwaiApp.currentUser.getId());
        // False when avatars is null as well as when it is empty, so the flag never throws on a
        // missing list.
        bundle.putBoolean("has_headImage", KwaiApp.currentUser.avatars != null ? !KwaiApp.currentUser.avatars.isEmpty() : false);
        bundle.putString("nick_name", KwaiApp.currentUser.name);
        bundle.putString("gender", KwaiApp.currentUser.gender.identity());
        bundle.putString("birthday", KwaiApp.currentUser.birthday);
        bundle.putString("locate", KwaiApp.currentUser.locale);
        bundle.putString("intro", KwaiApp.currentUser.desc);
        // Action 1 with the fixed page name PERSONAL_PROFILE_EDIT identifies this as the edit-page
        // event.
        PageEvent event = new PageEvent.Builder()
                .setAction(1)
                .setName("PERSONAL_PROFILE_EDIT")
                .setParams(bundle)
                .build();
        KanasLog.INSTANCE.logPageEvent(event);
        // Timber.tag applies only to the next log call, so it must come right before the debug
        // line.
        timber.log.Timber.tag("LOG_SDK_TAG");
        timber.log.Timber.d("PERSONAL_PROFILE_EDIT -- " + bundle.toString(), new Object[0]);
    }

    static String joinWithSlash(String prefix, String name) {
        // Each argument goes through %s, so ("a", "b") gives "a/b" and a null prefix gives
        // "null/b".
        return String.format("%s/%s", prefix, name);
    }

    /**
     * Created per birthday pick with the row holder, so the consumer can update that row after the
     * server replies.
     */
    static final class BirthdayPickerCallback implements DatePicker.DatePickerCallback {
        final ProfileEditFragment.EntryHolder holder;
        final ProfileEditFragment fragment;

        BirthdayPickerCallback(ProfileEditFragment profileEditFragment, ProfileEditFragment.EntryHolder entryHolder) {
            this.fragment = profileEditFragment;
            this.holder = entryHolder;
        }

        @Override
        public final void onDateSelected(Date date) {
            // The date is formatted twice: the machine form goes to the server's birthday slot,
            // the readable form is passed on for display.
            String dateStr = DateUtils.formatDate(date);
            String dateDescStr = DateUtils.formatReadableDate(fragment.getActivity(), date.getTime());
            KwaiApp.getApiService().updateUserInfo(null, null, null, dateStr, null, KwaiApp.currentUser.desc, null, false)
                    .subscribe(new BirthdayUpdateConsumer(this, holder, dateStr, dateDescStr),
                            ErrorToaster::handle);
        }
    }

    /**
     * Handles a city pick for one row: cityTitle is sent to the server, and locale, name and title
     * all go to RegionUpdateConsumer.
     */
    static final class RegionPickerCallback implements CityPicker.CityPickerCallback {
        final ProfileEditFragment.EntryHolder holder;
        final ProfileEditFragment fragment;

        RegionPickerCallback(ProfileEditFragment profileEditFragment, ProfileEditFragment.EntryHolder entryHolder) {
            this.fragment = profileEditFragment;
            this.holder = entryHolder;
        }

        @Override
        public final void onCitySelected(String cityTitle, String cityLocale, String cityName) {
            KwaiApp.getApiService().updateUserInfo(null, null, null, null, cityTitle, KwaiApp.currentUser.desc, null, false).subscribe(new RegionUpdateConsumer(holder, cityLocale, cityName, cityTitle), ErrorToaster::handle);
        }
    }
}
