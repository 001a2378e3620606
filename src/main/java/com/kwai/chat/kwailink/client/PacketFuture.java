/*
 * A future for one packet response, completed from callbacks rather than by running a task.
 * Subclasses send the packet in execute and complete the future with set or setException.
 * awaitResult waits with an optional timeout and cancels the future afterwards. checkNotMainThread
 * lets callers refuse to block the main looper.
 */
package com.kwai.chat.kwailink.client;

import android.os.Looper;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.packet.Packet;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class PacketFuture extends FutureTask<Packet> {

  public PacketFuture() {
    // The callable never runs in the shown flow, because completion comes only from set or
    // setException.
    super(new Callable<Packet>() {
      @Override
      public Packet call() {
        throw new IllegalStateException("this should never be called");
      }
    });
  }

  static void checkNotMainThread() {
    Looper looper = Looper.myLooper();
    // Rejects only a thread whose looper is the application's main looper; threads without a
    // looper pass.
    if (looper != null && looper == AppContextHolder.getContext().getMainLooper()) {
      throw new IllegalStateException(
              "calling this from your main thread can lead to deadlock");
    }
  }

  public abstract void execute();

  final Packet awaitResult(long timeout, TimeUnit unit)
          throws CancellationException, TimeoutException, InterruptedException, ExecutionException {

    try {
      // A timeout of 0 or less waits without limit; 3000 ms waits at most three seconds.
      if (timeout <= 0) {
        return get();
      }
      return get(timeout, unit);
    } catch (CancellationException ex) {
      throw ex;
    } catch (TimeoutException ex) {
      throw ex;
    } catch (InterruptedException ex) {
      throw ex;
    } catch (ExecutionException ex) {
      throw ex;
    } finally {
      // Cancelling a completed future has no effect, so this only takes hold after a timeout or
      // interruption, and late callbacks then see isCancelled.
      cancel(true);
    }
  }
}
