/*
 * Lets a ViewGroup item report its own layout id.
 */
package com.syvero.search.adapter.databinding.viewgroup.mul;

public interface IMulTypeHelper {
  int getItemLayoutId();
}
