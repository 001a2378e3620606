package com.kuaishou.athena.business.skill.request;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.response.TeacherListResponse;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

public final class RecommendTeachersRequest extends BasePageAdapter<TeacherListResponse, User> {
    private String skillId;

    @Override
    protected final Observable<TeacherListResponse> createObservable() {
        // A first-page load (a refresh, or no previous page) sends a null cursor. Otherwise it is
        // the nextCursor of the last page loaded.
        return KwaiApp.getApiService().recommendTeachers(this.skillId, (needsRefresh() || this.lastPage == null) ? null : ((TeacherListResponse) this.lastPage).nextCursor).map(new ResultUnwrapper<>());
    }

    public RecommendTeachersRequest(String str) {
        this.skillId = str;
    }
}
