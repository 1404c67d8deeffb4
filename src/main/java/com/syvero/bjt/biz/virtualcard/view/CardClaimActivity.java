/*
 * Screen that shows the images of a card waiting to be claimed, in a ViewPager with a scaling page
 * transformer and up to three indicator dots. The presenter loads the card info shortly after the
 * view is built and hands it back through setCardClaimInfo. Claiming is handed to the presenter as
 * an H5 flow. Its completion arrives as a CardClaimCallbackEvent on RxBus, which closes the screen
 * with a claimDone result. Giving up goes through a router dialog and the presenter, then returns
 * the ecardTypeCode. The RxBus subscription is cleared in onDestroy.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.bjt.biz.virtualcard.bean.CardClaimInfo;
import com.syvero.bjt.biz.virtualcard.contract.CardClaimContract;
import com.syvero.bjt.biz.virtualcard.event.CardClaimCallbackEvent;
import com.syvero.bjt.biz.virtualcard.presenter.CardClaimPresenter;
import com.syvero.toon.R;
import com.syvero.toon.business.oauth.adapter.ScalePageTransformer;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.BmpUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CardClaimActivity extends BaseTitleActivity implements CardClaimContract.View {
    public static final int REQUEST_CODE_CARD_CLAIM = 0x0101;

    /**
     * Created in initDataFromFront; setPresenter ignores its argument, so this field is the only
     * presenter.
     */
    CardClaimContract.Presenter presenter;

    ViewPager pager;
    ImageView imageView;
    TextView btnClaim;
    TextView btnAbandonClaim;
    TextView tvCardClaimTip;
    String token;
    String name;
    String ecardTypeCode;

    MyPagerAdapter mAdapter;
    /**
     * Only three dots exist, so at most three pages get an indicator; they are indexed by pager
     * position.
     */
    int[] pointIds = new int[]{R.id.rb_point_1,R.id.rb_point_2,R.id.rb_point_3};

    Handler handler = new Handler();
    /**
     * The same instance is set on the pager and reapplied by hand in setCardClaimInfo.
     */
    ScalePageTransformer transformer = new ScalePageTransformer();

    /**
     * Backs MyPagerAdapter: getCount reads its size, so notifyDataSetChanged must follow any
     * change.
     */
    List<CardClaimInfo.IMG> imgs = new ArrayList<>();
    CompositeSubscription subscriptions;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        presenter = new CardClaimPresenter(this);
        // Each extra is null if the caller did not supply it.
        token = getIntent().getStringExtra("token");
        name = getIntent().getStringExtra("name");
        ecardTypeCode = getIntent().getStringExtra("ecardTypeCode");

        subscriptions = new CompositeSubscription();
        // Fires when CardListProvider.cardClaimCallback posts the event after the H5 claim.
        Subscription subscription = RxBus.getInstance().toObservable(CardClaimCallbackEvent.class).subscribe(new Subscriber<CardClaimCallbackEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CardClaimCallbackEvent cardClaimCallbackEvent) {
                System.out.println("认领完成 finish ");
                Intent intent = new Intent();
                intent.putExtra("claimDone",true);
                // RESULT_OK with claimDone; a give-up also returns RESULT_OK, but with
                // ecardTypeCode and no claimDone.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        subscriptions.add(subscription);
    }
    @Override public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(name);
        builder.setBackButton(new View.OnClickListener(){
            @Override public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }
    @Override public View onCreateContentView() {

        final View view = View.inflate(this,R.layout.activity_card_claim,null);
        pager = view.findViewById(R.id.viewpager);
        imageView = view.findViewById(com.solvotec.im.R.id.imageview);
        btnClaim = view.findViewById(R.id.btn_claim);
        btnAbandonClaim = view.findViewById(R.id.btn_abandon_claim);
        tvCardClaimTip = view.findViewById(R.id.tv_tip_1);

        btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                doClaim();
            }
        });

        btnAbandonClaim.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showGiveupDialog();
            }
        });

        pager.setPageTransformer(true,transformer);
        // Keeps two pages alive on each side, so neighbours stay drawn where the negative margin
        // lets them peek in.
        pager.setOffscreenPageLimit(2);
        // The negative margin overlaps pages by 63.8dp, which pulls the side pages into view.
        pager.setPageMargin(-ScreenUtil.dp2px(63.8f));

        // Starts empty; pages appear only after setCardClaimInfo fills imgs.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(mAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
            }

            @Override public void onPageScrollStateChanged(final int state) {
                if(state == ViewPager.SCROLL_STATE_IDLE){//到达某一位置,指示器切换
                    try {
                        int pagerPosition = pager.getCurrentItem();
                        // A fourth or later page has no dot; the out-of-range index throws, and
                        // the catch prints the error.
                        view.findViewById(pointIds[pagerPosition]).performClick();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        tvCardClaimTip.setText(String.format(getString(R.string.claim_tip_1),name));

        // Waits 50 ms so that loading starts after this view has been returned and attached.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if(null != presenter)
                presenter.loadClaimCardInfo(token, ecardTypeCode);
            }
        },50);
        return view;

    }

    @Override protected void onResume() {
        super.onResume();
    }

    private void doClaim() {
        if(presenter != null){
            // The H5 result does not return here; it ends the screen through the RxBus event.
            presenter.openH5Claim(token,name,ecardTypeCode);
        }
    }

    @Override public void setPresenter(CardClaimContract.Presenter presenter) {

    }
    @Override public Context getContext() {
        return this;
    }

    @Override
    public void setCardClaimInfo(final CardClaimInfo cardClaimInfo) {
        // Null info or a null photo list leaves the current pages and dots unchanged.
        if(cardClaimInfo == null || cardClaimInfo.getEcardDetailPhotoList() == null){
            return;
        }
        imgs.clear();
        imgs.addAll(cardClaimInfo.getEcardDetailPhotoList());
        // Because getItemPosition returns POSITION_NONE, every existing page fragment is rebuilt
        // from the new list.
        mAdapter.notifyDataSetChanged();
        // After 150 ms the pages have been laid out, and the transformer is applied to each one
        // using its measured position.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                int pagerWidth = pager.getMeasuredWidth();
                int pagerPaddingLeft = pager.getPaddingLeft();
                int pagerPaddingRight = pager.getPaddingRight();

                //计算可视区的宽度
                class ClientWidthCall{
                    private int getClientWidth(){
                        return pagerWidth - pagerPaddingLeft - pagerPaddingRight;
                    }
                }
                ClientWidthCall clientWidthCall = new ClientWidthCall();
                for(int i = 0; i < pager.getChildCount();i++){
                    View child = pager.getChildAt(i);
                    ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
                    if(!lp.isDecor){
                        // The position is the offset from the scroll in units of visible width;
                        // for example, width 1080 with padding 100 and 100 gives 880, so a child
                        // at left 880 with scrollX 0 gets 1.0, one page to the right.
                        float transformPos = (float)(child.getLeft() - pager.getScrollX()) / clientWidthCall.getClientWidth();
                        transformer.transformPage(child,transformPos);
                    }
                }
            }
        },150);
        // With 2 photos dots 1 and 2 show and dot 3 is hidden; with more than 3 photos all three
        // show.
        for(int i=0; i < pointIds.length; i++){
            if(i < cardClaimInfo.getEcardDetailPhotoList().size()){
                findViewById(pointIds[i]).setVisibility(View.VISIBLE);
            }else{
                findViewById(pointIds[i]).setVisibility(View.GONE);
            }
        }
    }
    private void showGiveupDialog(){
        // The keys are read by the router's dialog provider.
        HashMap<String,Object> argument = new HashMap<>();
        argument.put("context",this);
        argument.put("title","提示");
        argument.put("message","确认放弃认领此卡证吗？");
        argument.put("btnLeftContent","取消");
        argument.put("btnRightContent","确定");

        CPromise cPromise = AndroidRouter.open("toon", "viewProvider", "/dialogUtils",argument);
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer res) {
                // Any result other than 1 leaves the claim untouched.
                if(res == 1){//确定
                    if(presenter != null){
                        presenter.doGiveUpClaim(token,ecardTypeCode);
                    }
                }
            }
        });
    }

    @Override
    public void onGiveUpClaim() {
        // Called once the presenter has completed the give-up; the result carries ecardTypeCode so
        // the caller knows which card was dropped.
        ToastUtil.showTextViewPrompt("已放弃");
        Intent intent = new Intent();
        intent.putExtra("ecardTypeCode",ecardTypeCode);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if(subscriptions != null){
            // Unsubscribing stops a late claim event from calling finish on a destroyed activity.
            subscriptions.clear();
            subscriptions = null;
        }
        if(presenter != null){
            presenter.onDestroyPresenter();
        }
    }

    /**
     * One page, whose string argument is decoded as a base64 image off the main thread.
     */
    public static class ItemFragment extends Fragment{
        String url;
        private CompositeSubscription mSubscriptions = new CompositeSubscription();
        /**
         * Keeping the value in arguments lets FragmentStatePagerAdapter recreate the fragment with
         * the same image.
         */
        public static ItemFragment newInstance(String url){
            ItemFragment fragment = new ItemFragment();
            Bundle args = new Bundle();
            args.putString("url",url);
            fragment.setArguments(args);
            return fragment;
        }
        @Override public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.url = getArguments().getString("url");
        }
        @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.item_card_claim,container,false);
        }
        @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            init(view);
        }

        private void init(View view){
            final ImageView imageView = view.findViewById(com.solvotec.im.R.id.imageview);

            // Decodes and clips to the ImageView height on an io thread, then sets the bitmap on
            // the main thread.
            mSubscriptions.add(Observable.just(url).subscribeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {
                @Override public Bitmap call(String url) {
                    Bitmap bmp = BmpUtils.base64ToBitmap(url);
                    return BmpUtils.clipBitmap(bmp,imageView.getHeight());
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                @Override public void call(Bitmap finalBmp) {
                    // isAdded skips results that arrive after the fragment has been detached.
                    if(this != null && isAdded()){
                        imageView.setImageBitmap(finalBmp);
                    }
                }
            }));
        }
    }

    /**
     * An inner class, not static, so it reads the activity's imgs list directly.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter{
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override public int getCount() {
            return imgs.size();
        }
        @Override public Fragment getItem(int position) {
            // The photo field is passed as the fragment's url argument and decoded there as
            // base64.
            return ItemFragment.newInstance(imgs.get(position).ecardDetailPhoto);
        }
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
