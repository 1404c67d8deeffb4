// Stand-in for the youth Banner widget library (com.youth.banner), which no registry serves:
// the click callback of a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
