/*
 * Declares the callbacks a third-party binding screen gets: the loaded binding state, or a
 * finished bind or unbind.
 */
package com.evlador.music.module.mine.safety;

import com.evlador.music.base.LoadResultListener;
import com.evlador.music.model.net.ThirdInfoBean;

public interface ThirdBindContract {
    interface ThirdBindView extends LoadResultListener {
        void onThirdInfoLoaded(ThirdInfoBean data);

        void onSuccess();
    }
}
