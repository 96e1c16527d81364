// Stand-in for youth Banner 1.4: OnBannerListener under its obfuscated name; a(position) = OnBannerClick.
// Written from this app's calls.
package com.youth.banner.a;

public interface b {
    void a(int position);
}
