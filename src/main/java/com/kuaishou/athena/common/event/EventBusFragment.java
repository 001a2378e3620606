/*
 * Keeps a recycler fragment subscribed to the default EventBus while its view exists, and reacts
 * to unlocked tutorials by swapping feed items for their unlocked replacements. It registers in
 * onCreateView and unregisters in onDestroyView, so events are handled only between those two
 * calls. The handler walks the data source list and then the page list, replacing each FeedInfo
 * that has a replacement in place. Only the page-list pass triggers a refresh, and at most once
 * per event.
 */
package com.kuaishou.athena.common.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class EventBusFragment extends RecyclerFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check stops a second onCreateView from registering the same fragment
        // again, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering after the view is torn down stops events from reaching a fragment with no
        // view, and the check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the list changes and the notify below run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialFlagWrappers.TutorialWrapper wrapper) {
        if (wrapper != null) {
            TutorialInfo tutorial = wrapper.tutorialInfo;
            // Wrappers with no tutorial and locked tutorials are ignored.
            if (tutorial != null && !tutorial.locked) {
                // Replace unlocked feeds in the data source
                if (getDataSource() != null && getDataSource().getItems() != null) {
                    for (int index = 0; index < getDataSource().getItems().size(); ++index) {
                        if (getDataSource().getItems().get(index) instanceof FeedInfo) {
                            FeedInfo info = (FeedInfo) getDataSource().getItems().get(index);
                            if (info != null) {
                                // findUnlockFeed returns null when this feed has no replacement
                                // for the tutorial, and then the slot keeps its old item.
                                FeedInfo findUnlockFeed = info.findUnlockFeed(tutorial);
                                if (findUnlockFeed != null) {
                                    getDataSource().setItem(index, findUnlockFeed);
                                }
                            }
                        }
                    }
                }
                // Replace unlocked feeds in the page list and notify once if anything changed
                if (pageList != null && pageList.items != null && pageList.items.size() > 0) {
                    // Collects changes across the loop so that, for example, ten feeds with three
                    // replacements produce one notifyDataSetChanged instead of three.
                    boolean needNotify = false;
                    for (int index = 0; index < pageList.items.size(); ++index) {
                        if (pageList.items.get(index) != null && pageList.items.get(index) instanceof FeedInfo) {
                            FeedInfo info = (FeedInfo) pageList.items.get(index);
                            FeedInfo findUnlockFeed = info.findUnlockFeed(tutorial);
                            if (findUnlockFeed != null) {
                                pageList.items.set(index, findUnlockFeed);
                                needNotify = true;
                            }
                        }
                    }
                    if (needNotify) {
                        pageList.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
