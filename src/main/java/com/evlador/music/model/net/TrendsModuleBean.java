/*
 * Holds one page of trends as DetailsBean items plus an extra block. The nested ExtraBean is also
 * used by StartAdBean for its slog field.
 */
package com.evlador.music.model.net;

import java.util.List;

/**
 * Page of trends (3.0/slog); extra.latest_timestamp is the newest trend's time.
 */
public class TrendsModuleBean {

    private List<DetailsBean> list;
    private ExtraBean extra;

    public List<DetailsBean> getList() {
        return list;
    }

    public void setList(List<DetailsBean> list) {
        this.list = list;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public static class ExtraBean {

        /**
         * Stored as an int, so the value must stay within Integer.MAX_VALUE (2147483647).
         */
        private int latest_timestamp;

        public int getLatest_timestamp() {
            return latest_timestamp;
        }

        public void setLatest_timestamp(int latest_timestamp) {
            this.latest_timestamp = latest_timestamp;
        }
    }
}
