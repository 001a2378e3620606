/*
 * Connects ConversationPresenter to its row view. The constructor looks up the content and time
 * TextViews in source and stores them in the presenter's fields, and unbind drops them again.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class ConversationPresenter_ViewBinding implements Unbinder {
    private ConversationPresenter target;

    public ConversationPresenter_ViewBinding(ConversationPresenter target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        ConversationPresenter target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.time = null;
    }
}
