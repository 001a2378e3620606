package com.kuaishou.athena.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. The fragment is visible while it is resumed and its user-visible
 * hint is set (a pager sets the hint on its current page); each change of that state calls
 * onVisible or onInvisible once.
 */
public class BaseFragment extends Fragment implements BackPressHandler {
    /** The user-visible hint as last set; true until a pager clears it. */
    public boolean userVisible = true;
    /** Resumed and user-visible. */
    public boolean fragmentVisible;
    private boolean visited;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        updateVisible(isResumed());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible(true);
    }

    @Override
    public void onPause() {
        updateVisible(false);
        super.onPause();
    }

    private void updateVisible(boolean resumed) {
        boolean visible = resumed && userVisible;
        if (visible == fragmentVisible) {
            return;
        }
        fragmentVisible = visible;
        if (visible) {
            boolean firstVisit = !visited;
            visited = true;
            onVisible(firstVisit);
        } else {
            // True when the page stays selected and only its host went away (paused).
            onInvisible(userVisible);
        }
    }

    protected void onVisible(boolean firstVisit) {
    }

    protected void onInvisible(boolean stillSelected) {
    }

    /**
     * Called by a pager that tells its pages when they are selected.
     */
    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * The page name used in logs and as the pager title.
     */
    public String getPageName() {
        return "";
    }
}
