/*
 * Wires TaskMsgPresenter's six view fields from an inflated view and clears them on unbind. The
 * three fields typed as plain View use findRequiredView. The three TextViews use
 * findRequiredViewAsType, which also throws when the found view is of another class. unbind nulls
 * every field and the target, and a second call throws IllegalStateException.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TaskMsgPresenter_ViewBinding implements Unbinder {
    private TaskMsgPresenter target;

    public TaskMsgPresenter_ViewBinding(TaskMsgPresenter target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent, so the layout must contain all six ids.
        target.mTaskContainer = Utils.findRequiredView(source, R.id.task_container, "field 'mTaskContainer'");
        target.mCompleteIcon = Utils.findRequiredView(source, R.id.task_complete, "field 'mCompleteIcon'");
        target.mTaskTitleDot = Utils.findRequiredView(source, R.id.task_title_dot, "field 'mTaskTitleDot'");
        target.mTaskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'mTaskTitle'", TextView.class);
        target.mTaskContent = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'mTaskContent'", TextView.class);
        target.mTaskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'mTaskName'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskMsgPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTaskContainer = null;
        target.mCompleteIcon = null;
        target.mTaskTitleDot = null;
        target.mTaskTitle = null;
        target.mTaskContent = null;
        target.mTaskName = null;
    }
}
