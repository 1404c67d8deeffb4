/*
 * Serves as a launcher screen for trying out the search module through router calls. The base
 * class gets the layout from getView, which inflates it and then runs the start-up setup: a user
 * route, the app context, analytics and the image loader. Only after that does it wire the
 * buttons. Each button opens a text or a voice search route with a map built by getMap and
 * getScene. Any activity result runs getCard's three card sync tasks, and the callback may then
 * start initial's levelled batch. SyncTasksManage is a shared singleton, and each stage replaces
 * its callback with the one for the next step.
 */
package com.syvero.search.view.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.search.R;
import com.syvero.search.databinding.ActivityLauncherBinding;
import com.syvero.search.model.Constant;
import com.syvero.search.mvp.presenter.MvpPresenter;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.sync.ISyncTaskCallBack;
import com.syvero.toon.common.utils.sync.SyncTasksManage;
import com.syvero.toon.common.utils.sync.TaskEntity;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.core.utils.toonimageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LauncherActivity extends BaseActivity {
    /**
     * Thread count given to the image loader's threadPoolSize, which runs at Thread.MIN_PRIORITY.
     */
    private static final int THREAD_POOL_MAX = 5 ;
    //缓存 的 各种限制
    private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size passed to the usage-frequency memory cache.
     */
    private static final int MEMORY_CACHE_SIZE_MAX = 10 * (1024 * 1024);

    /**
     * Assigned in getView before initAppSensorsImg runs, because setViewClickListner dereferences
     * it; calling that method earlier would throw a NullPointerException.
     */
    ActivityLauncherBinding binding;
    /**
     * Scheme and provider hosts used by initial() to build routes; only some of these hosts are
     * referenced in this class.
     */
    public static final String SCHEME = "toon";
    public static final String BASIC_ROUTER_HOST = "basicProvider";
    public static final String VIEW_ROUTER_HOST = "viewProvider";
    public static final String COMMON_ROUTER_HOST = "commonProvider";
    public static final String USER_ROUTER_HOST = "userProvider";
    public static final String MESSAGE_ROUTER_HOST = "messageProvider";
    public static final String MAIN_ROUTER_HOST = "mainProvider";
    public static final String CARD_ROUTER_HOST = "cardProvider";
    public static final String FRAME_ROUTER_HOST = "frameProvider";
    public static final String HOTFIX_ROUTER_HOST = "hotfixProvider";
    public static final String CONTACT_ROUTER_HOST = "contactProvider";
    public static final String GROUP_ROUTER_HOST = "groupProvider";
    public static final String FEED_CARD_ROUTER_HOST = "feedCardProvider";
    public static final String RELATIONSHIP_ROUTER_HOST = "relationshipProvider";
    public static final String ADDRESSBOOK_ROUTER_HOST = "addressBookProvider";
    /**
     * Scheme, host and paths for the search routes the buttons open; shceme holds the same "toon"
     * value as SCHEME.
     */
    public static final String shceme = "toon";
    public static final String host = "searchProvider";
    public static final String url_openGreatSearch = "/openGreatSearchActivity";
    public static final String url_openXunfei = "/showXunFeiWindow";

    /**
     * Starts this activity with "userName" and "pwd" extras; this class never reads those extras
     * back.
     */
    public static void startToLauncherActivity(Context context, String userName, String pwd) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("pwd", pwd);
        context.startActivity(intent);
    }

    /**
     * Hides the header container and still returns a built Header for it.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        //通过重写onCreateHeader方法，您可以自定义Header，或者删除Header
        container.setVisibility(View.GONE);
        return new Header.Builder(this, container).build();
    }


    @Override
    public View getView() {
        // Inflates into container with attachToRoot false, so the base class can attach the
        // returned root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_launcher, container, false);
        initAppSensorsImg();
        return binding.getRoot();
    }

    /**
     * Runs in this order: the test user route, app and analytics init, image loader setup, then
     * the click listeners, which need binding to be set.
     */
    private void initAppSensorsImg() {
        Map<String,Object> map = new HashMap<>();
        map.put("activity",this);
        map.put("code", 0);
        // Passes this activity and code 0 to the test user route; if the route fails, only a debug
        // log is written and setup continues.
        AndroidRouter.open("toon", "testUserProvider", "/initUserByUI", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception mE) {
                        ToonLog.log_d("", "跳转testUser登录界面失败");
                    }
                });
        AppContextUtils.initApp(getApplication());
        SensorsDataUtils.initSensorsData();
        SensorsDataUtils.trackInstallation();

        // The disk cache has no size cap and writes into the app's configured cache directory.
        File cacheDir = new File(CommonFilePathConfig.DIR_APP_CACHE); // Default app Cache folder
        // Five loader threads at minimum priority, tasks handled first in first out, and the
        // memory cache bounded by the size and dimension constants above.
        ToonImageConfig config = new ToonImageConfig.Builder(getApplicationContext())
                .threadPoolSize(THREAD_POOL_MAX)
                .threadPriority(Thread.MIN_PRIORITY)
                .memoryCache(new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX)) //使用频率缓存
                .memoryCacheExtraOptions(MAX_IMG_W_FOR_MEMORY_CACHE, MAX_IMG_H_FOR_MEMORY_CACHE)
                .tasksProcessingOrder(ToonImageConfig.TQueueProcessingType.FIFO)
                .diskCache(new ToonUnlimitedDiskCache(cacheDir))
                .build();
        // Setup is applied to the shared ToonImageLoader instance, so this config affects every
        // user of that singleton.
        ToonImageLoader.getInstance().init(config);

        setViewClickListner();
    }

    /**
     * Runs getCard for every result, whatever the requestCode or resultCode, including codes 1 to
     * 12 sent by the search buttons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCard();
    }

    /**
     * Queues three card feed updates keyed "card1" to "card3", installs a callback, then runs
     * them; the callback must be set before executeTasks so that it is in place when results
     * arrive.
     */
    public void getCard() {
        SyncTasksManage.getInstance().addTask("card1", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateCardFeeds"));
        SyncTasksManage.getInstance().addTask("card2", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateStaffFeeds"));
        SyncTasksManage.getInstance().addTask("card3", AndroidRouter.open("toon", "cardProvider", "/incrementUpdateOrgCardFeeds"));
        SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity taskEntity, int groupLevelId, int taskLevelId, boolean isDuplicate) {
                // initial() runs only when the manager reports isDuplicate true; other callbacks
                // from these tasks are ignored.
                if (isDuplicate) {
                    initial();
                }
            }
        });
        SyncTasksManage.getInstance().executeTasks();
    }

    /**
     * Fires resetMessageStatus right away with call() rather than queueing it, then builds a
     * levelled batch in the manager.
     */
    private void initial() {
        //全量 or 增量 消息
        AndroidRouter.open(SCHEME, MESSAGE_ROUTER_HOST, "/resetMessageStatus").call();
        // The first number counts 1 to 7 across the tasks whose second number is 1 or 2, then
        // restarts at 1 to 5 for the tasks with 3; each task has a name string, such as "message",
        // "contact", "group" or "card".
        SyncTasksManage.getInstance().addTask("message",  1, 1, AndroidRouter.open(SCHEME, MESSAGE_ROUTER_HOST, "/getGroupChatsByFeedIdsFromServer"));
        SyncTasksManage.getInstance().addTask("message", 2, 1, AndroidRouter.open(SCHEME, MESSAGE_ROUTER_HOST, "/getAppInfoList"));
        //获取好友动态
        SyncTasksManage.getInstance().addTask("message",  3, 1, AndroidRouter.open(SCHEME, USER_ROUTER_HOST, "/incrementUpdateFeedRelationList"));
        //启动同步消息列表
        SyncTasksManage.getInstance().addTask("message",  4, 1, AndroidRouter.open(SCHEME,
                MESSAGE_ROUTER_HOST, "/getGroupChatsByUserIdFromServer"));
        SyncTasksManage.getInstance().addTask("contact", 5, 2, AndroidRouter.open(SCHEME, CONTACT_ROUTER_HOST, "/updateAllContactFeed"));
        SyncTasksManage.getInstance().addTask("group", 6, 2, AndroidRouter.open(SCHEME, GROUP_ROUTER_HOST, "/groupIncrement"));
        //更新认证名片信息
        SyncTasksManage.getInstance().addTask("card", 7, 2, AndroidRouter.open(SCHEME, CARD_ROUTER_HOST, "/loadOrgNameByStaff"));


        // Several tasks named "group" here route to the card provider host, so the name string
        // does not decide which provider handles the task.
        SyncTasksManage.getInstance().addTask("card", 1, 3, AndroidRouter.open(SCHEME, CARD_ROUTER_HOST, "/loadSocialInterest"));
        SyncTasksManage.getInstance().addTask("group",  2, 3, AndroidRouter.open(SCHEME, CARD_ROUTER_HOST, "/loadListConfigField"));
        SyncTasksManage.getInstance().addTask("group",3, 3, AndroidRouter.open(SCHEME, GROUP_ROUTER_HOST, "/obtainGroupClassifyCategory"));
        SyncTasksManage.getInstance().addTask("group", 4, 3, AndroidRouter.open(SCHEME, CARD_ROUTER_HOST, "/loadCardSelfIntrolLabel"));
        //删除错误群组数据
        SyncTasksManage.getInstance().addTask("group",5, 3, AndroidRouter.open(SCHEME, GROUP_ROUTER_HOST, "/removeGroupErrorData"));
        // Replaces getCard's callback, so a later isDuplicate result logs the card check instead
        // of queueing initial() again.
        SyncTasksManage.getInstance().setSyncCallBack(new ISyncTaskCallBack() {
            @Override
            public void syncTaskCallBack(TaskEntity taskEntity, int groupLevelId, int taskLevelId, boolean isDuplicate) {
                if(isDuplicate){
                    // The boxed result is compared with Boolean.TRUE. If the route fails and
                    // getValue returns null, cardExist is false.
                    boolean cardExist = Boolean.TRUE.equals(AndroidRouter.open(SCHEME, FEED_CARD_ROUTER_HOST, "/isCardExistByTypes").getValue(new Reject() {
                        @Override
                        public void call(Exception e) {
                            ToonLog.log_d("","isCardExistByTypes 协议打开失败");
                        }
                    }));
                    ToonLog.log_d("","是否有名片信息："+cardExist);
                }
            }
        });
        // Runs the batch with level control turned on, unlike getCard, which uses plain
        // executeTasks.
        SyncTasksManage.getInstance().executeTasksLevelControl(true);
    }

    /**
     * Each scene has a pair of buttons: the text one opens url_openGreatSearch and the voice one
     * opens url_openXunfei. The request codes 1 to 12 are unique, so a result could be matched to
     * its button.
     */
    private void setViewClickListner(){
        binding.backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes this activity.
                LauncherActivity.this.finish();
            }
        });
        binding.loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        binding.launcherNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, getMap(SCENE_NOTICEHOME, 1) builds a map whose scene is
                // SCENE_NOTICEHOME followed by VERSION_V and whose requestCode is 1.
                Map<String,Object> map = getMap(Constant.SCENE_NOTICEHOME,1);
                AndroidRouter.open(shceme, host, url_openGreatSearch,map).call();
            }
        });
        binding.launcherNoticeVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same scene as the text button, with request code 2 and the voice route.
                Map<String,Object> map = getMap(Constant.SCENE_NOTICEHOME,2);
                AndroidRouter.open(shceme, host, url_openXunfei,map).call();
            }
        });
        binding.launcherTrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_TRENDSHOME,3);
                AndroidRouter.open(shceme, host, url_openGreatSearch,map).call();
            }
        });
        binding.launcherTrendsVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_TRENDSHOME,4);
                AndroidRouter.open(shceme, host, url_openXunfei,map).call();
            }
        });
        binding.lanucherHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_HOMEPAGE,5);
                AndroidRouter.open(shceme, host, url_openGreatSearch,map).call();
            }
        });
        binding.lanucherHomeVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_HOMEPAGE,6);
                AndroidRouter.open(shceme, host, url_openXunfei,map).call();
            }
        });
        binding.launcherFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_FINDHOME,7);
                AndroidRouter.open(shceme, host, url_openGreatSearch,map).call();
            }
        });
        binding.launcherFindVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_FINDHOME,8);
                AndroidRouter.open(shceme, host, url_openXunfei,map).call();
            }
        });
        binding.launcherBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_BOOK,9);
                AndroidRouter.open(shceme, host, url_openGreatSearch,map).call();
            }
        });
        binding.launcherBookVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_BOOK,10);
                AndroidRouter.open(shceme, host, url_openXunfei,map).call();
            }
        });
        binding.launcherBBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_BBS,11);
                AndroidRouter.open(shceme, host, url_openGreatSearch,map).call();
            }
        });
        binding.launcherBBSVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = getMap(Constant.SCENE_BBS,12);
                AndroidRouter.open(shceme, host, url_openXunfei,map).call();
            }
        });
        // Builds its own map without a scene or requestCode and passes a fixed bbsFeedId to the
        // BBS search route.
        binding.testBBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,Object> map = new HashMap<>();
                map.put("activity",LauncherActivity.this);
                map.put("bbsFeedId","g_1470621953440642");
                AndroidRouter.open(shceme, host, "/openBbsSearchActivity",map).call();

            }
        });
    }

    /**
     * Builds a new map on each call with the keys "activity", "scene", "feedId" (always an empty
     * string) and "requestCode". The target activity can return its result to this one, which then
     * runs onActivityResult.
     */
    public Map<String,Object> getMap(String scene,int requestCode){
        Map<String,Object> map = new HashMap<>();
        map.put("activity",this);
        map.put("scene",getScene(scene,Constant.VERSION_V));
        map.put("feedId","");
        map.put("requestCode",requestCode);
        return map;
    }

    /**
     * Only the exact string "bigSearchBBS" is returned unchanged; any other scene gets version
     * appended. For example, "x" with "_v" gives "x_v", and a null scene gives "null" followed by
     * the version.
     */
    public String getScene(String scene, String version){
        if("bigSearchBBS".equals(scene)){
            return scene;
        }else {
            return scene+version;
        }
    }

    /**
     * Returns null, so this screen has no presenter.
     */
    @Override
    public MvpPresenter bindPresenter() {
        return null;
    }
}
