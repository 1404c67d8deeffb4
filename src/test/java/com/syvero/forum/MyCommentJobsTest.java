/*
 * Checks that a MyCommentHolder row clears the image state of the comment it showed before when it
 * is bound to another comment. Each test inflates the row layout and binds a comment whose picture
 * or post icon points at a PNG written to the activity's cache directory. It waits until the image
 * loader has shown that picture, then binds a comment with no image at the same position. Finally
 * it asserts that the picture container is gone, or that the icon has no drawable. The wait
 * matters because loading is asynchronous: checking before the first image arrives would pass
 * without proving anything.
 */
package com.syvero.forum;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.syvero.forum.bean.MyCommentBean;
import com.syvero.forum.holder.MyCommentHolder;
import com.syvero.network.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A row of 我的评论 bound again for another comment (as the list does when it is refreshed) shows
 * that comment only: no picture or post icon left from the comment before.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCommentJobsTest {

    /**
     * Built and set up as each test instance is created; it supplies the context for inflating
     * rows and the cache directory that picture() writes to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void commentWithoutAPictureHidesThePictureOfTheCommentBefore() throws Exception {
        MyCommentHolder row = row();
        MyCommentBean before = comment();
        before.setCommentImageUrl(picture());
        row.bindHolder(before, 0);
        View picture = row.itemView.findViewById(R.id.content_act_my_comment_item_image_container);
        // Without this wait the later GONE check could pass only because the first picture had not
        // arrived yet.
        NetTestSupport.waitFor(() -> picture.getVisibility() == View.VISIBLE);

        // A fresh bean with no comment image address, bound at the same position as the first one.
        row.bindHolder(comment(), 0);
        assertEquals(View.GONE, picture.getVisibility());
    }

    @Test
    public void postWithoutAnIconShowsNoIconOfThePostBefore() throws Exception {
        MyCommentHolder row = row();
        MyCommentBean before = comment();
        before.setImageUrl(picture());
        row.bindHolder(before, 0);
        ImageView icon = row.itemView.findViewById(R.id.trends_showtype_share_content_icon);
        // Blocks until the loader has set the icon, so the null check below tests the rebinding
        // and not a slow load.
        NetTestSupport.waitFor(() -> icon.getDrawable() != null);

        row.bindHolder(comment(), 0);
        assertNull(icon.getDrawable());
    }

    private MyCommentHolder row() {
        View view = LayoutInflater.from(activity).inflate(R.layout.content_act_my_comment_item, null, false);
        return new MyCommentHolder(view, activity, null);
    }

    private static MyCommentBean comment() {
        // Every call yields the same values, so within a test the picture or icon address is the
        // only difference between the two binds.
        MyCommentBean comment = new MyCommentBean();
        comment.setFeedId("c_1");
        comment.setFeedName("Ivan");
        comment.setForumName("Gardeners");
        comment.setTitle("Tulips");
        comment.setCommentContent("Lovely");
        comment.setCreateTime(System.currentTimeMillis());
        return comment;
    }

    /** A small picture on the device, as an image address the loader reads. */
    private String picture() throws Exception {
        // Each call rewrites the same file name; a 40x30 ARGB bitmap is encoded as PNG, a format
        // for which the quality value 100 has no effect.
        File file = new File(activity.getCacheDir(), "comment.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }
}
