/*
 * Runs a forum post through detail, comments, likes and deletion against the backend. `setUp` logs
 * in a random user, creates a forum, and adds one post to it under a fixed author card; it keeps
 * the post id that every test uses. Each test drives the comment, like and detail models through
 * the blocking `await`/`run` helpers. A second card, the reader, then reads the post's detail to
 * check the counts and status the backend reports. `tearDown` closes the databases after every
 * test.
 */
package com.syvero.forum;

import com.syvero.content.comment.bean.ContentCommentBean;
import com.syvero.content.comment.impl.ContentCommentListInput;
import com.syvero.content.comment.impl.ContentCommentListOutput;
import com.syvero.content.like.impl.ContentLikeInput;
import com.syvero.content.like.impl.ContentLikeListOutput;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.detail.ForumContentDetailCommentModel;
import com.syvero.forum.detail.ForumContentDetailInput;
import com.syvero.forum.detail.ForumContentDetailModel;
import com.syvero.forum.detail.ForumContentDetailOutput;
import com.syvero.forum.detail.ForumContentLikeModel;
import com.syvero.forum.model.GroupModel;
import com.syvero.network.NetTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A forum post against the backend stand-in: its detail, a reply to a comment, a like taken
 * back, and deletion, which only its author may do.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumPostDetailJobsTest {

    /**
     * A random number from 0 to 999999, appended to every name and card id so that data made by
     * different runs is unlikely to collide on the same backend.
     */
    private final String tag = String.valueOf(new Random().nextInt(1000000));
    private final String user = "86" + tag;
    private final String author = "c_author_" + tag;
    private final String reader = "c_reader_" + tag;
    private String postId;

    @Before
    public void setUp() throws Exception {
        ForumTestSupport.logIn(user);
        TNPCreateGroupInputForm forum = new TNPCreateGroupInputForm();
        forum.setCardFeedId("c_owner_" + tag);
        forum.setName("Gardeners " + tag);
        forum.setBbsType("1");
        forum.setEnrollType("0");
        // `await` blocks until the create request emits and fails the test if it emits an error.
        // The new forum's feed id is what links the post to it.
        String forumId = await(new GroupModel().createGroup(forum)).getFeedId();
        GroupContentInput post = new GroupContentInput();
        post.setFeedId(author);
        post.setGroupFeedId(forumId);
        post.setTitle("Roses " + tag);
        post.setIsTrendsSynchronized(0);
        // The add response is turned into text and parsed as JSON. Its "contentId" field becomes
        // `postId`, which every test and the `detail` helper use.
        postId = new JSONObject(await(new GroupModel().addGroupContent(post)).toString()).getString("contentId");
    }

    @After
    public void tearDown() {
        ForumTestSupport.closeDatabases();
    }

    @Test
    public void detailShowsThePostInItsForum() throws Exception {
        ForumContentDetailOutput detail = detail(reader);
        assertEquals("Roses " + tag, detail.getTitle());
        assertEquals("Gardeners " + tag, detail.getGroupTitle());
        assertEquals(author, detail.getFeedId());
    }

    @Test
    public void replyToACommentIsListedFirst() throws Exception {
        ForumContentDetailCommentModel comments = new ForumContentDetailCommentModel();
        ContentCommentBean comment = new ContentCommentBean();
        comment.setFeedId(reader);
        comment.setContentId(postId);
        comment.setRssId(postId);
        comment.setContent("Lovely");
        await(comments.requestAddComment(comment));
        // The same list input is used again after the reply, so both reads ask for the same page
        // of the post's comments.
        ContentCommentListInput list = new ContentCommentListInput(postId, postId, "20", null, null);
        // Only the reader's comment exists at this point, so index 0 is that comment and its id is
        // the one the reply targets.
        String commentId = await(comments.requestCommentList(list)).getCommentList().get(0).getCommentId();

        ContentCommentBean reply = new ContentCommentBean();
        reply.setFeedId(author);
        reply.setContentId(postId);
        reply.setRssId(postId);
        reply.setContent("Thanks");
        reply.setToCommentId(commentId);
        reply.setToFeedId(reader);
        await(comments.requestAddComment(reply));

        ContentCommentListOutput out = await(comments.requestCommentList(list));
        assertEquals(2, out.getCommentList().size());
        // The newer reply must come first, point back at the reader's comment, and raise the
        // post's comment count, reported as a string, to "2".
        assertEquals("Thanks", out.getCommentList().get(0).getContent());
        assertEquals(commentId, out.getCommentList().get(0).getToCommentId());
        assertEquals("2", detail(reader).getCommentCount());
    }

    @Test
    public void likeIsCountedAndTakenBack() throws Exception {
        ForumContentLikeModel likes = new ForumContentLikeModel();
        await(likes.requestDoLike(new ContentLikeInput(reader, postId)));
        ContentLikeListOutput list = await(likes.requestLikeList(new ContentLikeInput(reader, postId, null, null, "20")));
        assertEquals(Integer.valueOf(1), list.getLikeCount());
        // The like status is read from the liker's own detail, so "1" means this reader has liked
        // the post.
        assertEquals("1", detail(reader).getLikeStatus());

        await(likes.requestUndoLike(new ContentLikeInput(reader, postId)));
        // After the like is taken back, the count reads "0" again; the count is a string, like the
        // comment count.
        assertEquals("0", detail(reader).getLikeCount());
    }

    @Test
    public void onlyTheAuthorDeletesThePost() throws Exception {
        ForumContentDetailModel model = new ForumContentDetailModel();
        // `run` returns an error instead of throwing, so a rejected delete by the reader shows as
        // a Throwable. The author's delete then goes through `await` and must succeed, and the
        // detail of the deleted post must fail.
        assertTrue(run(model.requestDelete(new ForumContentDetailInput(postId, reader, 0))) instanceof Throwable);
        await(model.requestDelete(new ForumContentDetailInput(postId, author, 0)));
        assertTrue(run(model.requestDetail(new ForumContentDetailInput(postId, reader, 0))) instanceof Throwable);
    }

    private ForumContentDetailOutput detail(String feedId) throws Exception {
        return (ForumContentDetailOutput) await(new ForumContentDetailModel()
                .requestDetail(new ForumContentDetailInput(postId, feedId, 0)));
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> observable) throws Exception {
        Object result = run(observable);
        if (result instanceof Throwable) {
            throw new AssertionError("request failed", (Throwable) result);
        }
        return (T) result;
    }

    private static Object run(Observable<?> observable) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        // `first()` takes only the first emission, and both the value and the error land in one
        // reference. Callers tell them apart with `instanceof Throwable`. `waitFor` polls until
        // that reference is no longer null.
        observable.first().subscribe(result::set, result::set);
        NetTestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }
}
