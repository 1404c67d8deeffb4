/*
 * Declares the single method through which an item reports its layout id.
 */
package com.syvero.search.adapter.databinding.rv.mul;

public interface IBaseMulInterface {
    int getItemLayoutId();
}
