package com.kuaishou.athena.widget.dialog;

import io.reactivex.Observable;

/**
 * Per-button check held in AlertParams; confirm() yields whether the button may go on.
 */
public interface DialogGuard {
  Observable<Boolean> confirm();
}
