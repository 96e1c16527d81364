// Stand-in for TagCloudView (moxun): the tag adapter the app extends; written from this app's calls.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class TagsAdapter {
    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    public abstract int getPopularity(int position);

    /** Called with the colour picked for a tag from its popularity. */
    public abstract void onThemeColorChanged(View view, int themeColor);
}
