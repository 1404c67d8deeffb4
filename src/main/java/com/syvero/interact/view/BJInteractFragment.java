/*
 * Adds nothing to InteractFragment, so all its behaviour is inherited.
 */
package com.syvero.interact.view;

public class BJInteractFragment extends InteractFragment {

}
