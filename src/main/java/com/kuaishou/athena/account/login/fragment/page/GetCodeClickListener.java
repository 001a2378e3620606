/*
 * Handles the PhoneInputPage send-code button by subscribing the page's request with its consumers
 * and logging a GET_AUTHENTICATION_CODE event that carries the page type.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;

final class GetCodeClickListener implements View.OnClickListener {
  private final PhoneInputPage page;

  GetCodeClickListener(PhoneInputPage page) {
    this.page = page;
  }

  @Override
  public final void onClick(View v) {
    final PhoneInputPage host = page;
    // With no onSuccess set, a click does nothing: no request and no log.
    if (host.onSuccess != null) {
      host.createRequest().subscribe(host.onSuccess, host.onError);
      Bundle bundle = new Bundle();
      bundle.putInt("type", host.pageType);
      KanasLog.logEvent(new LogEvent.Builder().setType(1).setAction("GET_AUTHENTICATION_CODE").setParams(bundle).build());
      timber.log.Timber.tag("LOG_SDK_TAG");
      timber.log.Timber.d("GET_AUTHENTICATION_CODE", new Object[0]);
    }
  }
}
