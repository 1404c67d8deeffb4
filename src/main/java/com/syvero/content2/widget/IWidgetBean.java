/*
 * Empty marker interface that the comment and like data types extend.
 */
package com.syvero.content2.widget;

public interface IWidgetBean {
}
