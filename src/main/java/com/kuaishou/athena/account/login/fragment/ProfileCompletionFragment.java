/*
 * Registration and profile-edit form for avatar, name, gender, birthday and school. onViewCreated
 * reads the mode and starting values from the arguments or from KwaiApp.currentUser, fills the
 * inputs, and wires listeners and input readers into formModel, whose onFinish is
 * SaveCompleteCallback. updateFinishButton decides whether finish is enabled and is rerun by the
 * name watcher, BirthdayDateCallback and the end of setup. Leaving without submitting posts an
 * EmptyMarker event when the view is destroyed.
 */
package com.kuaishou.athena.account.login.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.sns.LoginCallbacks;
import com.kuaishou.athena.account.login.sns.LoginRequest2;
import com.kuaishou.athena.account.login.widget.CommonAvatarInputView.CachedAvatarListener;
import com.kuaishou.athena.account.login.widget.CommonAvatarInputView;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.widget.TextWatcherAdapter;
import com.galvivo.uget.R;
import com.velbeno.utility.DateUtils;

import org.greenrobot.eventbus.EventBus;

public class ProfileCompletionFragment extends TitleBarFragment {

    private CommonAvatarInputView avatarInput;

    @BindView(R.id.avatar)
    KwaiImageView avatar;
    @BindView(R.id.name_input)
    TextView nameInput;
    @BindView(R.id.gender_radio)
    RadioGroup genderGroup;
    @BindView(R.id.birth_input)
    TextView birthInput;
    @BindView(R.id.school_input)
    TextView schoolInput;

    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Request model shared with the listeners created in onViewCreated; it holds the starting
     * values and the objects that read the inputs.
     */
    LoginRequest2 formModel = new LoginRequest2();

    /**
     * Set from the arguments, the current user or BirthdayDateCallback; updateFinishButton treats
     * empty as missing.
     */
    String birthday;
    /**
     * Read in onDestroyView: while it is false, destroying the view posts EmptyMarker.
     */
    boolean submitted = false;
    boolean isRegister = true;
    private boolean matchCaller = false;
    boolean profileEdited = false;

    @Override
    protected final int getLayoutRes() {
        return R.layout.account_profile_complete;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Register mode applies unless arguments exist and "is_register" is explicitly false;
        // having no arguments at all also means register mode.
        isRegister = getArguments() == null || getArguments().getBoolean("is_register", true);
        // Match flow applies when the host activity's "callerContext" extra equals MATCH in any
        // letter case.
        matchCaller = getActivity() != null && "MATCH".equalsIgnoreCase(getActivity().getIntent().getStringExtra("callerContext"));

        if (isRegister) {
            titleBar.setNavIcon(0);
        }

        // Binding runs after super.onViewCreated and before any bound view below is touched.
        ButterKnife.bind(this, view);

        String avatarUrl = null;
        String name = null;
        User.Gender gender = null;
        String school = null;

        // With no arguments every starting value stays null, including gender.
        if (getArguments() != null) {
            if (isRegister) {
                Bundle bundle = getArguments();
                avatarUrl = bundle.getString("headUrls");
                name = bundle.getString("userName");
                String identity = bundle.getString("gender");
                // A missing gender becomes UNKNOWN, so no radio button gets checked.
                if (identity == null) {
                    gender = User.Gender.UNKNOWN;
                } else {
                    gender = User.Gender.parse(identity);
                }
                birthday = bundle.getString("birthday");
                school = bundle.getString("school");
            } else {
                // Edit mode takes the first avatar URL, or null when the list is null or empty.
                avatarUrl = KwaiApp.currentUser.avatars != null && KwaiApp.currentUser.avatars.size() != 0 ? KwaiApp.currentUser.avatars.get(0).getUrl() : null;
                name = KwaiApp.currentUser.name;
                gender = KwaiApp.currentUser.gender;
                birthday = KwaiApp.currentUser.birthday;
                school = KwaiApp.currentUser.school;
            }
        }

        formModel.countryCode = avatarUrl;
        formModel.phoneNumber = name;
        formModel.gender = gender;
        formModel.code = birthday;
        formModel.sessionToken = school;

        cancel.setOnClickListener(new CloseClickListener(this));
        finish.setOnClickListener(new SaveProfileClickListener(this));
        // Finish starts disabled; it can be enabled by updateFinishButton at the end of setup or
        // by onAvatarReady.
        finish.setEnabled(false);

        avatarInput = new CommonAvatarInputView(view) {
            @Override
            protected final void onAvatarReady() {
                // Avatar readiness enables finish without the other checks in updateFinishButton.
                finish.setEnabled(true);
            }
        };
        if (avatarUrl != null) {
            // An existing avatar URL is loaded into the avatar view with a CachedAvatarListener
            // that holds that URL.
            avatarInput.avatar.bindUri(Uri.parse(avatarUrl), 0, 0, new CachedAvatarListener(avatarInput, avatarUrl));
        }

        // singleEdit is true in register mode or when the gender is unknown, and it is passed to
        // GenderChangeListener.
        boolean singleEdit = gender == User.Gender.UNKNOWN || isRegister;
        genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this, singleEdit));
        // A null gender also passes this test. With no arguments the child is chosen as follows:
        // null is not FEMALE, which gives index 0, so the first button ends up checked.
        if (gender != User.Gender.UNKNOWN) {
            // Child 1 is the female button and child 0 is the other one.
            genderGroup.check(genderGroup.getChildAt(gender == User.Gender.FEMALE ? 1 : 0).getId());
            if (!isRegister) {
                // an existing gender is fixed: hide the other choice
                if (gender == User.Gender.FEMALE) {
                    genderGroup.getChildAt(0).setVisibility(View.GONE);
                    genderGroup.setBaselineAlignedChildIndex(1);
                } else {
                    genderGroup.getChildAt(1).setVisibility(View.GONE);
                    genderGroup.setBaselineAlignedChildIndex(0);
                }
                genderGroup.setEnabled(false);
            }
        }

        LoginCallbacks.ValueProvider genderProvider = new LoginCallbacks.ValueProvider() {
            @Override
            public final String getValue() {
                // Any checked id other than the two buttons, including -1 for none, yields
                // UNKNOWN's identity.
                switch (genderGroup.getCheckedRadioButtonId()) {
                    case R.id.selection_male:
                        return User.Gender.MALE.identity();
                    case R.id.selection_female:
                        return User.Gender.FEMALE.identity();
                }
                return User.Gender.UNKNOWN.identity();
            }
        };

        nameInput.setText(name);
        schoolInput.setText(school);

        String age = null;
        // The age text is computed only for a non-empty birthday, by parsing the stored string
        // back with DateUtils.parseDate.
        if (!TextUtils.isEmpty(birthday)) {
            age = DateUtils.getAgeText(getActivity(), DateUtils.parseDate(birthday).getTime());
        }
        birthInput.setText(formatBirthday(birthday, age));
        birthInput.setOnClickListener(new BirthdayPickerClickListener(this));

        NameSupplier nameSupplier = new NameSupplier(this);
        BirthdaySupplier birthdaySupplier = new BirthdaySupplier(this);
        SchoolSupplier schoolSupplier = new SchoolSupplier(this);
        formModel.uidSupplier = avatarInput;
        formModel.nameSupplier = genderProvider;
        formModel.avatarSupplier = nameSupplier;
        formModel.genderSupplier = birthdaySupplier;
        formModel.phoneSupplier = schoolSupplier;
        formModel.onFinish = new SaveCompleteCallback(this);
        formModel.profileRequired = isRegister;
        formModel.silent = matchCaller;

        // The name is capped at 10 characters and the school at 12; only name edits rerun
        // updateFinishButton.
        nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        nameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                updateFinishButton();
            }
        });
        schoolInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });

        // Edit mode and the match flow show the title tip and relabel the finish and cancel
        // buttons.
        if (!isRegister || matchCaller) {
            view.findViewById(R.id.title_tip).setVisibility(View.VISIBLE);
            finish.setText("去匹配");
            cancel.setText("放弃匹配");
        }

        // Runs last so the button reflects all prefilled values.
        updateFinishButton();
    }

    /**
     * A null or empty date gives an empty string; otherwise the date and age are joined with a
     * slash, for example "2000-05-01" and "24" give "2000-05-01/24".
     */
    static String formatBirthday(String string, String years) {
        return TextUtils.isEmpty(string) ? "" : String.format("%s/%s", string, years);
    }

    final void updateFinishButton() {
        // In plain register mode, finish is disabled only when name, avatar, gender and birthday
        // are all empty, so filling any one of them enables it; school is not checked. In edit
        // mode or the match flow, finish is always enabled.
        if (isRegister && !matchCaller) {
            finish.setEnabled(!(TextUtils.isEmpty(nameInput.getText()) && avatarInput.getValue() == null && (genderGroup.getCheckedRadioButtonId() == -1) && TextUtils.isEmpty(birthday)));
        } else {
            finish.setEnabled(true);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The EmptyMarker posted here is the same event SnsLoginFragment posts on completion.
        if (!submitted) {
            EventBus.getDefault().post(new EmptyMarker());
        }
    }

}
