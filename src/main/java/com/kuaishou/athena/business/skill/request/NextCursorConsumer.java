/*
 * Copies each TutorialListResponse's nextCursor into the owning AllTutorialsRequest so its next
 * page starts there; a null nextCursor leaves the request with no cursor.
 */
package com.kuaishou.athena.business.skill.request;

import com.kuaishou.athena.model.response.TutorialListResponse;

import io.reactivex.functions.Consumer;

final class NextCursorConsumer implements Consumer {
    private final AllTutorialsRequest request;

    NextCursorConsumer(AllTutorialsRequest allTutorialsRequest) {
        this.request = allTutorialsRequest;
    }

    @Override
    public final void accept(Object obj) {
        this.request.cursor = ((TutorialListResponse) obj).nextCursor;
    }
}
