package com.smile.gifmaker.mvps.presenter;

/** The Presenter under the name some presenters extend. */
public class PresenterV2 extends Presenter {
}
