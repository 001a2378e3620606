/*
 * Base presenter for detail screens that keeps state shared across the screen in public fields:
 * the source and position numbers, the list view, the host fragment, the player holder, three
 * event streams and two listener sets. Each instance starts with its own behavior, play and
 * play-state subjects, and because the fields are public they can be replaced from outside.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.TextureView;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.event.PlayEvent;
import com.kuaishou.athena.business.detail.event.PlayStateEvent;
import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.kuaishou.athena.business.detail.ui.DetailTipsView;
import com.kuaishou.athena.widget.recycler.RecyclerAdapter;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public class DetailPresenterBase extends RecyclerAdapter.RecyclerPresenterBase {
    public int detailFrom;
    public RecyclerView recyclerView;
    public int positionIndex;
    public BaseFragment fragment;
    public MediaPlayerHolder detailPanel;
    public PublishSubject<BehaviorEvent> behaviorEvents = PublishSubject.create();
    public PublishSubject<PlayEvent> playEvents = PublishSubject.create();
    public PublishSubject<PlayStateEvent> playStateEvents = PublishSubject.create();
    public Set<TextureView.SurfaceTextureListener> surfaceTextureListeners = new HashSet<>();
    public Set<DetailTipsView> listeners = new HashSet<>();

    /**
     * Empties both listener sets and leaves the three subjects as they are.
     */
    public final void clearListeners() {
        this.surfaceTextureListeners.clear();
        this.listeners.clear();
    }

}
