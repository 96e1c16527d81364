// Stand-in for youth Banner 1.4: OnBannerListener.
// Written from this app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
