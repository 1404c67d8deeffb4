/*
 * An AppCompatEditText that, in every constructor, attaches an InputMatcherWarpper built on itself
 * as its text-change listener. setMatchers and addMatcher pass IInputStringMatcher rules straight
 * to that object.
 */
package com.syvero.toon.business.company.view.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.syvero.toon.business.company.util.StringMatcher.IInputStringMatcher;
import com.syvero.toon.business.company.util.StringMatcher.InputMatcherWarpper;

import java.util.List;

public class ForbidIllegalEditText extends AppCompatEditText {

    private InputMatcherWarpper warpper;

    public ForbidIllegalEditText(Context context) {
        super(context);
        initEditText(context,null);
    }

    public ForbidIllegalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText(context,attrs);
    }

    public ForbidIllegalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText(context,attrs);
    }

    /**
     * 初始化
     *
     * @param attrs
     */
    private void initEditText(Context context, AttributeSet attrs) {
        // attrs is not read. This single warpper instance receives all later matcher changes, so
        // both setters rely on it existing after construction.
        warpper = new InputMatcherWarpper(context,this);
        addTextChangedListener(warpper);
    }
    //设置过滤条件
    public void setMatchers(List<IInputStringMatcher> matchers) {
        warpper.setMatchers(matchers);
    }
    //添加过滤条件
    public void addMatcher(IInputStringMatcher matcher) {
        warpper.addMatcher(matcher);
    }
}
