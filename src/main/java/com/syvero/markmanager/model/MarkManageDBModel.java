/*
 * Translates contact tags and tag relations between the shapes other modules exchange
 * (TNPFriendTag, TNPFriendTagRelation) and the local database entities (FriendTag,
 * FriendTagRelation), and hands every database read and write to the MarkManageDBManager
 * singleton. Each write first looks up the stored row by its key and then copies the incoming
 * non-null fields onto it, so a partial update keeps the columns it leaves null. Reads turn stored
 * entities back into the exchange shape with the same null-skipping copy. Most methods return
 * early with a no-op or a null result when a key or list is empty, so no query runs.
 */
package com.syvero.markmanager.model;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.syvero.db.dao.entity.FriendTag;
import com.syvero.db.dao.entity.FriendTagRelation;
import com.syvero.markmanager.contract.IMarkManageDBModel;
import com.syvero.toon.router.provider.contact.TNPFriendTag;
import com.syvero.toon.router.provider.contact.TNPFriendTagRelation;

import java.util.ArrayList;
import java.util.List;

public class MarkManageDBModel implements IMarkManageDBModel {

    /**
     * The stored row is loaded first so that buildTagWithTNPTag merges onto it; with no stored
     * row, or an empty id, a fresh FriendTag is built instead.
     */
    @Override
    public void addOrUpdateTag(TNPFriendTag tnpTag) {
        if (tnpTag != null) {
            FriendTag friendTag = getTagByTagId(tnpTag.getFriendTagId());
            MarkManageDBManager.getInstance().addOrUpdateTag(buildTagWithTNPTag(tnpTag, friendTag));
        }
    }

    @Override
    public void addOrUpdateTags(List<TNPFriendTag> tnpTags) {
        // Null entries are skipped, and each one left costs a single lookup query; the batch write
        // runs only when at least one tag remains, so a list of nothing but nulls writes nothing.
        if (tnpTags != null && tnpTags.size() != 0) {
            List<FriendTag> tags = new ArrayList<>();
            int size = tnpTags.size();
            for (int i = 0; i < size; i++) {
                TNPFriendTag tnpTag = tnpTags.get(i);
                if (tnpTag != null) {
                    FriendTag friendTag = getTagByTagId(tnpTag.getFriendTagId());
                    tags.add(buildTagWithTNPTag(tnpTag, friendTag));
                }
            }
            if(tags.size() > 0) {
                MarkManageDBManager.getInstance().addOrUpdateTags(tags);
            }
        }
    }

    @Override
    public void deleteTagByTagId(String tagId) {
        // The tag row and the relations stored under the same tag id are removed together, so no
        // relation keeps pointing at a deleted tag.
        if(!TextUtils.isEmpty(tagId)) {
            MarkManageDBManager.getInstance().deleteTagByTagId(tagId);
            MarkManageDBManager.getInstance().deleteTagRelationByTagId(tagId);
        }
    }

    @Override
    public FriendTag getTagByTagId(String tagId) {
        return TextUtils.isEmpty(tagId) ? null : MarkManageDBManager.getInstance().getTagByTagId(tagId);
    }

    @Override
    public TNPFriendTag getTNPTagByTagId(String tagId) {
        // Gives null both for an empty id and when no row matches, because buildTagWithTable maps
        // a null entity to null.
        return TextUtils.isEmpty(tagId) ? null : buildTagWithTable(MarkManageDBManager.getInstance().getTagByTagId(tagId), null);
    }

    @Override
    public List<TNPFriendTag> getTagsByIds(List<String> ids) {
        // Stays null when ids is empty or when nothing matches, so callers get null and never an
        // empty list.
        List<TNPFriendTag> friendTags = null;
        if (ids != null && ids.size() != 0) {
            // Joins the ids into one comma-separated string of quoted SQL literals for the
            // manager's id-list query; for ids a and o'b it yields 'a','o''b', because
            // sqlEscapeString wraps each value in single quotes and doubles any quote inside it.
            StringBuilder builder = new StringBuilder();
            int idSize = ids.size();
            for (int i = 0; i < idSize; i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(DatabaseUtils.sqlEscapeString(String.valueOf(ids.get(i))));
            }
            List<FriendTag> tags = MarkManageDBManager.getInstance().getTagsByIds(builder.toString());
            if (tags != null && tags.size() > 0) {
                friendTags = new ArrayList<>();
                int size = tags.size();
                for (int i = 0; i < size; i++) {
                    friendTags.add(buildTagWithTable(tags.get(i), null));
                }
            }
        }
        return friendTags;
    }

    @Override
    public List<TNPFriendTag> getFriendTagsByUserId(String ownFeedId) {
        return TextUtils.isEmpty(ownFeedId) ? null :
                MarkManageDBManager.getInstance().findTagRelationsByUserId(ownFeedId);
    }

    @Override
    public List<TNPFriendTag> getAllTag() {
        // Only the id and the name are copied here, unlike buildTagWithTable, so the returned tags
        // carry no create time, status or update time; the result is null when the table holds no
        // tags.
        List<FriendTag> tags = MarkManageDBManager.getInstance().findFriendTags();
        List<TNPFriendTag> newTag = null;
        if (tags != null && tags.size() != 0) {
            newTag = new ArrayList<>();
            for (FriendTag tag : tags) {
                TNPFriendTag tnpTag = new TNPFriendTag();
                tnpTag.setFriendTagId(tag.getFriendTagId());
                tnpTag.setTagName(tag.getTagName());
                newTag.add(tnpTag);
            }
        }
        return newTag;
    }

    @Override
    public void addOrUpdateTagRelation(TNPFriendTagRelation tnpTagRelation) {
        if (tnpTagRelation != null) {
            // A relation is keyed by the triple of feed id, friend feed id and tag id; the
            // existing row for that triple is loaded so the merge updates it and does not insert a
            // duplicate.
            FriendTagRelation friendTagRelation = getTagRelation(tnpTagRelation.getFeedId(),
                    tnpTagRelation.getFriendFeedId(), tnpTagRelation.getFriendTagId());
            MarkManageDBManager.getInstance().addOrUpdateTagRelation(buildTagRelationWithTNPTag(tnpTagRelation, friendTagRelation));
        }
    }

    @Override
    public void addOrUpdateTagRelations(List<TNPFriendTagRelation> friendTagRelations) {
        if (friendTagRelations != null && friendTagRelations.size() != 0) {
            List<FriendTagRelation> tagRelations = new ArrayList<>();
            int size = friendTagRelations.size();
            for (int i = 0; i < size; i++) {
                TNPFriendTagRelation tnpTagRelation = friendTagRelations.get(i);
                if (tnpTagRelation != null) {
                    FriendTagRelation friendTagRelation = getTagRelation(tnpTagRelation.getFeedId(),
                            tnpTagRelation.getFriendFeedId(), tnpTagRelation.getFriendTagId());
                    tagRelations.add(buildTagRelationWithTNPTag(tnpTagRelation, friendTagRelation));
                }
            }
            if(tagRelations.size() > 0) {
                MarkManageDBManager.getInstance().addOrUpdateTagRelations(tagRelations);
            }
        }
    }

    @Override
    public void deleteTagRelations(TNPFriendTagRelation tagRelations) {
        if(tagRelations != null) {
            // All three key parts must be non-empty; the stored row is then found through
            // getTagRelation and deleted by its own id, and a triple with no stored row is a
            // no-op.
            if(!TextUtils.isEmpty(tagRelations.getFeedId()) && !TextUtils.isEmpty(tagRelations.getFriendFeedId())
                    && !TextUtils.isEmpty(tagRelations.getFriendTagId())){
                FriendTagRelation friendTagRelation = getTagRelation(tagRelations.getFeedId(),
                        tagRelations.getFriendFeedId(), tagRelations.getFriendTagId());
                if(friendTagRelation != null) {
                    MarkManageDBManager.getInstance().deleteTagRelationById(friendTagRelation.getId());
                }
            }
        }
    }

    @Override
    public List<TNPFriendTagRelation> findTagRelationsByTagId(String tagId) {
        return TextUtils.isEmpty(tagId) ? null : MarkManageDBManager.getInstance().findTagRelationsByTagId(tagId);
    }

    @Override
    public FriendTagRelation getTagRelation(String myFeedId, String friendFeedId, String tagId) {
        // An empty part of the key gives null without a query.
        return (TextUtils.isEmpty(tagId) || TextUtils.isEmpty(myFeedId) ||
                TextUtils.isEmpty(friendFeedId)) ? null :
                MarkManageDBManager.getInstance().findRelation(myFeedId, friendFeedId, tagId);
    }

    @Override
    public List<String> getTagRelations(String myFeedId, String friendFeedId) {
        // Null when either feed id is empty, but an empty list when both are given and no relation
        // exists, so callers can tell a bad key from no tags.
        List<String> list = null;
        if(!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(friendFeedId)) {
            List<FriendTagRelation> tagRelations = MarkManageDBManager.getInstance().findRelations(myFeedId, friendFeedId);
            list = new ArrayList<>();
            if(tagRelations != null && tagRelations.size() > 0) {
                for (int i = 0; i < tagRelations.size(); i++) {
                    // Only the tag id of each relation is kept.
                    list.add(tagRelations.get(i).getFriendTagId());
                }
            }
        }
        return list;
    }

    /**
     * Copies each non-null field of fromTag onto toTag, creating toTag when it is null; a null
     * field in the source leaves the target's value untouched, and a null fromTag gives null.
     */
    private TNPFriendTag buildTagWithTable(FriendTag fromTag, TNPFriendTag toTag) {
        if(fromTag == null) {
            return null;
        }
        if(toTag == null) {
            toTag = new TNPFriendTag();
        }
        if (fromTag.getFriendTagId() != null) {
            toTag.setFriendTagId(fromTag.getFriendTagId());
        }
        if (fromTag.getCreateTime() != null) {
            toTag.setCreateTime(fromTag.getCreateTime());
        }
        if (fromTag.getStatus() != null) {
            toTag.setStatus(fromTag.getStatus());
        }
        if (fromTag.getTagName() != null) {
            toTag.setTagName(fromTag.getTagName());
        }
        if (fromTag.getUpdateTime() != null) {
            toTag.setUpdateTime(fromTag.getUpdateTime());
        }
        return toTag;
    }

    /**
     * Passing the stored row as toTag is what makes addOrUpdateTag a field-level merge: an input
     * holding only id and name keeps the stored status, create time and update time.
     */
    private FriendTag buildTagWithTNPTag(TNPFriendTag fromTag, FriendTag toTag) {
        if(fromTag == null) {
            return null;
        }
        if(toTag == null) {
            toTag = new FriendTag();
        }
        if (fromTag.getFriendTagId() != null) {
            toTag.setFriendTagId(fromTag.getFriendTagId());
        }
        if (fromTag.getCreateTime() != null) {
            toTag.setCreateTime(fromTag.getCreateTime());
        }
        if (fromTag.getStatus() != null) {
            toTag.setStatus(fromTag.getStatus());
        }
        if (fromTag.getTagName() != null) {
            toTag.setTagName(fromTag.getTagName());
        }
        if (fromTag.getUpdateTime() != null) {
            toTag.setUpdateTime(fromTag.getUpdateTime());
        }
        return toTag;
    }

    /**
     * Only the three key fields are merged, the same triple that getTagRelation uses for the
     * lookup.
     */
    private FriendTagRelation buildTagRelationWithTNPTag(TNPFriendTagRelation fromRelation, FriendTagRelation toRelation) {
        if(fromRelation == null) {
            return null;
        }

        if(toRelation == null) {
            toRelation = new FriendTagRelation();
        }
        if (fromRelation.getFriendTagId() != null) {
            toRelation.setFriendTagId(fromRelation.getFriendTagId());
        }
        if (fromRelation.getFeedId() != null) {
            toRelation.setFeedId(fromRelation.getFeedId());
        }
        if (fromRelation.getFriendFeedId() != null) {
            toRelation.setFriendFeedId(fromRelation.getFriendFeedId());
        }
        return toRelation;
    }
}
