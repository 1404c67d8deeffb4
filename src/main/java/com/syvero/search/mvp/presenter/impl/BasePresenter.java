/*
 * Base presenter that holds the context, the attached screen, the model and a set of
 * subscriptions. The model is created once, in the constructor, through bindModel. Subclasses
 * register their requests with addObserver, and detachView unsubscribes all of them.
 */
package com.syvero.search.mvp.presenter.impl;

import android.content.Context;

import com.syvero.search.mvp.model.impl.BaseModel;
import com.syvero.search.mvp.presenter.MvpPresenter;
import com.syvero.search.mvp.view.IView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the search presenters: the model it binds, the screen it is attached to and the
 * requests it started, which end when the screen goes.
 */
public abstract class BasePresenter<V extends IView, M extends BaseModel> implements MvpPresenter<V> {

    private Context context;
    private V view;
    private M model;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Context context) {
        this.context = context;
        this.model = bindModel();
    }

    /**
     * Called from the constructor, before the subclass's own field initialisers run, so it must
     * not rely on them; getContext already works at that point.
     */
    public abstract M bindModel();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
    }

    public Context getContext() {
        return context;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    public void addObserver(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
