/*
 * Static converters that turn server response beans into EmojiGroup and EmojiDetail database
 * entities. Each returns null for null input and otherwise copies fields one by one, narrowing
 * numbers to short or float for the entity setters. Pack type, isShow and isRecommand are always
 * set to 0 on groups. The group converters differ in source: a shop item, a pack-list entry, or a
 * pack-detail response; DownloadEmojiUtil uses the detail-based ones.
 */
package com.syvero.face.util;

import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.bean.FaceBagDetail;
import com.syvero.face.bean.FaceDetail;
import com.syvero.face.bean.TNPFaceDetailOutputForm;
import com.syvero.face.bean.TNPFaceShopOutputForm;
import com.syvero.face.bean.TNPGetFaceBagListOutputForm;

/**
 * 跟表情相关属性的相互转化
 */

public class FaceBeanUtils {

    /**
     * shop used
     * 应用商店详情转换成EMOJI表情包
     */

    public static EmojiGroup faceShop2EmojiGroup(TNPFaceShopOutputForm outputForm) {
        // Count comes from remain; no create/update times or zip fields are set.
        EmojiGroup emojiGroup = null;
        if (outputForm == null) {
            return emojiGroup;
        }
        emojiGroup = new EmojiGroup();
        emojiGroup.setPackId(outputForm.getFaceBagId());
        emojiGroup.setPackName(outputForm.getName());
        emojiGroup.setPackPrice((float) outputForm.getPrice());
        emojiGroup.setPackDesc(outputForm.getIntro());
        emojiGroup.setPackSlogan(outputForm.getSlogan());
        emojiGroup.setPackType((short) 0);
        // Casting to short keeps only the low 16 bits, so a value of 40000 would be stored as
        // -25536; the same holds for every (short) cast here.
        emojiGroup.setPackStatus((short) outputForm.getStatus());
        emojiGroup.setCount((short) outputForm.getRemain());
        emojiGroup.setSort((short) outputForm.getOrderBy());
        emojiGroup.setIsShow((short) 0);
        emojiGroup.setPackIconId(outputForm.getPicId());
        emojiGroup.setPackIconUrl(outputForm.getPicUrl());
        emojiGroup.setRemark(outputForm.getMark());
        emojiGroup.setIsRecommand((short) 0);
        return emojiGroup;
    }

    /**
     * Id, sort, icon URL and status come from the list entry, and everything else comes from the
     * nested face-bag result. That result must be non-null, since it is dereferenced without a
     * check.
     */
    public static EmojiGroup faceBagDetail2EmojiGroup(TNPGetFaceBagListOutputForm outputForm) {
        EmojiGroup emojiGroup = null;
        if (outputForm == null) {
            return emojiGroup;
        }

        FaceBagDetail faceBagResult = outputForm.getFaceBagResult();
        emojiGroup = new EmojiGroup();
        emojiGroup.setPackId(outputForm.getFaceBagId());
        emojiGroup.setPackName(faceBagResult.getName());
        emojiGroup.setPackPrice((float) faceBagResult.getPrice());
        emojiGroup.setPackDesc(faceBagResult.getIntro());
        emojiGroup.setPackSlogan(faceBagResult.getSlogan());
        emojiGroup.setPackType((short) 0);
        emojiGroup.setPackStatus((short) faceBagResult.getStatus());
        // Count comes from totals here, whereas the shop and detail converters use remain.
        emojiGroup.setCount((short) faceBagResult.getTotals());
        emojiGroup.setSort((short) outputForm.getOrderBy());
        emojiGroup.setIsShow((short) 0);
        emojiGroup.setPackIconId(faceBagResult.getPicId());
        emojiGroup.setPackIconUrl(outputForm.getPicUrl());
        emojiGroup.setRemark(faceBagResult.getMark());
        emojiGroup.setCreateTime(faceBagResult.getCreateTime());
        emojiGroup.setUpdateTime(faceBagResult.getUpdateTime());
        emojiGroup.setIsRecommand((short) 0);
        // Only this converter sets status, separately from packStatus.
        emojiGroup.setStatus((short) outputForm.getStatus());
        return emojiGroup;
    }

    /**
     * 服务端的表情包详情实体转化为数据库的表情实体
     */
    public static EmojiDetail faceDetail2EmojiDetail(FaceDetail outputForm) {
        EmojiDetail emojiDetail = null;
        if (outputForm == null) {
            return emojiDetail;
        }

        emojiDetail = new EmojiDetail();
        // The face name fills both the name and the description.
        emojiDetail.setEmojiName(outputForm.getFaceName());
        emojiDetail.setEmojiDesc(outputForm.getFaceName());
        emojiDetail.setCreateTime(outputForm.getCreateTime());
        emojiDetail.setUpdateTime(outputForm.getUpdateTime());
        emojiDetail.setEmojiIconId(outputForm.getStaticFacePicId());
        emojiDetail.setEmojiIcon(outputForm.getStaticFileName());
        emojiDetail.setEmojiIconUrl(outputForm.getStaticPicUrl());
        emojiDetail.setEmojiGifId(outputForm.getDynamicFacePicId());
        emojiDetail.setEmojiGif(outputForm.getDynamicFileName());
        emojiDetail.setEmojiGifUrl(outputForm.getDynamicPicUrl());
        emojiDetail.setStatus(Short.valueOf(outputForm.getReturnStatus()));
        // The sequence is stored as its decimal string, so 12 becomes "12".
        emojiDetail.setSort(String.valueOf(outputForm.getSequence()));
        emojiDetail.setEmojiId(outputForm.getFaceId());
        emojiDetail.setPackId(outputForm.getFaceBagId());
        return emojiDetail;
    }

    /**
     * 应用商城详情页
     */
    public static EmojiGroup faceDetail2EmojiGroup(TNPFaceDetailOutputForm outputForm) {
        // Only this converter sets the zip id and URL. Its numeric pack id becomes a string, so
        // 105 is stored as "105".
        EmojiGroup emojiGroup = null;
        if (outputForm == null) {
            return emojiGroup;
        }
        emojiGroup = new EmojiGroup();
        emojiGroup.setPackId(String.valueOf(outputForm.getFaceBagId()));
        emojiGroup.setPackName(outputForm.getName());
        emojiGroup.setPackPrice(Float.valueOf(outputForm.getPrice()));
        emojiGroup.setPackDesc(outputForm.getIntro());
        emojiGroup.setPackSlogan(outputForm.getSlogan());
        emojiGroup.setPackType((short) 0);
        emojiGroup.setPackStatus((short) outputForm.getStatus());
        emojiGroup.setCount((short) outputForm.getRemain());
        emojiGroup.setSort((short) outputForm.getOrderBy());
        emojiGroup.setIsShow((short) 0);
        emojiGroup.setPackIconId(outputForm.getPicId());
        emojiGroup.setPackIconUrl(outputForm.getPicUrl());
        emojiGroup.setRemark(outputForm.getMark());
        emojiGroup.setZipId(outputForm.getZipId());
        emojiGroup.setZipUrl(outputForm.getZipUrl());
        emojiGroup.setIsRecommand((short) 0);
        return emojiGroup;
    }
}
