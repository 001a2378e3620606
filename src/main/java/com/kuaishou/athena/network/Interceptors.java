/*
 * Holds an OkHttp interceptor that re-sends a request after a socket timeout, a refused connection
 * or a protocol error.
 */
package com.kuaishou.athena.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;

import com.velbeno.utility.net.ContentLengthUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class Interceptors {

  public static final class RetryInterceptor implements Interceptor {

    // Retries at most twice after a timeout, connection or protocol failure
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      IOException exception;
      // The third failure ends the loop, since count 3 exceeds 2. Retries also stop once
      // ContentLengthUtil.getContentLength for the host is not positive, and the last exception is
      // rethrown. Other IOExceptions propagate at once.
      int count = 0;
      do {
        try {
          return chain.proceed(request);
        } catch (SocketTimeoutException | ConnectException | ProtocolException e) {
          exception = e;
          count++;
        }
      } while (count <= 2 && ContentLengthUtil.getContentLength(request.url().host()) > 0);
      throw exception;
    }
  }
}
