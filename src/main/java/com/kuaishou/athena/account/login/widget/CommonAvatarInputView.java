package com.kuaishou.athena.account.login.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.athena.account.login.sns.LoginCallbacks;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.widget.ImagePicker;
import com.galvivo.uget.R;

import java.io.File;

/**
 * Supplies the chosen avatar's file path, which stays null until a file is picked or resolved.
 */
public class CommonAvatarInputView
        implements LoginCallbacks.ValueProvider {

    @BindView(R.id.avatar)
    public KwaiImageView avatar;
    File avatarFile;

    @OnClick({R.id.avatar})
    void selectAvatar() {
        ImagePicker.CropOptions options = new ImagePicker.CropOptions();
        options.scaleUp = true;
        // The avatar view's context must be a FragmentActivity, or this cast throws.
        ImagePicker picker = new ImagePicker((FragmentActivity) avatar.getContext());
        picker.cropOptions = options;
        picker.pickImage().subscribe(new AvatarFileConsumer(this));
    }

    @Override
    public final String getValue() {
        // Null means no avatar has been chosen yet.
        return avatarFile == null ? null : avatarFile.getAbsolutePath();
    }

    /**
     * Called right after avatarFile is set. It is empty here, and subclasses may override it.
     */
    protected void onAvatarReady() {

    }


    public CommonAvatarInputView(View view) {
        ButterKnife.bind(this, view);
    }
}
