package com.evlador.music.model.net;

import java.io.Serializable;

/**
 * Serializable so it can be passed along with DetailsBean, which holds a list of these.
 */
public class CatalogCodeBean implements Serializable {
    /**
     * 录音编号例如mz190312001
     */

    private String catalog_code;
    /**
     * 录音功能机支持，码率、编码格式、曲目名等
     */

    private String support_machine;

    public String getCatalog_code() {
        return catalog_code;
    }

    public void setCatalog_code(String catalog_code) {
        this.catalog_code = catalog_code;
    }

    public String getSupport_machine() {
        return support_machine;
    }

    public void setSupport_machine(String support_machine) {
        this.support_machine = support_machine;
    }

}
