/*
 * Stand-in for the banner library's click callback (com.youth.banner.listener.OnBannerListener),
 * written from this app's callers: told the index, in the list given to Banner.setImages, of the
 * image that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
