/*
 * Carries a batch of organization id and version pairs, each held in the nested ComIdVersionForm.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

/**
 * 数据传输的类
 */
public class TNPOrgIntroductionAndInterestInput {
    private List<ComIdVersionForm> comIdVersionFormList;

    public List<ComIdVersionForm> getComIdVersionFormList() {
        return comIdVersionFormList;
    }

    public void setComIdVersionFormList(List<ComIdVersionForm> comIdVersionFormList) {
        this.comIdVersionFormList = comIdVersionFormList;
    }

    /**
     * Has no no-arg constructor, so each pair is created with its id and its version given
     * together. The setters can still change either value afterwards.
     */
    public static class ComIdVersionForm {
        private String comId;
        private String version;

        public ComIdVersionForm(String comId, String version) {
            this.comId = comId;
            this.version = version;
        }

        public String getComId() {
            return comId;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
