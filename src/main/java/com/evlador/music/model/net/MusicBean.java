package com.evlador.music.model.net;

/**
 * Package-private wrapper whose nested class differs from the top-level CatalogCodeBean by holding
 * catalog_code as an int.
 */
class MusicBean {


    /**
     * Static nested class, so it can be created without a MusicBean instance.
     */
    public static class CatalogCodeBean {
        /**
         * 录音编号例如mz190312001
         */


        private int catalog_code;
        /**
         * 录音功能机支持，码率、编码格式、曲目名等
         */

        private String support_machine;

        public int getCatalog_code() {
            return catalog_code;
        }

        public void setCatalog_code(int catalog_code) {
            this.catalog_code = catalog_code;
        }

        public String getSupport_machine() {
            return support_machine;
        }

        public void setSupport_machine(String support_machine) {
            this.support_machine = support_machine;
        }

    }
}
