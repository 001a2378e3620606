/*
 * On bind, adds the bound teacher to the shared TeacherLogger's teacherItems map, keyed by user
 * id, with a one-based position.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.log.TeacherLogger;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;

public class UserExposureLogPresenter extends RecyclerPresenter {
    TeacherLogger logger;
    int position;
    User user;

    @Override
    protected final void onBind() {
        super.onBind();

        // Without an injected logger or user, nothing is recorded.
        if (logger != null && user != null) {
            TeacherLogger teacherLogger = logger;
            User user = this.user;
            // Converts the position to one-based, so position 0 is stored as index 1.
            int index = position + 1;
            // Only the first exposure of each teacher is recorded
            if (!teacherLogger.teacherItems.containsKey(user.userId)) {
                TeacherLogger.TeacherItem teacherItem = new TeacherLogger.TeacherItem();
                teacherItem.teacherId = user.userId;
                teacherItem.index = index;
                teacherLogger.teacherItems.put(user.userId, teacherItem);
            }
        }
    }
}
