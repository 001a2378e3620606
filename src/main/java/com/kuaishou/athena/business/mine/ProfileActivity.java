/*
 * Shows a user's profile in a ProfileFragment. onCreate finds the user in the intent and either
 * shows it at once or, given only an id, fetches it from the API behind a loading dialog. The
 * fetched user goes to ProfileUserConsumer and failures go to ProfileFinishConsumer, both built
 * around this activity.
 */
package com.kuaishou.athena.business.mine;

import android.net.Uri;
import android.os.Bundle;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.SwipeBackActivity;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.widget.LoadingDialog;
import com.galvivo.uget.R;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.StringUtils;

import org.parceler.Parcels;

public class ProfileActivity
  extends SwipeBackActivity
{
  private boolean loadProfile(String paramString)
  {
    LoadingDialog localLoadingDialog = new LoadingDialog();
    localLoadingDialog.show(getSupportFragmentManager(), "user");
    // ResultUnwrapper unwraps the response and the user is taken from it. The dialog is dismissed
    // on completion, and errors go to ProfileFinishConsumer.
    KwaiApp.getApiService().getProfile(paramString, false, 0, null).map(new ResultUnwrapper<>()).map(response -> response.authorInfo).doOnComplete(localLoadingDialog::dismiss).subscribe(new ProfileUserConsumer(this), new ProfileFinishConsumer(this));
    return true;
  }
  
  final void showProfile(User paramUser)
  {
    Bundle localBundle = new Bundle();
    // The user is passed under key user as a Parceler wrapper, the same wrapping used for
    // extra_user.
    localBundle.putParcelable("user", Parcels.wrap(paramUser));
    ProfileFragment localProfileFragment = new ProfileFragment();
    localProfileFragment.setUserVisibleHint(true);
    localProfileFragment.setArguments(localBundle);
    // replace drops any fragment already in fragment_container, so a second call swaps the profile
    // shown.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, localProfileFragment, "profile").commit();
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_container);
    ActivityUtils.setupStatusBar(this);
    ActivityUtils.setupWindow(this);
    User localUser = (User)Parcels.unwrap(getIntent().getParcelableExtra("extra_user"));
    String str = getIntent().getStringExtra("extra_user_id");
    // The user may come as a parcel, as an id extra or as the "id" query parameter of a link
    if (localUser != null)
    {
      showProfile(localUser);
      return;
    }
    if (!StringUtils.isEmpty(str))
    {
      loadProfile(str);
      return;
    }
    Uri localUri = getIntent().getData();
    // With no parcel, no id extra and no link carrying a non-empty id, the activity finishes
    // without showing anything.
    if (localUri == null)
    {
      finish();
      return;
    }
    String queryParameter = localUri.getQueryParameter("id");
    if (StringUtils.isEmpty(queryParameter))
    {
      finish();
      return;
    }
    loadProfile(queryParameter);
  }
}
