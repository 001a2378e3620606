package com.kuaishou.athena.widget.dialog;

import io.reactivex.l;

/**
 * Per-button check held in AlertParams; check() yields its Boolean through l.
 */
public interface DialogGuard {
  l<Boolean> check();
}
