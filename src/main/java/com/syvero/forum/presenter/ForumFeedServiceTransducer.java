/*
 * Copies fields between group and feed types: the network output form and the old update form
 * become feed or group-feed records, a stored GroupInfo row becomes a ToonGroup or an output form,
 * and an update form plus its result is written into a GroupInfo row. Every builder is static and
 * keeps no state. Each builder except the GroupFeed one fills the target passed in, or creates it
 * when null. Only non-null values are copied (non-zero for numeric counts), so target fields
 * without a new value keep their content. Most builders return null for a null source.
 */
package com.syvero.forum.presenter;

import android.text.TextUtils;

import com.syvero.db.dao.entity.GroupInfo;
import com.syvero.toon.router.provider.feed.GroupFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPToonGroup;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputFormOld;
import com.syvero.toon.router.provider.group.TNPUpdateGroupResult;

/**
 * ForumFeedServiceTransducer
 *
 * @description 实体类之间的转换，只复制非空字段
 */

public class ForumFeedServiceTransducer {

    /**
     * @param group 传入TNPToonGroup 数据
     * @Description 将TNPToonGroup数据转为  Feed数据
     */
    public static TNPFeed buildTNPFeedWithTNPToonGroup(TNPGroupOutputForm group, TNPFeed feed) {
        // A null group yields null even when a feed was passed in, so the caller's feed is not
        // handed back in that case.
        if (null == group) {
            return null;
        }
        // Reusing the passed feed lets a caller merge group values over an existing feed; fields
        // whose group value is null keep their old content.
        if (feed == null) {
            feed = new TNPFeed();
        }
        // The group name becomes the feed title and the spread title becomes the subtitle.
        if (group.getName() != null) {
            feed.setTitle(group.getName());
        }
        if (group.getFeedId() != null) {
            feed.setFeedId(group.getFeedId());
        }
        if (group.getSpreadTitle() != null) {
            feed.setSubtitle(group.getSpreadTitle());
        }
        // The group logo is stored as the feed's avatar id.
        if (group.getGroupLogo() != null) {
            feed.setAvatarId(group.getGroupLogo());
        }
        return feed;
    }

    /**
     * @param inputForm 传入createGroup 中做平滑过度to s-feed  InputForm
     * @Description 将传入createGroup 中做平滑过度to s-feed InputForm 转成对应的 Feed 数据
     */
    public static TNPFeed buildTNPFeedWithTNPUpdateGroupInputForm(TNPUpdateGroupInputFormOld inputForm, TNPFeed feed) {
        // Same null rule as the output-form builder: no input gives null, not the passed feed.
        if (null == inputForm) {
            return null;
        }
        if (feed == null) {
            feed = new TNPFeed();
        }
        if (inputForm.getName() != null) {
            feed.setTitle(inputForm.getName());
        }
        // The form's target feed id, not its source feed id, becomes the feed id here.
        if (inputForm.getToFeedId() != null) {
            feed.setFeedId(inputForm.getToFeedId());
        }
        if (inputForm.getSpreadTitle() != null) {
            feed.setSubtitle(inputForm.getSpreadTitle());
        }
        if (inputForm.getGroupLogo() != null) {
            feed.setAvatarId(inputForm.getGroupLogo());
        }
        return feed;
    }


    /**
     * @param toonGroup 传入 全量更新中获得的 TNPToonGroup 数据
     * @Description 将全量更新中获得的 TNPToonGroup 数据转 GroupTable 数据
     */
    public static GroupInfo buildGroupInfoWhitTNPToonGroup(TNPGroupOutputForm toonGroup, GroupInfo groupTable) {
        // Returns null when there is no source, so the caller can tell that nothing was converted.
        if (toonGroup == null) {
            return null;
        }
        if (groupTable == null) {
            groupTable = new GroupInfo();
        }
        if (toonGroup.getGroupNo() != null) {
            groupTable.setGroupNo(toonGroup.getGroupNo());
        }

        if (toonGroup.getDes() != null) {
            groupTable.setGroupDes(toonGroup.getDes());
        }
        ;
        if (toonGroup.getFeedId() != null) {
            groupTable.setFeedId(toonGroup.getFeedId());
        }
        // Enroll type, member count and the location flag are numeric on the output form, and zero
        // counts as unset. Other values are turned into strings: an enroll type of 2 is stored as
        // "2", and a count of 35 as "35". A real zero therefore never overwrites a value already
        // in the row.
        if (toonGroup.getEnrollType() != 0) {
            groupTable.setEnrollType(toonGroup.getEnrollType() + "");
        }
        if (toonGroup.getBroadcastCategory() != null) {
            groupTable.setBroadcastCategory(toonGroup.getBroadcastCategory());
        }
        if (toonGroup.getBroadcastSubCategory() != null) {
            groupTable.setBroadcastSubCategory(toonGroup.getBroadcastSubCategory());
        }
        if (toonGroup.getGroupMemberCount() != 0) {
            groupTable.setGroupMemberCount(toonGroup.getGroupMemberCount() + "");
        }
        if (toonGroup.getIsSpecifyLocation() != 0) {
            groupTable.setIsSpecifyLocation(toonGroup.getIsSpecifyLocation() + "");
        }
        return groupTable;
    }


    /**
     * @Description 将groupTable 数据转 ToonGroup 数据
     */
    public static TNPToonGroup buildTNPToonGroupWithGroupInfo(GroupInfo groupTable, TNPToonGroup toonGroup) {
        if (groupTable == null) {
            return null;
        }
        if (toonGroup == null) {
            toonGroup = new TNPToonGroup();
        }
        // GroupInfo values are passed across unchanged, since both sides hold the same types for
        // these fields.
        if (groupTable.getGroupNo() != null) {
            toonGroup.setGroupNo(groupTable.getGroupNo());
        }
        if (groupTable.getBackgroundId() != null) {
            toonGroup.setBackgroundId(groupTable.getBackgroundId());
        }
        if (groupTable.getStatus() != null) {
            toonGroup.setStatus(groupTable.getStatus());
        }

        // The row's group version goes into the ToonGroup's version field.
        if (groupTable.getGroupVersion() != null) {
            toonGroup.setVersion(groupTable.getGroupVersion());
        }
        if (groupTable.getFeedId() != null) {
            toonGroup.setFeedId(groupTable.getFeedId());
        }
        if (groupTable.getEnrollType() != null) {
            toonGroup.setEnrollType(groupTable.getEnrollType());
        }
        if (groupTable.getGroupMember() != null) {
            toonGroup.setGroupMember(groupTable.getGroupMember());
        }
        if (groupTable.getBroadcastCategory() != null) {
            toonGroup.setBroadcastCategory(groupTable.getBroadcastCategory());
        }
        if (groupTable.getBroadcastSubCategory() != null) {
            toonGroup.setBroadcastSubCategory(groupTable.getBroadcastSubCategory());
        }
        if (groupTable.getGroupMemberCount() != null) {
            toonGroup.setGroupMemberCount(groupTable.getGroupMemberCount());
        }
        if (groupTable.getIsSpecifyLocation() != null) {
            toonGroup.setIsSpecifyLocation(groupTable.getIsSpecifyLocation());
        }

        return toonGroup;
    }


    /**
     * Converts a stored GroupInfo row back into an output form, parsing the row's string values
     * into numbers where the form needs them; it reverses buildGroupInfoWhitTNPToonGroup for the
     * fields the two share.
     */
    public static TNPGroupOutputForm buildTNPGroupOutputFormWithGroupInfo(GroupInfo groupTable, TNPGroupOutputForm outputForm) {
        if (groupTable == null) {
            return null;
        }
        if (outputForm == null) {
            outputForm = new TNPGroupOutputForm();
        }
        if (groupTable.getGroupNo() != null) {
            outputForm.setGroupNo(groupTable.getGroupNo());
        }
        if (groupTable.getFeedId() != null) {
            outputForm.setFeedId(groupTable.getFeedId());
        }
        if (groupTable.getEnrollType() != null) {
            // Integer.valueOf parses the stored string, so "2" becomes 2; a string that is not a
            // whole number throws NumberFormatException out of this method, and the same holds for
            // the location flag below.
            outputForm.setEnrollType(Integer.valueOf(groupTable.getEnrollType()));
        }
        if (groupTable.getBroadcastCategory() != null) {
            outputForm.setBroadcastCategory(groupTable.getBroadcastCategory());
        }
        if (groupTable.getBroadcastSubCategory() != null) {
            outputForm.setBroadcastSubCategory(groupTable.getBroadcastSubCategory());
        }
        if (groupTable.getGroupMemberCount() != null) {
            // Only the member-count parse is caught: a value such as "abc" leaves the form's count
            // unchanged, and the remaining fields are still copied.
            try {
                outputForm.setGroupMemberCount(Long.valueOf(groupTable.getGroupMemberCount()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (groupTable.getIsSpecifyLocation() != null) {
            outputForm.setIsSpecifyLocation(Integer.valueOf(groupTable.getIsSpecifyLocation()));
        }

        return outputForm;
    }

    /**
     * @param toonGroup 传入 GroupTable
     * @Description 将 InputForm 和更新结果数据写入 GroupTable 数据
     */
    public static GroupInfo buildGroupTableWithTNPGroupInputForm(GroupInfo toonGroup, TNPUpdateGroupInputFormOld inputForm, TNPUpdateGroupResult updateGroupResult) {
        // TextUtils.isEmpty is true for null or "", so both the source and target feed ids must be
        // present or no row is built; inputForm and updateGroupResult are read without null
        // checks, so callers pass both.
        if (TextUtils.isEmpty(inputForm.getFromFeedId()) || TextUtils.isEmpty(inputForm.getToFeedId())) {
            return null;
        }

        if (toonGroup == null) {
            toonGroup = new GroupInfo();
        }
        if (inputForm.getToFeedId() != null) {
            // The target feed id becomes the row's feed id.
            toonGroup.setFeedId(inputForm.getToFeedId());
        }
        if (inputForm.getEnrollType() != null) {
            toonGroup.setEnrollType(inputForm.getEnrollType());
        }
        if (inputForm.getGroupMember() != null) {
            toonGroup.setGroupMember(inputForm.getGroupMember());
        }
        if (inputForm.getBroadcastCategory() != null) {
            toonGroup.setBroadcastCategory(inputForm.getBroadcastCategory());
        }
        if (inputForm.getBroadcastSubCategory() != null) {
            toonGroup.setBroadcastSubCategory(inputForm.getBroadcastSubCategory());
        }
        // This writes the member-count value into the groupMemberCount field.
        if (inputForm.getGroupMemberCoun() != null) {
            toonGroup.setGroupMemberCount(inputForm.getGroupMemberCoun());
        }
        if (inputForm.getIsSpecifyLocation() != null) {
            toonGroup.setIsSpecifyLocation(inputForm.getIsSpecifyLocation());
        }

        // The version from the update result is stored as the row's group version, so the row
        // carries the version that belongs to this update.
        if (updateGroupResult.getVersion() != null) {
            toonGroup.setGroupVersion(updateGroupResult.getVersion());
        }
        return toonGroup;
    }


    /**
     * 使用createGroupImageFeed 传入GroupFeed 数据
     *
     * @param inputForm
     * @Description 将 InputForm 数据转 GroupFeed 数据
     */
    public static GroupFeed buildFeedWithInputForm(TNPUpdateGroupInputFormOld inputForm) {
        // Unlike the other builders, this one always creates a fresh GroupFeed and has no target
        // to merge into.
        if (null == inputForm) {
            return null;
        }
        GroupFeed feed = new GroupFeed();
        if (inputForm.getToFeedId() != null) {
            // The target feed id identifies the group feed, while the source feed id is kept as
            // the card feed id.
            feed.setFeedId(inputForm.getToFeedId());
        };
        if (inputForm.getFromFeedId() != null) {
            feed.setCardFeedId(inputForm.getFromFeedId());
        };
        if (inputForm.getGroupBlackImg() != null) {
            // The form's group background image becomes the feed's background id.
            feed.setBackgroundId(inputForm.getGroupBlackImg());
        };
        // Every GroupFeed built here gets type "2", whatever the form holds.
        feed.setType("2");

        if (inputForm.getIsDel() != null) {
            feed.setIsDel(inputForm.getIsDel());
        };
        if (inputForm.getOperateTime() != null) {
            feed.setOperateTime(inputForm.getOperateTime());
        };
        return feed;
    }

}
