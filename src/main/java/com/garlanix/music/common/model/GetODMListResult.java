package com.garlanix.music.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The brands (ODMs) whose layouts a developer may switch to, under the JSON key "data". */
public class GetODMListResult extends RestfulResult<DefaultCode> {
    @Expose
    @SerializedName("data")
    private List<OdmInfo> odmInfoList;

    public List<OdmInfo> getOdmInfoList() {
        return odmInfoList;
    }

    public static class OdmInfo {
        @Expose
        private String name;
        @Expose
        private String odm;

        public String getName() {
            return name;
        }

        public String getOdm() {
            return odm;
        }
    }
}
