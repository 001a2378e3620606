/*
 * Injector that fills a FeedClickPresenter's fields from a target object, fetching values by class
 * or by string key. The constructor records FeedInfo as a class and FRAGMENT and DETAIL_PAGE_LIST
 * as keys. inject then copies the feed, fragment, thumb state, detail-page reference and adapter
 * position onto the presenter.
 */
package com.kuaishou.athena.business.channel.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbFeedPresenter;
import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;
import com.smile.inject.core.access.Reference;

import java.util.HashSet;
import java.util.Set;

public final class FeedClickPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    public FeedClickPresenterBinder() {
        this.classes.add(FeedInfo.class);
        this.keys.add("FRAGMENT");
        this.keys.add("DETAIL_PAGE_LIST");
    }

    @Override
    public final void inject(Object o, Object target) {
        // The first argument must be a FeedClickPresenter, or this cast throws ClassCastException.
        FeedClickPresenter paramPresenter = (FeedClickPresenter) o;
        {
            {
                // feed and activity are written only when the fetch returns non-null, so a target
                // lacking them leaves any earlier value on the presenter.
                FeedInfo fd = (FeedInfo) Accessors.fetch(target, FeedInfo.class);
                {
                    if (fd != null) {
                        paramPresenter.feed = (FeedInfo) fd;
                    }
                }
                BaseFragment bf = (BaseFragment) Accessors.fetch(target, "FRAGMENT");
                {
                    if (bf != null) {
                        paramPresenter.activity = (BaseFragment) bf;
                    }
                }
                // These fields are guarded by has() rather than a null check, so an entry that
                // exists with a null value still overwrites the field.
                if (Accessors.has(target, TutorialThumbFeedPresenter.FeedThumbState.class)) {
                    paramPresenter.tutorialListener = Accessors.fetch(target, TutorialThumbFeedPresenter.FeedThumbState.class);
                }
                if (Accessors.has(target, "DETAIL_PAGE_LIST")) {
                    // Stores a Reference built from the target and the key rather than the fetched
                    // value itself.
                    paramPresenter.photoHolder = new Reference<>(target, "DETAIL_PAGE_LIST");
                }
                if (Accessors.has(target, "ADAPTER_POSITION")) {
                    // The entry must be an Integer; FeedClickConsumer adds 1 to it for logged
                    // indexes.
                    paramPresenter.position = (Integer) Accessors.fetch(target, "ADAPTER_POSITION");
                }
            }
        }
    }
}
