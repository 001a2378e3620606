package com.kuaishou.athena.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galvivo.uget.R;
import com.velbeno.utility.Callback;

/**
 * A search box: every change of the input's text is handed to the "consumer" callback.
 */
public class SearchInputPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  Callback<String> consumer;

  @Override
  protected final void onCreate() {
    super.onCreate();
    ((EditText) rootView.findViewById(R.id.input)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (consumer != null) {
          consumer.call(s.toString());
        }
      }
    });
  }
}
