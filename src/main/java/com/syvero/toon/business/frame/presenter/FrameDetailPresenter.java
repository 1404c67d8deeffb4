/*
 * Turns the card objects a detail screen receives into labelled field lists and pushes them to its
 * view, and keeps the last parsed map coordinates. loadMoreInfoData picks a path by runtime type.
 * For scene cards, showCardData fills resultList from the vCard router and the custom fields
 * before getCardInfo reads it. Staff entities go through showStaffData and getStaffInfo, and
 * organisation entities through showCompanyData. The card and staff paths always call
 * setLocationInfo, while the company path calls it only when its location is shown; openMapDetail
 * then reads the stored latitude and longitude. onDestroyPresenter clears the view, and the other
 * methods use mView, so they must not run after it.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.bean.CardFrameBean;
import com.syvero.toon.business.frame.bean.TNPGetVCardInfo;
import com.syvero.toon.business.frame.contract.FrameDetailContract;
import com.syvero.toon.business.basicmodule.card.utils.SocialPropertyUtils;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.utils.BirthdayUtils;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.router.CardModuleRouterFrame;
import com.syvero.toon.router.MapModuleRouterFrame;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.card.TNPCustomFieldListBean;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
import com.syvero.toon.router.provider.card.TNPVCardValue;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.syvero.toon.router.provider.company.TagInfo;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class FrameDetailPresenter  implements  FrameDetailContract.Presenter{
    private FrameDetailContract.View mView;
    /**
     * Set only by setLocationInfo and read by openMapDetail. Both stay 0.0 until a coordinate
     * string parses, and they keep their old values when a later parse fails.
     */
    private  double latitude;
    private  double longitude;
    private CompositeSubscription mSubscription;
    /**
     * Field entries for the current scene card. getVCardListData replaces the whole list and
     * showCardData then appends custom fields, so what getCardInfo sees depends on that order. The
     * list is not cleared between loads: when the router returns an empty string, the earlier
     * entries stay and the custom fields are appended to them.
     */
    private List<TNPGetVCardInfo> resultList = new ArrayList<>();
    public  FrameDetailPresenter(FrameDetailContract.View view){
        this.mView = view;
        mSubscription = new CompositeSubscription();

    }
    /**
     * Dispatches on the runtime type of obj; null and any other type are ignored and leave the
     * view untouched. For a CardFrameBean the aspect is passed along so that getCardInfo can leave
     * out phone and email.
     */
    @Override
    public void loadMoreInfoData(Object obj) {
        if (obj != null) {
            if( obj instanceof CardFrameBean){
                CardFrameBean cardFrameBean = (CardFrameBean)obj;
                if (cardFrameBean != null) {
                showCardData(cardFrameBean.getCardResult(),cardFrameBean.getAspect()); }
            }else if(obj instanceof StaffCardEntity){
                showStaffData((StaffCardEntity)obj);
            }else if(obj instanceof OrgCardEntity){
                showCompanyData((OrgCardEntity)obj );
            }

        }
    }

    /**
     * Opens the map at whatever latitude and longitude the last load parsed, or at 0,0 if none was
     * parsed. The view's context is cast to Activity, so the view must be hosted by one.
     */
    @Override
    public void openMapDetail() {
        MapModuleRouterFrame mapModuleRouter = new MapModuleRouterFrame();
        mapModuleRouter.openMapShow((Activity) mView.getContext(),mView.getContext().getString(R.string.title_map),latitude,longitude);

    }

    /**
     * Order matters: getVCardListData first replaces resultList, then custom fields are appended,
     * and only then does getCardInfo read the list and emit rows.
     */
    private void showCardData(TNPGetListSceneCardResult cardResult,int aspect){
        if(cardResult != null) {
            List<TNPVCardValue> vCardValueList = cardResult.getvCardValueList();
            if(vCardValueList!=null && vCardValueList.size() > 0){
                getVCardListData(cardResult.getvCardValueList(),cardResult.getSceneId());
            }
            List<TNPCustomFieldListBean> customList = cardResult.getCustomFieldList();
            if(customList != null && customList.size() > 0){
                  for(TNPCustomFieldListBean bean : customList){
                      TNPGetVCardInfo infos = new TNPGetVCardInfo();
                      infos.setFieldName(bean.getFieldName());
                      infos.setFieldValue(bean.getFieldValue());
                      resultList.add(infos);
                  }
            }
            // The view receives "1" as the first argument for scene cards and "3" for staff cards.
            mView.showInfo("1",getCardInfo(cardResult,aspect));
            // The address is shown only when the lbs status, turned into a string, equals "0". A
            // boxed null status becomes "null" and hides it, as does any other value.
            mView.showAddress(TextUtils.equals("0",cardResult.getLbsStatus()+"") ? cardResult.getLocationDetail() :null);
            setLocationInfo(cardResult.getLocationCoordinate());
        }
    }
    /**
     * Asks the card router for the scene's vCard values as a JSON string, with a fixed "1" as the
     * third argument, and parses it into TNPGetVCardInfo entries. A null or empty string leaves
     * resultList as it was.
     */
    private void getVCardListData(List<TNPVCardValue> value,String sceneId){
        CardModuleRouterFrame moduleRouter = new CardModuleRouterFrame();
        //获取基本信息和自定义字段
        String stringVCard = moduleRouter.getVCardInfo(value, sceneId, "1");
        if (!TextUtils.isEmpty(stringVCard)) {
            //将获取到的名片字段数据转为Array
            resultList = JsonConversionUtil.fromJsonList(stringVCard, TNPGetVCardInfo.class);
        }
    }
    /**
     * Expects "latitude,longitude": for example, "39.9,116.4" gives latitude 39.9 and longitude
     * 116.4. Null or empty input changes nothing.
     */
    private  void setLocationInfo(String locationCoordinate){
        if(!TextUtils.isEmpty(locationCoordinate)){
            String[] coordinate = locationCoordinate.split(",");
            // A string without a comma throws at coordinate[1] after latitude has already been
            // set, and a non-number throws at its parse. Either way the exception is caught and
            // logged with the raw string, and the fields keep whatever was assigned before the
            // throw.
            try {
                latitude  = Double.parseDouble(coordinate[0]) ;
                longitude = Double.parseDouble(coordinate[1]) ;

            }catch (Exception e) {
                    ToonLog.log_e(FrameDetailPresenter.class.getSimpleName(), mView.getContext().getResources().getString(R.string.frame_log_error_message) + locationCoordinate); }
        }
    }
    /**
     * Builds the rows in a fixed order: nickname, signature, sex, then phone and email unless
     * aspect is 1, then rows taken from resultList. Empty strings and a null sex produce no row.
     */
    private List<CustomFieldBean> getCardInfo(TNPGetListSceneCardResult cardResult,int aspect){
        List<CustomFieldBean> data = new ArrayList<>();
        if(!TextUtils.isEmpty(cardResult.getTitle())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_nick));
            live.setFieldValue(cardResult.getTitle());
            data.add(live);
        }
        if(!TextUtils.isEmpty(cardResult.getSubtitle())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_signature));
            live.setFieldValue(cardResult.getSubtitle());
            data.add(live);
        }
        if(cardResult.getSex()!=null ) {
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_sex));
            live.setFieldValue(SocialPropertyUtils.getShowSex(cardResult.getSex()+""));
            data.add(live);
        }
        if(aspect != 1) {
            if (!TextUtils.isEmpty(cardResult.getPhone())) {
                CustomFieldBean live = new CustomFieldBean();
                live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_phone));
                live.setFieldValue(cardResult.getPhone());
                data.add(live);
            }
            if (!TextUtils.isEmpty(cardResult.getEmail())) {
                CustomFieldBean live = new CustomFieldBean();
                live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_email));
                live.setFieldValue(cardResult.getEmail());
                data.add(live);
            }
        }
        // Each non-null entry with a non-empty value goes one of three ways. User type "4" or "5"
        // is sent straight to the view through showDefInfo and is not added to the list, "6" is
        // dropped, and every other type becomes a row.
        if(resultList != null && resultList.size()>0){
            for(TNPGetVCardInfo infos : resultList){
                if(infos!=null){
                    if(("4".equals(infos.getUserType()) ||  "5".equals(infos.getUserType())) && !TextUtils.isEmpty(infos.getFieldValue())){
                        mView.showDefInfo("1",infos);
                    }else if(!"6".equals(infos.getUserType()) && !TextUtils.isEmpty(infos.getFieldValue())){
                        CustomFieldBean live = new CustomFieldBean();
                        live.setFieldName(infos.getFieldName());

                        // Instead of the raw value, this type is shown through BirthdayUtils as
                        // the age, a space, then the constellation.
                        if("8".equals(infos.getUserType())){ //出生
                            live.setFieldValue(BirthdayUtils.getAge(infos.getFieldValue()) + " "+ BirthdayUtils.getConstellation(infos.getFieldValue()));
                        }else{
                            live.setFieldValue(infos.getFieldValue());
                        }
                        data.add(live);
                    }
                }
            }
        }
        return   data;

    }
    /**
     * Pushes the staff rows, the summary, a comma-joined string of introduction tags and the
     * interest tags. A null or empty tag list is sent to the view as null.
     */
    private void showStaffData(StaffCardEntity staffCardEntity){
        mView.showInfo("3",getStaffInfo(staffCardEntity));
        mView.showDescription("3",staffCardEntity.getSummary());
        if(staffCardEntity.getIntroductionTagList()!=null && staffCardEntity.getIntroductionTagList().size() >0){
            List<TagInfo> descriptionList = staffCardEntity.getIntroductionTagList();
            StringBuilder descriptionBuilder = new StringBuilder();
            // A comma follows every tag except the last, so tags a, b and c give "a,b,c".
            for(int i =0;i<descriptionList.size();i++){
                if(i == descriptionList.size()-1){
                    descriptionBuilder.append(descriptionList.get(i).getTagName());
                }else{
                    descriptionBuilder.append(descriptionList.get(i).getTagName()).append(",");
                }
            }
            mView.showSelfDescription(descriptionBuilder.toString());
        }else{
            mView.showSelfDescription(null);
        }
        if(staffCardEntity.getInterestList()!=null && staffCardEntity.getInterestList().size()>0){
            List<TagInfo> interestList = staffCardEntity.getInterestList();
            ArrayList<TagListBean> tagList = new ArrayList<>();
            int size = interestList.size();
            for (int index = 0; index < size; index++) {
                TagListBean bean = new TagListBean();
                bean.setTitle(interestList.get(index).getTagName());
                tagList.add(bean);
            }
            mView.showInterest(tagList);
        }else{
            mView.showInterest(null);
        }
        // Same "0" lbs-status rule as for scene cards. Unlike the company path, the coordinates
        // are parsed here even when the address is hidden.
        mView.showAddress(TextUtils.equals("0",staffCardEntity.getLbsStatus()+"") ? staffCardEntity.getLocationDetail() :null);
        setLocationInfo(staffCardEntity.getLocationCoordinate());

    }

    /**
     * A row appears only for a non-empty value. The birthday becomes age plus constellation, and
     * blood type and join date are rendered through SocialPropertyUtils.
     */
    private  List<CustomFieldBean> getStaffInfo(StaffCardEntity staffCardEntity){
        List<CustomFieldBean> data = new ArrayList<>();
        if(!TextUtils.isEmpty(staffCardEntity.getName())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_name));
            live.setFieldValue(staffCardEntity.getName());
            data.add(live);
        }
        if(!TextUtils.isEmpty(staffCardEntity.getDepartment())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_name));
            live.setFieldValue(staffCardEntity.getDepartment());
            data.add(live);
        }
        if(!TextUtils.isEmpty(staffCardEntity.getBirthday())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_age));
            live.setFieldValue(BirthdayUtils.getAge(staffCardEntity.getBirthday()) + " "+ BirthdayUtils.getConstellation(staffCardEntity.getBirthday()));
            data.add(live);
        }
        // Only sex values 0 and 1 produce a row; any other number is left out.
        if(staffCardEntity.getSex() == 0 || staffCardEntity.getSex()== 1){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_sex));
            live.setFieldValue(SocialPropertyUtils.getShowSex(staffCardEntity.getSex()+""));
            data.add(live);
        }
        if(!TextUtils.isEmpty(staffCardEntity.getHometown())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_country));
            live.setFieldValue(staffCardEntity.getHometown());
            data.add(live);

        }
        if(!TextUtils.isEmpty(staffCardEntity.getBloodType())){
            CustomFieldBean bloodType = new CustomFieldBean();
            bloodType.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_blood));
            bloodType.setFieldValue(SocialPropertyUtils.getShowBloodType(staffCardEntity.getBloodType()));
            data.add(bloodType);
        }

        if(!TextUtils.isEmpty(staffCardEntity.getJoinDate())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_company_age));
            live.setFieldValue(SocialPropertyUtils.getShowWorkingDay(staffCardEntity.getJoinDate()));
            data.add(live);
        }
        if(!TextUtils.isEmpty(staffCardEntity.getHonor())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_honor));
            live.setFieldValue(staffCardEntity.getHonor());
            data.add(live);
        }
        if(!TextUtils.isEmpty(staffCardEntity.getSchool())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_school));
            live.setFieldValue(staffCardEntity.getSchool());
            data.add(live);
        }
        // Custom fields are copied as given, empty values included, because only a null list is
        // skipped. They always come after the fixed rows.
        if(staffCardEntity.getCustomFieldList()!=null){
            List<StaffCustomField> customFieldList = staffCardEntity.getCustomFieldList();
            for(StaffCustomField customFieldBean: customFieldList){
                CustomFieldBean fieldListBean = new CustomFieldBean();
                fieldListBean.setFieldValue(customFieldBean.getFieldValue());
                fieldListBean.setFieldName(customFieldBean.getFieldName());
                data.add(fieldListBean);
            }
        }
        return data;

    }

    /**
     * Builds two lists: headList from the organisation's own properties and infoList from its
     * attached fields. Both go to the view together in one showCompanyInfo call.
     */
    private void showCompanyData(OrgCardEntity orgCardEntity){
        List<CustomFieldBean> headList = new ArrayList<>();
        if(!TextUtils.isEmpty(orgCardEntity.getDisplayName())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_nick));
            live.setFieldValue(orgCardEntity.getDisplayName());
            headList.add(live);
        }
        if(!TextUtils.isEmpty(orgCardEntity.getIntroduction())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_propaganda));
            live.setFieldValue(orgCardEntity.getIntroduction());
            headList.add(live);
        }
        if(!TextUtils.isEmpty(orgCardEntity.getIndustry())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_trade));
            live.setFieldValue(orgCardEntity.getIndustry());
            headList.add(live);
        }
        // The location row and the coordinate parse both require lbs status "0" and a non-empty
        // location detail. Otherwise latitude and longitude keep the values from any earlier load.
        if(TextUtils.equals("0",orgCardEntity.getLbsStatus()+"") && !TextUtils.isEmpty(orgCardEntity.getLocationDetail())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_position));
            live.setFieldValue(orgCardEntity.getLocationDetail());
            setLocationInfo(orgCardEntity.getLocationCoordinate());
            headList.add(live);
        }
        if(!TextUtils.isEmpty(orgCardEntity.getAddress())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_address));
            live.setFieldValue(orgCardEntity.getAddress());
            headList.add(live);
        }
        if(!TextUtils.isEmpty(orgCardEntity.getSummary())){
            CustomFieldBean live = new CustomFieldBean();
            live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_brief));
            live.setFieldValue(orgCardEntity.getSummary());
            headList.add(live);
        }
        List<CustomFieldBean> infoList = new ArrayList<>();
        List<AttachFieldEntity> fieldList = orgCardEntity.getFieldList();
        // Attached fields are indexed by their id turned into a string. Empty values are skipped,
        // and a later field with the same id overwrites an earlier one.
        Map<String,String> fieldMap = new HashMap<>();
        if(fieldList!=null && fieldList.size()>0){
            for(AttachFieldEntity field : fieldList){
                if(!TextUtils.isEmpty(field.getFieldValue())){
                    fieldMap.put(field.getFieldId()+"",field.getFieldValue());
                }
            }

        }
        // Only ids "58", "59", "84" and "57" become rows, in that order whatever their order in
        // fieldList; every other id is ignored.
        if(fieldMap.size()>0){
            if(fieldMap.containsKey("58")){
                CustomFieldBean live = new CustomFieldBean();
                live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_phone));
                live.setFieldValue(fieldMap.get("58"));
                infoList.add(live);
            }
            if(fieldMap.containsKey("59")){
                CustomFieldBean live = new CustomFieldBean();
                live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_email));
                live.setFieldValue(fieldMap.get("59"));
                infoList.add(live);
            }
            if(fieldMap.containsKey("84")){
                CustomFieldBean live = new CustomFieldBean();
                live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_website));
                live.setFieldValue(fieldMap.get("84"));
                infoList.add(live);
            }
            if(fieldMap.containsKey("57")){
               CustomFieldBean live = new CustomFieldBean();
               live.setFieldName(mView.getContext().getResources().getString(R.string.frame_card_company_location));
               live.setFieldValue(fieldMap.get("57"));
               infoList.add(live);
            }
        }
        mView.showCompanyInfo(headList,infoList);

    }

    /**
     * Drops the view reference and unsubscribes the composite if it is still subscribed, nulling
     * it only in that case.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if(null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }

}
