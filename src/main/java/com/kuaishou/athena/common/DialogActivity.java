/*
 * Shows any Fragment class in its own activity. show builds an intent carrying the class and an
 * optional argument Bundle, and onCreate instantiates the class and places it in
 * fragment_container. A static reference, set in onCreate and cleared in finish and onDestroy,
 * lets isShowing report whether such an activity is live.
 */
package com.kuaishou.athena.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.kuaishou.athena.utils.IntentLauncher;
import com.galvivo.uget.R;

public class DialogActivity extends FragmentActivity {

  private static DialogActivity instance;

  public static void show(Context context, Class<? extends Fragment> fragmentClass,
                          Bundle params) {
    Intent intent = createIntent(context, fragmentClass, params);
    IntentLauncher.startActivitySafely(context, intent);
  }

  public static Intent createIntent(Context context, Class<? extends Fragment> fragmentClass,
                                    Bundle params) {
    Intent intent = new Intent(context, DialogActivity.class);
    // Class is Serializable, so it travels as a serializable extra and is read back with
    // getSerializableExtra.
    intent.putExtra("fragment_class", fragmentClass);
    intent.putExtra("fragment_params", params);
    return intent;
  }

  public static boolean isShowing() {
    return instance != null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    instance = this;
    setContentView(R.layout.dialog_activity);
    Class<Fragment> clazz =
        (Class<Fragment>) getIntent().getSerializableExtra("fragment_class");
    Bundle params;
    if (getIntent().hasExtra("fragment_params")) {
      params = getIntent().getBundleExtra("fragment_params");
    } else {
      params = null;
    }
    Fragment fragment;
    try {
      // Needs a public no-argument constructor; if creation throws, the activity closes without
      // showing anything.
      fragment = clazz.newInstance();
    } catch (Exception e) {
      finish();
      return;
    }
    fragment.setArguments(params);
    // Allowing state loss keeps the commit from throwing if state was already saved.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "dialog").commitAllowingStateLoss();
  }

  @Override
  public void finish() {
    instance = null;
    super.finish();
    // Replaces the exit animation with a fade-out.
    overridePendingTransition(0, R.anim.fade_out);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    instance = null;
  }
}
