/*
 * Adds a list of SceneInfo entities to TNPVersion for a scene-list response; the list is null
 * until setList runs.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import com.syvero.db.dao.entity.SceneInfo;

import java.util.List;

public class TNPGetSceneListOutput extends TNPVersion {
    private List<SceneInfo> list;

    public List<SceneInfo> getList() {
        return list;
    }

    public void setList(List<SceneInfo> list) {
        this.list = list;
    }
}
