/*
 * Recycler adapter whose items come from a background load. reload starts one AsyncTask on the
 * shared executor, and the subclass's loadInBackground builds the collection off the main thread.
 * onPostExecute then replaces the adapter's items. The loadTask field is the only guard against
 * overlapping loads, and it is cleared when a task finishes or is cancelled.
 */
package com.kuaishou.athena.business.im.photo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.kuaishou.athena.widget.recycler.BaseRecyclerAdapter;
import com.kwai.async.AsyncExecutors;
import com.velbeno.utility.AsyncTask;

import java.util.Collection;

public abstract class AsyncLoadAdapter<T, VH extends RecyclerView.ViewHolder>
    extends BaseRecyclerAdapter<T, VH> {

  DataSource<T> dataSource;
  Context context;
  Handler handler;
  PendingValue pendingUpdate;
  AsyncTask<Bundle, Integer, Collection<T>> loadTask;

  public AsyncLoadAdapter(Context context) {
    this.handler = new Handler(context.getMainLooper());
    this.pendingUpdate = new PendingValue();
    this.context = context;
  }

  /**
   * Runs on the executor thread, so it must not touch views; it receives the running task, whose
   * cancelled flag it can check.
   */
  protected abstract Collection<T> loadInBackground(AsyncTask<Bundle, Integer, Collection<T>> task);

  /**
   * A call made while a load is still running is dropped, not queued.
   */
  public void reload() {
    // start a new load when none is pending or the previous one was cancelled
    if (loadTask == null || loadTask.cancelled.get()) {
      loadTask = new AsyncTask<Bundle, Integer, Collection<T>>() {

        @Override
        protected Collection<T> doInBackground(Bundle... bundles) {
          return loadInBackground(this);
        }

        @Override
        protected void onPostExecute(Collection<T> result) {
          // A cancelled task's result is discarded; clearing loadTask afterwards lets the next
          // reload start a new task.
          if (!cancelled.get()) {
            setItems(result);
          }
          loadTask = null;
        }

        @Override
        protected void onCancelled() {
          loadTask = null;
        }
      };
      loadTask.executeOnExecutor(AsyncExecutors.Holder.INSTANCE.executor, new Bundle[]{null});
    }
  }

  /**
   * Replaces rather than appends, so repeated loads do not duplicate rows.
   */
  public void setItems(Collection<T> list) {
    clearItems();
    addItems(list);
  }

  public interface DataSource<T> {
  }

  final class PendingValue implements Runnable {
    private T value;

    public synchronized void setValue(T value) {
      this.value = value;
    }

    @Override
    public synchronized void run() {
    }
  }
}
