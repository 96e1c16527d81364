/*
 * Holds the latest version the server offers: its version string, whether updating is forced, a
 * description and the download link.
 */
package com.evlador.music.model.net;

/**
 * Latest app version (3.0/system/latest_version); is_necessary 1 forces the update.
 */
public class VersionBean {

    /**
     * A string, so comparing it with the installed version needs numeric parsing of each part;
     * plain string order puts "10.0" before "9.0".
     */
    private String version_no;
    /**
     * 0 when the reply leaves the field out, which does not force the update.
     */
    private int is_necessary;
    private String description;
    private String download_url;

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public int getIs_necessary() {
        return is_necessary;
    }

    public void setIs_necessary(int is_necessary) {
        this.is_necessary = is_necessary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
