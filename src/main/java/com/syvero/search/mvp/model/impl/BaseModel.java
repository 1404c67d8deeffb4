/*
 * Common parent that the model type of BasePresenter must extend.
 */
package com.syvero.search.mvp.model.impl;

import android.content.Context;

/**
 * Base of the search models, made with the screen's context.
 */
public class BaseModel {

    public BaseModel(Context context) {
    }
}
