/*
 * Stores study action logs as Operation rows through OperationDao and uploads them in batches of
 * up to 100, every 5 seconds, on the PeriodicUploader thread. enqueueLog serializes a log with
 * Gson and inserts it with a delayed flag taken from the save policy, restarting ticks if the
 * queue had gone idle. A tick uploads the non-delayed rows, or under the ALL policy the delayed
 * and non-delayed batches merged. Uploaded rows are deleted on success or on a KwaiException.
 */
package com.kuaishou.athena.log;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.log.realtime.Operation;
import com.kuaishou.athena.log.realtime.OperationDao;
import com.kuaishou.athena.log.realtime.RealTimeReporting;
import com.kuaishou.athena.model.StudyActionLog;
import com.kuaishou.athena.model.response.UploadLogResponse;
import com.kuaishou.athena.model.wrapper.EmptyPlaceholder;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.retrofit.utils.RetrofitSchedulers;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.async.SafeRunnable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class RealTimeLogManager extends PeriodicUploader {
  private static final RealTimeLogManager instance = new RealTimeLogManager();

  /**
   * Set in onInit on the handler thread; the queries, inserts and deletes below also run on that
   * thread.
   */
  OperationDao operationDao;

  @Override
  protected final Observable createUploadObservable(boolean uploadAll) {
    // With uploadAll both batches are read now and their requests merged, so one tick can send up
    // to 200 rows.
    return uploadAll
            ? Observable.merge(buildUploadRequest(true), buildUploadRequest(false))
            : buildUploadRequest(false);
  }

  private Observable buildUploadRequest(boolean uploadDelayed) {
    Observable upload;
    List<Operation> operations = uploadDelayed
            ? operationDao.queryBuilder()
            .where(OperationDao.Properties.Is_delayed_log.eq(true))
            .limit(100)
            .list()
            : loadPendingOperations();
    // An empty batch or a NONE upload policy yields a single empty response, so the merged stream
    // still emits and completes.
    if (CollectionUtils.isEmpty(operations)) {
      upload = Observable.just(new UploadLogResponse());
    } else if (policy.getUploadPolicy() == LogPolicy.Upload.NONE) {
      upload = Observable.just(new UploadLogResponse());
    } else {
      List<StudyActionLog> items = new ArrayList<>();
      if (operations != null && operations.size() > 0) {
        for (int i = 0; i < operations.size(); i++) {
          Operation operation = operations.get(i);
          if (operation == null) {
            continue;
          }
          // A row whose content parses to null is left out of the request, but it stays in
          // operations and is deleted along with the batch.
          StudyActionLog log = GsonProvider.skipAutoSyncGson.fromJson(operation.getContent(), StudyActionLog.class);
          if (log != null) {
            items.add(log);
          }
        }
      }
      upload = KwaiApp.getApiService().uploadClientEvent(items)
              .map(new ResultUnwrapper<>())
              .observeOn(RetrofitSchedulers.NETWORKING)
              .observeOn(scheduler)
              .doOnNext(uploadLogResponse -> {
                // Only the rows read for this batch are removed; rows inserted in the meantime
                // wait for the next tick.
                operationDao.deleteInTx(operations);
                EventBus.getDefault().post(new EmptyPlaceholder());
              })
              .doOnError(throwable -> {
                // A KwaiException drops the batch so it is not sent again; any other error leaves
                // the rows for a retry.
                if (throwable instanceof KwaiException) {
                  operationDao.deleteInTx(operations);
                }
              });
    }
    return upload;
  }

  @Override
  protected final boolean isQueueEmpty(boolean uploadDelayed) {
    // In the delayed case this counts every row, whatever its flag, to match the merged upload;
    // otherwise it loads up to 100 pending rows just to test for emptiness.
    return uploadDelayed  ?  operationDao.queryBuilder().buildCount().count() == 0L
            :  CollectionUtils.isEmpty(loadPendingOperations());
  }

  @Override
  protected final long getIntervalMs() {
    return uploadIntervalMs;
  }

  @Override
  protected final void onInit() {
    operationDao = RealTimeReporting.getInstance().getOperationDao();
  }

  public static RealTimeLogManager getInstance() {
    return instance;
  }

  private long uploadIntervalMs = 5000;

  LogPolicy policy = LogPolicy.DEFAULT;

  public final void enqueueLog(StudyActionLog log) {
    Runnable task = new Runnable() {
      @Override
      public final void run() {
        if (log != null) {
          try {
            String str = GsonProvider.skipAutoSyncGson.toJson(log);
            // The row id is passed as null, and the delayed flag is true only when the save policy
            // is DELAY.
            operationDao.insert(new Operation(null, str, policy.getSavePolicy() == LogPolicy.Save.DELAY));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    };
    handler.post(new SafeRunnable() {
      @Override
      public final void doRun() {
        // Under DROP the log is discarded. After a store, if ticking had stopped on an empty
        // queue, this restarts it; otherwise the pending tick picks the row up.
        if (logPolicy.getSavePolicy() != LogPolicy.Save.DROP) {
          task.run();
          if (queueEmpty) {
            queueEmpty = false;
            scheduleNext();
          }
        }
      }
    });
  }

  // logs whose delayed flag is null or false
  private List<Operation> loadPendingOperations() {
    return operationDao
            .queryBuilder()
            .whereOr(OperationDao.Properties.Is_delayed_log.isNull(), OperationDao.Properties.Is_delayed_log.eq(false))
            .limit(100)
            .list();
  }
}
