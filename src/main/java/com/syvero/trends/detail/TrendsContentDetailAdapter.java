package com.syvero.trends.detail;

import com.syvero.content.detail.impl.AContentDetailAdapter;

/**
 * 内容详情adapter基类
 */
public class TrendsContentDetailAdapter extends AContentDetailAdapter {
}
