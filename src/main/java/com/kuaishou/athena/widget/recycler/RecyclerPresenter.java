/*
 * Presenter base for RecyclerView items whose constructor asserts that the instance is this class
 * or a direct subclass.
 */
package com.kuaishou.athena.widget.recycler;

import com.smile.gifmaker.mvps.presenter.Presenter;

import junit.framework.Assert;

/**
 * 针对RecyclerView的Presenter
 */
public class RecyclerPresenter extends Presenter {

    public RecyclerPresenter() {
        // 只允许本类或其直接子类实例化
        Assert.assertTrue(getClass() == RecyclerPresenter.class || getClass().getSuperclass() == RecyclerPresenter.class);
    }
}
