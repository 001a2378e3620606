/*
 * Turns an ApiResponse with a non-zero result into a thrown KwaiException, so inside doOnNext it
 * becomes a stream error. Other objects pass unchecked.
 */
package com.kuaishou.athena.retrofit.handler;

import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

public final class ResponseErrorConsumer implements Consumer<Object> {
  @Override
  public void accept(Object response) throws KwaiException {
    if (response instanceof ApiResponse) {
      ApiResponse apiResponse = (ApiResponse) response;

      if (apiResponse.result != 0) {
        throw new KwaiException(apiResponse);
      }
    }
  }
}
