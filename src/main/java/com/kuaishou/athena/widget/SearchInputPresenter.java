package com.kuaishou.athena.widget;

import android.text.Editable;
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
    ((EditText) rootView.findViewById(R.id.input)).addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void afterTextChanged(Editable s) {
        if (consumer != null) {
          consumer.call(s.toString());
        }
      }
    });
  }
}
