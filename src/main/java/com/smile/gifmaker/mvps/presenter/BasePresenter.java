package com.smile.gifmaker.mvps.presenter;

/** The Presenter under the name some presenters extend. */
public class BasePresenter extends Presenter {
}
