/*
 * Notice tab fragment that reuses BusinessNoticeFragment and overrides only its status bar color
 * mode, returning 4.
 */
package com.syvero.toon.business.main.view;

import com.syvero.toon.message.notification.fragment.BusinessNoticeFragment;

public class BJNoticeTabFragment extends BusinessNoticeFragment {

    @Override
    protected int statusBarColorMode() {
        return 4;
    }
}
