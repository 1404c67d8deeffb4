/*
 * Lets the user pick one of five visibility codes (1 to 5) for a post and hands the choice back to
 * the calling screen. The calling intent supplies the starting code, the owner's feedId and any
 * contacts already chosen, and the matching row is highlighted. Rows 4 and 5 first fetch a server
 * list of excluded feed ids once and cache it in unVisibleList. They then open a contact chooser,
 * whose result comes back through onActivityResult and fills that row's subtitle. permisson_type
 * and feedIdList are shared by the click handlers, the chooser result handler and the OK button,
 * which returns both of them along with the code's label.
 */
package com.syvero.trends.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.ContactModuleRouter;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.trends.R;
import com.syvero.trends.bean.GetFeedNotAllowFollowBean;
import com.syvero.trends.bean.GetFeedNotAllowFollowInput;
import com.syvero.trends.model.TrendsStatusSetModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RichAuthorizeActivity extends BaseTitleActivity implements View.OnClickListener {

    private View v_public;
    private View v_friend;
    private View v_public_part;
    private View v_private;
    private View v_private_part;
    /**
     * Currently selected code. It starts from the intent, is replaced by the parsed tag of
     * whichever row setSelectedView receives, and is read by the OK button.
     */
    private int permisson_type ;
    /**
     * Subtitle text as inflated from the layout, captured before any contact names overwrite it,
     * so it can be restored when the selection moves away from a partial row.
     */
    private String src_public_part_text;
    private String src_private_part_text;
    private CompositeSubscription mSubscription;
    private TextView tv_public_part;
    private TextView tv_private_part;
    private final int TRENDS_OPERATE_TYPE = 8;
    private ContactModuleRouter mContactModuleRouter;
    /**
     * Contacts chosen in the last chooser result (or passed in by the caller). Their names fill a
     * partial-row subtitle; the list is cleared when a whole-audience row is picked, so OK then
     * returns an empty list.
     */
    private ArrayList<ContactHeadBean> feedIdList;
    private ImageView mSelectPublicIcon;
    private ImageView mSelectFriendIcon;
    private ImageView mSelectPrivateIcon;
    private ImageView mSelectPublicPartIcon;
    private ImageView mSelectPrivatePartIcon;

    /**
     * Both maps are keyed by the same codes 1 to 5: one finds the row to highlight at start, the
     * other gives the label returned by OK.
     */
    private HashMap<Integer,View> permisson_view = new HashMap<>();
    private HashMap<Integer,String> permission_text = new HashMap<>();
    private String feedId;
    /**
     * Stays null until the first non-null server response; after that it is reused, so later taps
     * on rows 4 or 5 skip the network call.
     */
    private ArrayList<String> unVisibleList = null;

    /**
     * Request codes that let onActivityResult tell which chooser returned.
     */
    private static final int REQ_PUBLIC_PART = 0;
    private static final int REQ_PRIVATE_PART = 1;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.rich_authorize_title);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                finish();
                overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
            }
        });
        builder.setRightButton(R.string.ok, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // The label is looked up with the current code, so a code outside 1 to 5 returns a
                // null permission_title. feedIdList may be null if the caller passed none and no
                // chooser returned.
                Intent intent = new Intent();
                intent.putExtra("permissionType" ,permisson_type);
                intent.putExtra("permission_title" ,permission_text.get(permisson_type));

                intent.putExtra("feed_id_list", feedIdList);
                setResult(RESULT_OK , intent);
                finish();
                overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_rich_authorize, null);
        // Icons must be looked up before defaultSelected runs, because setSelectIcon does nothing
        // while any icon field is null.
        initSelectIcon(view);
        v_public = view.findViewById(R.id.rlt_public);
        v_friend = view.findViewById(R.id.rlt_friend);
        v_public_part = view.findViewById(R.id.rlt_public_part);
        v_private = view.findViewById(R.id.rlt_private);
        v_private_part = view.findViewById(R.id.rlt_private_part);
        tv_public_part = (TextView) view.findViewById(R.id.tv_public_part_sub_title);
        tv_private_part = (TextView) view.findViewById(R.id.tv_private_part_sub_title);

        src_public_part_text = tv_public_part.getText().toString();
        src_private_part_text = tv_private_part.getText().toString();
        v_public.setOnClickListener(this);
        v_friend.setOnClickListener(this);
        v_public_part.setOnClickListener(this);
        v_private.setOnClickListener(this);
        v_private_part.setOnClickListener(this);
        // setSelectedView sets the code from each row's tag, not from these keys, so the layout
        // tags are expected to carry these same numbers.
        permisson_view.put(1,v_public);
        permisson_view.put(3, v_friend);
        permisson_view.put(4,v_public_part);
        permisson_view.put(2, v_private);
        permisson_view.put(5, v_private_part);

        permission_text.put(1, getResources().getString(R.string.authorize_public));
        permission_text.put(3, getResources().getString(R.string.authorize_friend));
        permission_text.put(4, getResources().getString(R.string.authorize_public_part));
        permission_text.put(2, getResources().getString(R.string.authorize_private));
        permission_text.put(5, getResources().getString(R.string.authorize_private_part));

        // Created before any click can start the server request that is added to it.
        mSubscription = new CompositeSubscription();
        // initData must come first, since defaultSelected reads the code and contact list it
        // loads.
        initData();
        defaultSelected();
        return view;
    }

    private void initData(){
        Intent intent = getIntent();
        if(null != intent){
            feedId = intent.getStringExtra("feedId");
            // A missing extra falls back to code 1, the row registered under key 1.
            permisson_type = intent.getIntExtra("permissionType" , 1);

            if(null != intent.getStringArrayListExtra("feed_id_list")) {
                feedIdList = (ArrayList<ContactHeadBean>) intent.getSerializableExtra("feed_id_list");
            }
        }

    }

    private void defaultSelected(){
        // An unknown code highlights no row and leaves permisson_type as passed in.
        View defaultSelectedView = permisson_view.get(permisson_type);
        if(null != defaultSelectedView) {
            setSelectedView(defaultSelectedView);
        }
        String ids = getString(feedIdList);

        // Restores the names of previously chosen contacts into the partial row. For example, code
        // 4 with contacts A and B shows "A、B" under row 4.
        if(permisson_type == 4 && !TextUtils.isEmpty(ids)){
            tv_public_part.setText(ids);
        }
        if(permisson_type ==5 && !TextUtils.isEmpty(ids)){
            tv_private_part.setText(ids);
        }
    }

    /**
     * Joins each contact's display name followed by "、", then drops the final separator. For
     * example, A, B gives "A、B、" and then "A、B". A null or empty list gives "".
     */
    private String getString(ArrayList<ContactHeadBean> headBeens){
        String ids = "";
        if(null != headBeens && headBeens.size()>0) {
            StringBuffer buffer = new StringBuffer();
            for (ContactHeadBean bean : headBeens) {
                buffer.append(GetRemarkNameUtil.getName(bean.getTitle(),feedId,bean.getFeedId()));
                buffer.append("、");
            }
            ids =  buffer.substring(0 , buffer.length() -1);
        }
        return ids;
    }

    @Override
    public void onClick(View finalV) {
        int id = finalV.getId();

        // A whole-audience row resets both subtitles and empties the chosen contacts before
        // highlighting the tapped row.
        if(id == R.id.rlt_public || id == R.id.rlt_friend || id == R.id.rlt_private){
            tv_public_part.setText(src_public_part_text);
            tv_private_part.setText(src_private_part_text);

            if(null != feedIdList){
                feedIdList.clear();
            }
            setSelectedView(finalV);

        } else if (id == R.id.rlt_public_part) {
            // Without a feedId from the intent, tapping a partial row does nothing.
            if (!TextUtils.isEmpty(feedId)) {
                getFeedNotAllowList(true);
            }
        } else if (id == R.id.rlt_private_part) {
            if (!TextUtils.isEmpty(feedId)) {
                getFeedNotAllowList(false);
            }
        }
    }

    private void getFeedNotAllowList(final boolean isOpenPartiallyVisiblePage) {
        // Only the first tap fetches. A null response or an error leaves the cache null, so the
        // next tap fetches again.
        if (unVisibleList == null) {
            GetFeedNotAllowFollowInput mGetInput = new GetFeedNotAllowFollowInput();
            mGetInput.setFeedId(feedId);
            // Each callback dismisses the dialog. On error the chooser is not opened at all.
            showLoadingDialog(false);
            Subscription sub = new TrendsStatusSetModel().getAllowFollow(mGetInput, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetFeedNotAllowFollowBean>() {
                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(GetFeedNotAllowFollowBean getFeedNotAllowFollowBean) {
                            dismissLoadingDialog();
                            // With a null bean the chooser still opens, with no exclusion list.
                            if (getFeedNotAllowFollowBean != null) {
                                // The cast requires getFeedIdList to return an ArrayList at
                                // runtime.
                                unVisibleList = (ArrayList<String>) getFeedNotAllowFollowBean.getFeedIdList();
                                if (isOpenPartiallyVisiblePage) {
                                    openPartiallyVisiblePage(unVisibleList);
                                } else {
                                    openWhoDoNotSeePage(unVisibleList);
                                }
                            } else {
                                if (isOpenPartiallyVisiblePage) {
                                    openPartiallyVisiblePage(null);
                                } else {
                                    openWhoDoNotSeePage(null);
                                }
                            }
                        }
                    });
            // Tracked so onDestroy can cancel a request still in flight.
            mSubscription.add(sub);
        } else {
            if (isOpenPartiallyVisiblePage) {
                openPartiallyVisiblePage(unVisibleList);
            } else {
                openWhoDoNotSeePage(unVisibleList);
            }
        }
    }

    private ContactModuleRouter getContactModuleRouter() {
        if(mContactModuleRouter == null) {
            mContactModuleRouter = new ContactModuleRouter();
        }

        return mContactModuleRouter;
    }

    /**
     * Returns only the feed ids of the chosen contacts, or an empty list when there are none.
     */
    private ArrayList<String> getSelectedFeedIds() {
        ArrayList<String> feedIds = new ArrayList<>();
        if(feedIdList == null || feedIdList.size() == 0) {
            return feedIds;
        }

        for(ContactHeadBean bean : feedIdList) {
            feedIds.add(bean.getFeedId());
        }

        return feedIds;
    }

    private void openPartiallyVisiblePage(ArrayList<String> unVisibleList) {
        boolean isPartiallyVisiblePageExist = false;
        // Contacts are preselected in the chooser only when this row is currently selected, so its
        // visible icon marks it. Otherwise the chooser opens with nothing preselected.
        if(mSelectPublicPartIcon != null && mSelectPublicPartIcon.getVisibility() == View.VISIBLE) {
            isPartiallyVisiblePageExist = true;
        }

        if (unVisibleList == null) {
            getContactModuleRouter().openContactChoosePeople(this, TRENDS_OPERATE_TYPE, feedId, (isPartiallyVisiblePageExist ? getSelectedFeedIds() : null), null, REQ_PUBLIC_PART);
        } else {
            getContactModuleRouter().openContactChoosePeople(this, TRENDS_OPERATE_TYPE, feedId, (isPartiallyVisiblePageExist ? getSelectedFeedIds() : null), unVisibleList, REQ_PUBLIC_PART);
        }
    }

    private void openWhoDoNotSeePage(ArrayList<String> unVisibleList) {
        boolean isWhoDoNotSeePageExist = false;
        // Same rule as openPartiallyVisiblePage, tested against the row-5 icon and using
        // REQ_PRIVATE_PART.
        if(mSelectPrivatePartIcon != null && mSelectPrivatePartIcon.getVisibility() == View.VISIBLE) {
            isWhoDoNotSeePageExist = true;
        }

        if (unVisibleList == null) {
            getContactModuleRouter().openContactChoosePeople(this, TRENDS_OPERATE_TYPE, feedId, (isWhoDoNotSeePageExist ? getSelectedFeedIds() : null), null, REQ_PRIVATE_PART);
        } else {
            getContactModuleRouter().openContactChoosePeople(this, TRENDS_OPERATE_TYPE, feedId, (isWhoDoNotSeePageExist ? getSelectedFeedIds() : null), unVisibleList, REQ_PRIVATE_PART);
        }
    }

    private void setSelectedView(View selectedView){
        if(null != selectedView){
            // The row's tag must be a decimal integer string, or this parse throws.
            permisson_type = Integer.valueOf(selectedView.getTag().toString());
            int id = selectedView.getId();
            if(id == R.id.rlt_public){
                setSelectIcon(mSelectPublicIcon, mSelectFriendIcon, mSelectPrivateIcon, mSelectPublicPartIcon, mSelectPrivatePartIcon);
            }else if (id == R.id.rlt_friend) {
                setSelectIcon(mSelectFriendIcon, mSelectPublicIcon, mSelectPrivateIcon, mSelectPublicPartIcon, mSelectPrivatePartIcon);
            }else if (id == R.id.rlt_private) {
                setSelectIcon(mSelectPrivateIcon, mSelectPublicIcon, mSelectFriendIcon, mSelectPublicPartIcon, mSelectPrivatePartIcon);
            }else if (id == R.id.rlt_public_part) {
                setSelectIcon(mSelectPublicPartIcon, mSelectPublicIcon, mSelectFriendIcon, mSelectPrivateIcon, mSelectPrivatePartIcon);
            }else if (id == R.id.rlt_private_part) {
                setSelectIcon(mSelectPrivatePartIcon, mSelectPublicIcon, mSelectFriendIcon, mSelectPrivateIcon, mSelectPublicPartIcon);
            }
        }
    }

    private void initSelectIcon(View root) {
        if(root != null) {
            mSelectPublicIcon = (ImageView)root.findViewById(R.id.img_public);
            mSelectFriendIcon = (ImageView)root.findViewById(R.id.img_friend);
            mSelectPrivateIcon = (ImageView)root.findViewById(R.id.img_private);
            mSelectPublicPartIcon = (ImageView)root.findViewById(R.id.img_public_part);
            mSelectPrivatePartIcon = (ImageView)root.findViewById(R.id.img_private_part);
        }
    }

    private void setSelectIcon(ImageView selectedIcon, ImageView unSelectedIcon1, ImageView unSelectedIcon2, ImageView unSelectedIcon3, ImageView unSelectedIcon4) {
        // Icons are changed only when all five are non-null; the chosen one is shown and the other
        // four hidden.
        if(selectedIcon != null && unSelectedIcon1 != null && unSelectedIcon2 != null && unSelectedIcon3 != null && unSelectedIcon4 != null) {
            CustomizationUtils.customizationBackground(selectedIcon, "m58", 0);
            selectedIcon.setVisibility(View.VISIBLE);
            unSelectedIcon1.setVisibility(View.INVISIBLE);
            unSelectedIcon2.setVisibility(View.INVISIBLE);
            unSelectedIcon3.setVisibility(View.INVISIBLE);
            unSelectedIcon4.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the selection, the list and the subtitles untouched.
        if(resultCode == RESULT_OK && data != null) {
            StringBuffer viewTitle = new StringBuffer();
            Serializable serializableExtra = data.getSerializableExtra(CommonConfig.CONTACT_FEED);
            // If the result has no contact extra, feedIdList keeps its old value while the
            // subtitle is set empty below.
            if(serializableExtra != null) {
                feedIdList = (ArrayList<ContactHeadBean>)serializableExtra;

                for (ContactHeadBean bean : feedIdList) {
                    String title = GetRemarkNameUtil.getName(bean.getTitle(), feedId, bean.getFeedId());
                    viewTitle.append(title);
                    viewTitle.append("、");
                }
            }

            // Picking contacts for one partial row restores the other row's original subtitle and
            // selects the row that made the request.
            switch(requestCode) {
                case REQ_PUBLIC_PART:
                    // The result may have no contact list or an empty one, which leaves viewTitle
                    // empty and the subtitle blank.
                    String title0 =  viewTitle.substring(0, Math.max(0, viewTitle.length() - 1));
                    tv_public_part.setText(title0);
                    tv_private_part.setText(src_private_part_text);
                    setSelectedView(v_public_part);
                    break;
                case REQ_PRIVATE_PART:
                    // Same trailing-separator trim as above, for row 5.
                    String title1 =  viewTitle.substring(0, Math.max(0, viewTitle.length() - 1));
                    tv_private_part.setText(title1);
                    tv_public_part.setText(src_public_part_text);
                    setSelectedView(v_private_part);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending fetch so its callbacks cannot open a chooser after the activity is
        // destroyed.
        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
