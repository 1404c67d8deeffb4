/*
 * Pairs a presenter that requests search prompts for typed text with a view that receives the
 * result.
 */
package com.syvero.search.contract;

import com.syvero.toon.common.base.IBasePresenter;

public interface SearchAdditionalContract {

    interface presenter extends IBasePresenter {

        void getSearchPrompt(String reqTime, String inputText);
    }


    interface SearchPrompt {

        void getEditInput(String result);
    }

}
