/*
 * Drives the content engine's comment and like presenters from end to end against the test
 * backend. setUp starts the network support, sets the signed-in user id, readies the router and
 * then publishes one text post, and every test uses that post's rssId. The comment tests give an
 * anonymous presenter the trends detail comment model. They build an add input and send it from
 * the build callback, and they count view callbacks in AtomicIntegers that waitUntil polls. The
 * like tests take fresh presenters from likePresenter, so each one starts with no loaded list. The
 * last test feeds a profile-page presenter through a minimal FrameView.
 */
package com.syvero.content;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.syvero.content.bean.ImageItem;
import com.syvero.content.bean.TrendsHomePageListItem;
import com.syvero.content.comment.bean.ContentCommentBean;
import com.syvero.content.comment.IContentCommentAddInput;
import com.syvero.content.comment.IContentCommentBuildAddInput;
import com.syvero.content.comment.IContentCommentListOutput;
import com.syvero.content.comment.IContentCommentOutput;
import com.syvero.content.comment.impl.AContentCommentModel;
import com.syvero.content.comment.impl.AContentCommentPresenter;
import com.syvero.content.comment.impl.AContentCommentView;
import com.syvero.content.contract.TrendsFrameContract;
import com.syvero.content.feed.impl.ContentFeed;
import com.syvero.content.like.IContentLikeListOutput;
import com.syvero.content.like.IContentLikeModel;
import com.syvero.content.like.IContentLikeOutput;
import com.syvero.content.like.impl.AContentLikePresenter;
import com.syvero.content.like.impl.AContentLikeView;
import com.syvero.content.presenter.TrendsFramePresenter;
import com.syvero.content.util.sycloud.GetStoken;
import com.syvero.content.util.sycloud.UpLoadResourceToSYCloud;
import com.syvero.content.util.sycloud.bean.AudioRequestBean;
import com.syvero.content.util.sycloud.bean.BaseRequestUpload;
import com.syvero.network.NetTestSupport;
import backendstub.BackendServer;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.TrendsAddContentInput;
import com.syvero.trends.config.TrendsConfig;
import com.syvero.trends.detail.TrendsContentDetailCommentModel;
import com.syvero.trends.detail.TrendsContentDetailLikeModel;
import com.syvero.trends.model.TrendsRichEditModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The content detail's comments and likes, through the engine's presenters and the models a
 * trends post's detail gives them, and a card's posts on its profile page, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentEngineJobsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own random author
     * (for example "c_4711"), and posts from earlier runs or other tests are not mixed in.
     */
    private final String author = "c_" + new Random().nextInt(100000000);
    /**
     * Derived from author, for example "c_4711_r", so it never equals the author but is just as
     * unique.
     */
    private final String reader = author + "_r";
    /**
     * Filled by setUp through post(); each test reads it as the id of the post it comments on or
     * likes.
     */
    private String rssId;

    @Before
    public void setUp() throws Exception {
        // The post is published last, because it sends a request and needs the network support,
        // the user id and the router already in place.
        NetTestSupport.start();
        SharedPreferencesUtil.getInstance().putUserId("700003");
        NetTestSupport.routerReady();
        // A fresh post for every test, so comment counts and like lists start from zero.
        rssId = post();
    }

    @Test
    public void commentIsAddedAndReadBack() throws Exception {
        final AtomicInteger added = new AtomicInteger();
        final AtomicInteger listed = new AtomicInteger();
        // The anonymous subclass swaps in TrendsContentDetailCommentModel through
        // getContentCommentModel. The view counts only successful adds and list loads.
        final AContentCommentPresenter presenter = new AContentCommentPresenter(new AContentCommentView() {
            @Override
            public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E data) {
                added.incrementAndGet();
            }

            @Override
            public void onCommentListResponseSuccess(IContentCommentListOutput out) {
                listed.incrementAndGet();
            }
        }, rssId, null) {
            @Override
            protected AContentCommentModel getContentCommentModel() {
                return new TrendsContentDetailCommentModel();
            }
        };
        // Building the input is asynchronous, so requestAddComment runs inside buildSuccess, after
        // the input exists. A failed build does nothing here and leaves added at 0.
        presenter.buildAddCommentInput("nice", reader, null, rssId, null, null, new IContentCommentBuildAddInput() {
            @Override
            public void buildSuccess(IContentCommentAddInput input) {
                presenter.requestAddComment(input);
            }

            @Override
            public void buildFalure(Throwable e) {
            }
        });
        // The list is requested only after the add has answered, so the comment must already be on
        // the service.
        waitUntil(added, 1);
        presenter.requestCommentList();
        waitUntil(listed, 1);
        assertEquals(1, presenter.getCommentCount());
        assertEquals("nice", presenter.getCommentList().get(0).getContent());
        // The second argument given to buildAddCommentInput (reader) is expected back as the
        // listed comment's feed id.
        assertEquals(reader, presenter.getCommentList().get(0).getFeedId());
    }

    @Test
    public void twoCommentsDeletedAtOnceBothLeaveTheList() throws Exception {
        final AtomicInteger added = new AtomicInteger();
        final AtomicInteger listed = new AtomicInteger();
        // Counts delete answers; the test waits for it to reach 2.
        final AtomicInteger deleted = new AtomicInteger();
        final AContentCommentPresenter presenter = new AContentCommentPresenter(new AContentCommentView() {
            @Override
            public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E data) {
                added.incrementAndGet();
            }

            @Override
            public void onCommentListResponseSuccess(IContentCommentListOutput out) {
                listed.incrementAndGet();
            }

            @Override
            public <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E data, int positionInDetail) {
                deleted.incrementAndGet();
            }
        }, rssId, null) {
            @Override
            protected AContentCommentModel getContentCommentModel() {
                return new TrendsContentDetailCommentModel();
            }
        };
        // One callback object serves both adds; each build posts its own input.
        IContentCommentBuildAddInput send = new IContentCommentBuildAddInput() {
            @Override
            public void buildSuccess(IContentCommentAddInput input) {
                presenter.requestAddComment(input);
            }

            @Override
            public void buildFalure(Throwable e) {
            }
        };
        // The adds go one at a time, each waiting for its answer, so the listing at 169 sees both
        // comments.
        presenter.buildAddCommentInput("one", reader, null, rssId, null, null, send);
        waitUntil(added, 1);
        presenter.buildAddCommentInput("two", reader, null, rssId, null, null, send);
        waitUntil(added, 2);
        presenter.requestCommentList();
        waitUntil(listed, 1);
        List<ContentCommentBean> comments = presenter.getCommentList();
        assertEquals(2, comments.size());
        // Runs whatever is already queued on the paused main looper, so the loop below reacts only
        // to the first delete's answer.
        shadowOf(Looper.getMainLooper()).idle();
        // Deletes the first listed comment at position 0. The list keeps both entries until an
        // answer is handled on the main thread.
        presenter.requestDelComment(comments.get(0).getCommentId(), 0);
        // the second is deleted once the first one's answer waits on the main thread, unread
        long end = System.currentTimeMillis() + 15000;
        // Polls every 5 ms for up to 15000 ms until a message is pending on the main looper. The
        // second delete therefore starts while the first answer is queued but not yet run.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // Position 1 refers to the list as it was fetched, before either delete answer has been
        // applied.
        presenter.requestDelComment(comments.get(1).getCommentId(), 1);
        waitUntil(deleted, 2);
        // Both comments must be gone from the local list, and the count must drop to zero.
        assertEquals(Collections.emptyList(), presenter.getCommentList());
        assertEquals(0, presenter.getCommentCount());
    }

    @Test
    public void commentWithAPictureIsCompressedAndUploaded() throws Exception {
        // the app's cache folder, which its start makes, takes the compressed copy
        new File(CommonFilePathConfig.DIR_APP_CACHE).mkdirs();
        // a photo too big to go as it is (over 500 KB)
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // 1600 × 1200 pixels of seeded random colour (seed 1, so it is the same every run). Noise
        // barely compresses, so even as a PNG the file stays far above 500 KB; the raw RGB data is
        // about 5.76 MB.
        BufferedImage big = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(1);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                big.setRGB(x, y, noise.nextInt());
            }
        }
        ImageIO.write(big, "png", photo);
        final AtomicInteger added = new AtomicInteger();
        final AtomicInteger listed = new AtomicInteger();
        final AContentCommentPresenter presenter = new AContentCommentPresenter(new AContentCommentView() {
            @Override
            public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E data) {
                added.incrementAndGet();
            }

            @Override
            public void onCommentListResponseSuccess(IContentCommentListOutput out) {
                listed.incrementAndGet();
            }
        }, rssId, null) {
            @Override
            protected AContentCommentModel getContentCommentModel() {
                return new TrendsContentDetailCommentModel();
            }
        };
        // The third argument is the picture's path. This build callback throws an AssertionError
        // carrying the cause instead of ignoring a failure.
        presenter.buildAddCommentInput("look", reader, photo.getAbsolutePath(), rssId, null, null, new IContentCommentBuildAddInput() {
            @Override
            public void buildSuccess(IContentCommentAddInput input) {
                presenter.requestAddComment(input);
            }

            @Override
            public void buildFalure(Throwable e) {
                throw new AssertionError("comment not built", e);
            }
        });
        waitUntil(added, 1);
        presenter.requestCommentList();
        waitUntil(listed, 1);
        ImageItem picture = presenter.getCommentList().get(0).getPictureList().get(0);
        // The listed picture keeps the original's 1600 × 1200 size, even though the bytes uploaded
        // are the compressed copy.
        assertEquals(1600, picture.getWidth().intValue());
        assertEquals(1200, picture.getHeight().intValue());
        // what went up is the compressed copy, not the photo
        URLConnection download = new URL(picture.getUrl()).openConnection();
        final AtomicReference<String> token = new AtomicReference<>();
        // first() takes a single token emission; the lambda stores its stoken for the download
        // header.
        new GetStoken().getSCloudToken().first().subscribe(t -> token.set(t.getStoken()));
        NetTestSupport.waitFor(() -> token.get() != null);
        download.setRequestProperty("stoken", token.get());
        byte[] uploaded = BackendServer.readAll(download.getInputStream());
        // The downloaded bytes must be fewer than the photo file's length, which shows the upload
        // was the compressed copy.
        assertTrue(uploaded.length < photo.length());
    }

    @Test
    public void uploadWithoutAHostGoesOverHttpsWhenTheSettingSaysSo() throws Exception {
        // ToonMetaData.HTTPS is static; it is saved here and restored in finally so later tests
        // see the original value.
        boolean https = ToonMetaData.HTTPS;
        ToonMetaData.HTTPS = true;
        try {
            // Only the scheme of the built request is checked, for both the picture upload and the
            // audio upload.
            String file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg").getPath();
            BaseRequestUpload picture = new BaseRequestUpload();
            picture.setToken("stoken-1");
            picture.setFilePath(file);
            // enqueue returns a call whose request URL is read straight away; the second argument
            // is passed as null.
            assertEquals("https", new UpLoadResourceToSYCloud().enqueue(picture, null).request().url().scheme());
            AudioRequestBean voice = new AudioRequestBean();
            voice.setToken("stoken-1");
            voice.setFilePath(file);
            assertEquals("https", new UpLoadResourceToSYCloud().enqueueAudio(voice, null).request().url().scheme());
        } finally {
            ToonMetaData.HTTPS = https;
        }
    }

    @Test
    public void likeAndUnlikeChangeTheLikeList() throws Exception {
        // One counter serves every completion, so the waits step through the running totals 1 to
        // 5.
        final AtomicInteger done = new AtomicInteger();
        AContentLikeView view = new AContentLikeView() {
            @Override
            public void onResponseComplete() {
                done.incrementAndGet();
            }
        };
        AContentLikePresenter presenter = likePresenter();
        // The card doing the liking; it is set on the presenter before requestDoLike.
        ContentFeed me = new ContentFeed();
        me.setFeedId(reader);
        me.setTitle("Reader");
        presenter.setmContentFeed(me);
        presenter.requestDoLike(view, rssId, reader, null);
        waitUntil(done, 1);
        assertEquals(1, presenter.getLikeCount());

        // the service lists the like too
        AContentLikePresenter other = likePresenter();
        other.requestLikeList(view, rssId);
        waitUntil(done, 2);
        assertEquals(1, other.getLikeCount());
        assertTrue(other.containFeedId(reader));
        // the next page starts after the last like held
        other.requestLikeList(view, rssId);
        waitUntil(done, 3);
        assertEquals(1, other.getLikeList().size());

        presenter.requestUndoLike(view, rssId, reader, null);
        waitUntil(done, 4);
        assertEquals(0, presenter.getLikeCount());
        // Another new presenter, so the empty list reflects the service after the undo and not
        // what was held in memory.
        other = likePresenter();
        other.requestLikeList(view, rssId);
        waitUntil(done, 5);
        assertEquals(Collections.emptyList(), other.getLikeList());
    }

    @Test
    public void anUnlikeBeforeTheListIsLoadedIsReportedDone() throws Exception {
        final AtomicInteger done = new AtomicInteger();
        // Counts onUndoLikeResponseSuccess separately from completions; the test expects exactly
        // 1.
        final AtomicInteger undone = new AtomicInteger();
        AContentLikeView view = new AContentLikeView() {
            @Override
            public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(T output, int listCount) {
                undone.incrementAndGet();
            }

            @Override
            public void onResponseComplete() {
                done.incrementAndGet();
            }
        };
        AContentLikePresenter presenter = likePresenter();
        ContentFeed me = new ContentFeed();
        me.setFeedId(reader);
        me.setTitle("Reader");
        presenter.setmContentFeed(me);
        presenter.requestDoLike(view, rssId, reader, null);
        waitUntil(done, 1);

        // a detail opened later holds no like list yet
        likePresenter().requestUndoLike(view, rssId, reader, null);
        waitUntil(done, 2);
        assertEquals(1, undone.get());
    }

    @Test
    public void aReloadAfterAResetListsTheNewestLikeAgain() throws Exception {
        final AtomicInteger done = new AtomicInteger();
        AContentLikeView view = new AContentLikeView() {
            @Override
            public void onResponseComplete() {
                done.incrementAndGet();
            }
        };
        AContentLikePresenter presenter = likePresenter();
        ContentFeed me = new ContentFeed();
        me.setFeedId(reader);
        me.setTitle("Reader");
        presenter.setmContentFeed(me);
        presenter.requestDoLike(view, rssId, reader, null);
        waitUntil(done, 1);

        // a refresh after paging on loads the first page again
        AContentLikePresenter other = likePresenter();
        other.requestLikeList(view, rssId);
        waitUntil(done, 2);
        other.requestLikeList(view, rssId);
        waitUntil(done, 3);
        // After two pages the next request would start past the only like. resetLikeList makes the
        // following request load the first page, so the reader's like appears again.
        other.resetLikeList();
        other.requestLikeList(view, rssId);
        waitUntil(done, 4);
        assertTrue(other.containFeedId(reader));
    }

    @Test
    public void aCardsPostsShowOnItsProfilePage() throws Exception {
        // Each list handed to updateList is kept in order; the test checks the first one.
        final List<List<TrendsHomePageListItem>> shown = new ArrayList<>();
        // A real activity built by Robolectric, so the presenter gets a working Context and
        // Activity.
        final Activity page = Robolectric.setupActivity(Activity.class);
        TrendsFramePresenter presenter = new TrendsFramePresenter(new FrameView() {
            @Override
            public Context getContext() {
                return page;
            }

            @Override
            public Activity getCurrentActivity() {
                return page;
            }

            @Override
            public void updateList(List<TrendsHomePageListItem> list, boolean refresh) {
                shown.add(list);
            }
        });
        // Passes the reader's and the author's feed ids; the listed post must belong to the
        // author.
        presenter.setFeedId(reader, author);
        presenter.initData();
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown.isEmpty();
            }
        });
        // Exactly one entry is expected: the post published in setUp, with its rssId and the
        // author's feed id.
        assertEquals(1, shown.get(0).size());
        assertEquals(rssId, shown.get(0).get(0).getTrends().getRssId());
        assertEquals(author, shown.get(0).get(0).getFeed().getFeedId());
    }

    /** The profile page's view; only what the test reads is filled in. */
    private abstract static class FrameView implements TrendsFrameContract.View {
        @Override
        public void setPresenter(TrendsFrameContract.Presenter presenter) {
        }

        @Override
        public void showEmptyView() {
        }

        @Override
        public void showLoadDialog() {
        }

        @Override
        public void dismissLoadDialog() {
        }

        @Override
        public void hideEmptyView() {
        }

        @Override
        public void complete(boolean total) {
        }

        @Override
        public void getOperationResult(boolean isSuccess, int direction, String errorMsg, List<TrendsHomePageListItem> list) {
        }

        @Override
        public void getCommentViewTop(int commentY, int inputHeight, View placeHolderView) {
        }

        @Override
        public void noMoreData() {
        }
    }

    /**
     * Each call returns a new presenter with no loaded likes, backed by
     * TrendsContentDetailLikeModel.
     */
    private static AContentLikePresenter likePresenter() {
        return new AContentLikePresenter() {
            @Override
            public IContentLikeModel getLikeModel() {
                return new TrendsContentDetailLikeModel();
            }
        };
    }

    /**
     * Publishes a single text block (type 0) as the author. It waits until the subscriber has
     * completed or failed, fails on any error, and parses the first emitted string as JSON to read
     * its rssId.
     */
    private String post() throws Exception {
        ContentBean body = new ContentBean();
        body.setType(0);
        body.setText("comment me");
        TrendsAddContentInput input = new TrendsAddContentInput();
        input.setFeedId(author);
        input.setDetailContent(Collections.singletonList(body));
        // TestSubscriber records the events in a form that can be read from this thread while the
        // request answers elsewhere.
        final TestSubscriber<String> s = new TestSubscriber<>();
        new TrendsRichEditModel().addTrendsContent(input, TrendsConfig.DOMAIN, TrendsConfig.CREATE_TRENDS_CONTENT)
                .subscribe(s);
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.getOnCompletedEvents().isEmpty() || !s.getOnErrorEvents().isEmpty();
            }
        });
        s.assertNoErrors();
        // Only the first onNext value is read; a reply without an rssId field makes getString
        // throw a JSONException.
        return new JSONObject(s.getOnNextEvents().get(0)).getString("rssId");
    }

    /**
     * Passes as soon as the count is at least the target, so an extra callback does not leave a
     * test waiting.
     */
    private static void waitUntil(final AtomicInteger count, final int value) throws Exception {
        NetTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.get() >= value;
            }
        });
    }
}
