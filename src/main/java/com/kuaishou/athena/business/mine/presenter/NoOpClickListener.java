/*
 * Provides one shared click listener that does nothing. ProfileBackImagePresenter sets it on the
 * card view, so taps on the card have no effect.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    static final View.OnClickListener NO_OP_LISTENER = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
