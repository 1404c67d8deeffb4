/*
 * Static helpers for the company screens: change checks on field values, mapping tag, app and
 * card-field lists into view beans, building label/value rows for an org or staff card, a per-user
 * store for the staff-info version, email format checks and pairing items across two lists. Staff
 * rows are built through SocialComUtils, which turns stored codes into display text. The version
 * getter and setter must build the same key, so they only work as a pair. LetterComparetor is the
 * comparator meant for sortDataByLetter when ordering StaffDetailEntity items by pinyin.
 */
package com.syvero.toon.business.company.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.syvero.org.R;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.bean.VCardInfoBean;
import com.syvero.toon.business.company.configs.CompanyConfig;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.syvero.toon.router.provider.company.TagInfo;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanyUtil {
    private static CompanyUtil mCompanyUtils = null;

    /**
     * Private so the class is used only through its static members.
     */
    private CompanyUtil() {
    }

    /**
     * 判断对象的某个字段是否发生变化
     *
     * @param oldValue
     * @param newValue
     * @return
     */
    public static boolean isValueChange(String oldValue, String newValue) {
        // Null and "" count as the same empty value, so old null and new "" give false.
        if (TextUtils.isEmpty(oldValue) && TextUtils.isEmpty(newValue)) {
            return false;
        }
        // Reached only when at least one side is non-empty, so an empty side means a change; for
        // example "a" against "" gives true.
        if (TextUtils.isEmpty(oldValue) || TextUtils.isEmpty(newValue) || !oldValue.equals(newValue)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断对象的某个字段是否发生变化 isValueChange基础上增加空字符串的判断
     *
     * @param oldValue
     * @param newValue
     * @return
     */
    public static boolean isValueChangeByObject(String oldValue, String newValue) {
        // An empty new value never counts as a change, even if the old value was set.
        if (TextUtils.isEmpty(newValue)) {
            return false;
        }
        return isValueChange(oldValue, newValue);
    }

    /***
     * 对联系人的人名根据首字母进行排序的过程
     * @param entities
     * @param comparator
     */
    public static void sortDataByLetter(List<Object> entities, Comparator comparator) {
        Collections.sort(entities, comparator);
    }


    public static List<TagListBean> convertTagInfo(List<TagInfo> tagInfos) {
        // Null input gives null, not an empty list, so callers must check for null.
        if (tagInfos == null) {
            return null;
        }

        List<TagListBean> TagListBeen = new ArrayList<TagListBean>();

        // Each tag keeps its TagInfo as the bean's object, so the view can hand the source tag
        // back on selection.
        for (TagInfo tagInfo : tagInfos) {
            TagListBean tagListBean = new TagListBean();
            tagListBean.setTitle(tagInfo.getTagName());
            tagListBean.setObj(tagInfo);

            TagListBeen.add(tagListBean);
        }

        return TagListBeen;
    }


    public static <T> List<Object> convertListToObject(List<T> resourceList){
        List<Object> objects = new ArrayList<Object>();
        for(T t: resourceList){
            objects.add(t);
        }

        return objects;
    }

    /**
     * 获取动态信息的版本号
     * @param comId
     */
    public static String getStaffInfoVersion(String comId){
        // The key joins the company id and the current user id, so each user keeps a separate
        // version for each company.
        String key = comId + SharedPreferencesUtil.getInstance().getUserId();
        String version = SharedPreferencesUtil.getInstance().getObject(key, String.class);
        // With nothing stored yet, "0" is returned, so callers always get a non-empty version.
        if(TextUtils.isEmpty(version)){
            version = "0";
        }
        return version;
    }

    /**
     * 保存动态信息的版本号
     * @param comId
     * @param version
     */
    public static void setStaffInfoVersion(String comId, String version){
        String key = comId + SharedPreferencesUtil.getInstance().getUserId();
        SharedPreferencesUtil.getInstance().setObject(key, version);
    }

    /**
     * 将国家编码中的"+"替换为"00"
     * @param teleCode
     * @return
     */
    public static String selectTeleCode(String teleCode){
        // Every "+" is replaced, so "+86" becomes "0086".
        return teleCode.replace("+", "00");
    }

    public static List<TNPGetListRegisterAppOutput> filterDtata(List<TNPGetListRegisterAppOutput> list, int type){
        List<TNPGetListRegisterAppOutput> mList = new ArrayList<>();

        // The result is a new list that is never null; a null or empty input gives an empty list.
        if(list != null && list.size() > 0){
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if(list.get(i).getLinkType() == type){
                    mList.add(list.get(i));
                }
            }
        }

        return mList;
    }

    /**
     * 个人卡片信息过滤器
     * @param fieldList
     * @param key
     * @return
     */
    public static VCardInfoBean staffOrComVcardFilter(List<AttachFieldEntity> fieldList, int[] key){
        VCardInfoBean vCardInfo = new VCardInfoBean();

        if(fieldList == null || fieldList.size() == 0){
            return vCardInfo;
        }

        // The position of a matching id in key picks the target field: index 0 phone, 1 email, 2
        // IP address, 3 address. For example, with key {10,11,12,13}, a field with id 11 sets the
        // email.
        label:
        for (AttachFieldEntity value : fieldList) {
            for (int i = 0; i < key.length; i++) {
                if (value.getFieldId() == key[i]) {
                    switch (i) {
                        case 0:
                            vCardInfo.setPhoneNumber(value.getFieldValue());
                            // Once a field is matched, the next field is taken, so only the first
                            // matching key index is used. A later field with the same id
                            // overwrites the earlier value.
                            continue label;
                        case 1:
                            vCardInfo.setEmail(value.getFieldValue());
                            continue label;
                        case 2:
                            vCardInfo.setIpAddress(value.getFieldValue());
                            continue label;
                        case 3:
                            vCardInfo.setAddress(value.getFieldValue());
                            continue label;
                    }
                }
            }
        }

        return vCardInfo;
    }

    /**
     * 解析个人或名片信息
     * @param entity
     * @return
     */
    public static List<Pair<String, String>> staffOrComDetailInfoParser(Object entity){
        List<Pair<String, String>> entries = new ArrayList<>();
        if(entity != null){
            if(entity instanceof OrgCardEntity){
                OrgCardEntity orgCardEntity  = (OrgCardEntity) entity;
                // Indices 0 to 2 map to industry, location detail and address. Empty values add no
                // row, so the list can be shorter than comKeyInfo.
                for(int i = 0; i < CompanyConfig.comKeyInfo.length; i++){
                    String value = null;
                    switch (i) {
                        case 0:
                            value = orgCardEntity.getIndustry();
                            break;
                        case 1:
                            value = orgCardEntity.getLocationDetail();
                            break;
                        case 2:
                            value = orgCardEntity.getAddress();
                            break;
                    }
                    if (!TextUtils.isEmpty(value)) {
                        entries.add(new Pair<String, String>(CompanyConfig.comKeyInfo[i], value));
                    }
                }
            }else if(entity instanceof StaffCardEntity){
                StaffCardEntity staffCardEntity = (StaffCardEntity) entity;
                // The loop runs one step past the last label index. Any index above 6 falls into
                // default, which appends the custom fields and leaves value null, so no label
                // lookup happens for that step.
                for(int i = 0; i <= CompanyConfig.staffKeyInfo.length; i++){
                    String value = null;
                    switch (i) {
                        case 0:
                            // With a birthday, this joins age, the age-unit resource string and
                            // the constellation. Without one, it gives "", which adds no row.
                            value = (TextUtils.isEmpty(staffCardEntity.getBirthday()) ? "" : BirthdayUtils.getAge(staffCardEntity.getBirthday()) + AppContextUtils.getAppContext().getResources().getString(R.string.staff_age))
                                    + (TextUtils.isEmpty(staffCardEntity.getBirthday()) ? "" : BirthdayUtils.getConstellation(staffCardEntity.getBirthday()));
                            break;
                        case 1:
                            // Only sex codes below 2 are looked up; any other code leaves value
                            // null, so no row is added.
                            value = staffCardEntity.getSex() < 2 ? SocialComUtils.getShowSex(String.valueOf(staffCardEntity.getSex()), SocialComUtils.class.getSimpleName()) : null;
                            break;
                        case 2:
                            value = staffCardEntity.getHometown();
                            break;
                        case 3:
                            String bloodType = SocialComUtils.getShowBloodType(staffCardEntity.getBloodType(), SocialComUtils.class.getSimpleName());
                            // The blood-type resource string is appended only when the code
                            // resolves to text.
                            value = TextUtils.isEmpty(bloodType) ? "" : (bloodType + AppContextUtils.getAppContext().getResources().getString(R.string.staff_blood));
                            break;
                        case 4:
                            value = SocialComUtils.getShowWorkingDay(staffCardEntity.getJoinDate());
                            break;
                        case 5:
                            value = staffCardEntity.getHonor();
                            break;
                        case 6:
                            value = staffCardEntity.getSchool();
                            break;
                        default:
                            List<StaffCustomField> customField = staffCardEntity.getCustomFieldList();
                            if(customField != null && !customField.isEmpty()){
                                for (StaffCustomField field : customField) {
                                    // Custom fields are added as they are, with no empty check on
                                    // name or value.
                                    entries.add(new Pair<String, String>(field.getFieldName(), field.getFieldValue()));
                                }
                            }
                            break;
                    }

                    if(!TextUtils.isEmpty(value)){
                        entries.add(new Pair<String, String>(CompanyConfig.staffKeyInfo[i], String.valueOf(value)));
                    }
                }
            }
        }

        return entries;
    }

    /**
     * Orders StaffDetailEntity items by the first letter of their feed title pinyin. Any other
     * pair of objects compares as equal.
     */
    public static class LetterComparetor implements Comparator<Object> {

        @Override
        public int compare(Object lhs, Object rhs) {
            int leftChar = 0;
            if (lhs instanceof StaffDetailEntity && rhs instanceof StaffDetailEntity) {
                StaffDetailEntity lEntity = (StaffDetailEntity) lhs;
                StaffDetailEntity rEntity = (StaffDetailEntity) rhs;
                TNPFeed lFeed = lEntity.getFeed();
                TNPFeed rFeed = rEntity.getFeed();
                leftChar = countCompareResultByPingYin(lFeed, rFeed);
            }
            return leftChar;
        }


        @Override
        public boolean equals(Object object) {
            return false;
        }

        /**
         * 为联系人/群成员计算比较结果
         */
        private int countCompareResultByPingYin(TNPFeed lFeed, TNPFeed rFeed) {
            // A missing feed or missing pinyin compares as equal, so those items keep no defined
            // order against the others.
            if(lFeed == null || rFeed == null){
                return 0;
            }
            String pinyinl = lFeed.getTitlePinYin();
            String pinyinr = rFeed.getTitlePinYin();
            if(TextUtils.isEmpty(pinyinl) || TextUtils.isEmpty(pinyinr)){
                return 0;
            }
            pinyinl = pinyinl.toUpperCase();
            pinyinr = pinyinr.toUpperCase();
            // Only the first character decides the order, after upper-casing, so "li" and "Lu" are
            // equal.
            String l = pinyinl.substring(0, 1);
            String r = pinyinr.substring(0, 1);
            char cl = l.charAt(0);
            char cr = r.charAt(0);
            // A–Z letters sort before everything else; "#abc" against "an" gives 1, so "#abc" goes
            // last. Two letters, or two non-letters, compare by char code; "zhang" against "li"
            // gives 1.
            if (l.matches("[A-Z]") && r.matches("[A-Z]")) {
                return getCompareCode(cl, cr);
            } else if (l.matches("[A-Z]") && !r.matches("[A-Z]")) {
                return -1;
            } else if (!l.matches("[A-Z]") && r.matches("[A-Z]")) {
                return 1;
            } else {
                return getCompareCode(cl, cr);
            }
        }

        private int getCompareCode(char l, char r) {
            return r > l ? -1 : (r < l ? 1 : 0);
        }
    }

    /**
     * 邮箱校验
     * @param unCheckEmail
     * @return
     */
    public static boolean checkEmail(String unCheckEmail) {
        // An empty address counts as valid, so an empty field passes the check.
        if (TextUtils.isEmpty(unCheckEmail)) {
            return true;
        }
        boolean flag = false;
        try {
            String check = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(unCheckEmail);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Pairing test used by retainAllByListA; it can compare items of two different types.
     */
    public interface  Equaler<T,F>
    {
        boolean equals(T listAItem,F listBItem);
    }

    /**
     * 根据listA的列表获取，A列表与listB中equaler相同的元素
     * @param listA listA
     * @param listB  listB
     * @param equaler equaler
     * @param <T> T type
     * @param <F> F type
     * @return
     */
    public static <T,F> List<T> retainAllByListA(@Nullable List<T> listA,@Nullable List<F> listB,@NonNull Equaler<T,F> equaler){
       List<T> newTs = new ArrayList<>();
        // If either list is null or empty, the result is a new empty list.
        if(listA == null || listB == null || listA.isEmpty() || listB.isEmpty()){
            return newTs;
        }
        // Each listB item can match at most one listA item, because it is removed once matched.
        // For A=[1,1,2] and B=[1,2], the result is [1,2] and B ends up empty. listB is changed in
        // place and must support removal.
        Iterator<T> iteratorA = listA.iterator();
        while (iteratorA.hasNext()){
            T t = iteratorA.next();
            Iterator<F> itB = listB.iterator();
            while (itB.hasNext()){
                F f = itB.next();
                if(equaler.equals(t,f)){
                    newTs.add(t);
                    itB.remove();
                    break;
                }
            }
            // Stops early once every listB item has been used, since no further listA item can
            // match.
            if(listB.size() == 0){
                break;
            }
        }
        return newTs;
    }



}
