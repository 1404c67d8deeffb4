/*
 * An EditTextWithDel that checks its input by passing every text change through one
 * InputMatcherWarpper, which is created with this view and registered as its text watcher.
 * setMatchers and addMatcher only forward to that warpper.
 */
package com.syvero.toon.business.companymanage.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.toon.business.company.util.StringMatcher.IInputStringMatcher;
import com.syvero.toon.business.company.util.StringMatcher.InputMatcherWarpper;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;

import java.util.List;

public class DelEditTextWithMatcher extends EditTextWithDel {

    private InputMatcherWarpper warpper;

    public DelEditTextWithMatcher(Context context) {
        super(context);
        initEditText(context, null);
    }

    public DelEditTextWithMatcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEditText(context, attrs);
    }

    public DelEditTextWithMatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText(context, attrs);
    }

    /**
     * Each constructor calls this after super, so warpper is set before any public method can use
     * it. attrs is accepted but not read here.
     */
    private void initEditText(Context context, AttributeSet attrs) {
        warpper = new InputMatcherWarpper(context, this);
        addTextChangedListener(warpper);
    }

    public void setMatchers(List<IInputStringMatcher> matchers){
        warpper.setMatchers(matchers);
    }

    public void addMatcher(IInputStringMatcher matchers){
        warpper.addMatcher(matchers);
    }
}
