/*
 * Declares the callback a trends screen gets when a page of trend items arrives, flagged as
 * appended or as a replacement.
 */
package com.evlador.music.module.trends;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.TrendsModuleBean;

public interface TrendsContract {

    interface TrendsView extends LoadResultListener {
        void onTrendsLoaded(TrendsModuleBean model, boolean loadMore);
    }
}
