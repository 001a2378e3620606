package com.kuaishou.athena.widget.dialog;

import io.reactivex.Observable;

/**
 * Per-button check held in AlertParams; check() yields its Boolean through l.
 */
public interface DialogGuard {
  Observable<Boolean> check();
}
