/*
 * Builds fixed sample feed items for the topic, nearby and news lists. Each list method calls
 * getData with a show type. getData fills a ToonTrends with constant ids, counts and a location,
 * and stores both the location and the content from getRssContent as Gson JSON strings.
 * getImageContentList picks the number of images from the show type; for type 14 it rotates
 * through five URLs using the static index.
 */
package com.syvero.interact.util;

import com.google.gson.GsonBuilder;
import com.syvero.interact.bean.ImageContentItem;
import com.syvero.interact.bean.InteractMainListContent;
import com.syvero.interact.trends.bean.ToonTrends;
import com.syvero.interact.trends.bean.TrendsLocation;

import java.util.ArrayList;
import java.util.List;

public class InteractExampleDataUtil {

    /**
     * Position in the type-14 URL rotation. It keeps its value across calls, so each type-14 item
     * takes the next URL, and it wraps to 0 after the fifth.
     */
    public static int index = 0;

    /**
     * 获取话题列表
     * @return
     */
    public static List<ToonTrends> getTopicList() {

        List<ToonTrends> list = new ArrayList<>();
        // Nine items, all of show type 16.
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        return list;
    }

    /**
     * 获取身边事列表
     * @return
     */
    public static List<ToonTrends> getThingsList() {

        List<ToonTrends> list = new ArrayList<>();
        // A mix of show types 13 to 16 in a fixed order, with type 14 most frequent.
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(15));
        list.add(getData(16));
        list.add(getData(13));
        list.add(getData(14));
        list.add(getData(15));
        list.add(getData(16));
        return list;
    }


    /**
     * 获取资讯列表
     * @return
     */
    public static List<ToonTrends> getNewsList() {

        List<ToonTrends> list = new ArrayList<>();
        // The four news show types 9 to 12, repeated three times in the same order.
        list.add(getData(9));
        list.add(getData(10));
        list.add(getData(11));
        list.add(getData(12));
        list.add(getData(9));
        list.add(getData(10));
        list.add(getData(11));
        list.add(getData(12));
        list.add(getData(9));
        list.add(getData(10));
        list.add(getData(11));
        list.add(getData(12));
        return list;
    }

    public static ToonTrends getData(int showtype) {

        ToonTrends trend = new ToonTrends();
        trend.setFrom("c_145377363556159");
        trend.setTo("c_145377363556159");
        trend.setRssId("58da398de4b0da5d037fedd7");
        trend.setShowType(showtype);
        trend.setCreateTime(Long.parseLong("1490696589850"));
        trend.setLikeCount(33);
        trend.setLikeStatus(0);
        trend.setCommentCount(22);
        trend.setAppId("0");
        trend.setAuthorId("c_145377363556159");
        TrendsLocation item = new TrendsLocation();
        item.setAddress("示例地址");
        item.setLatitude("39.4");
        item.setLongitude("116.3");
        // Location and content are stored as JSON strings, not as objects, so readers of
        // ToonTrends must parse them.
        trend.setLocation(new GsonBuilder().create().toJson(item));
        trend.setRssContent(new GsonBuilder().create().toJson(getRssContent(showtype)));
        return trend;
    }

    public static InteractMainListContent getRssContent(int showtype) {
        InteractMainListContent content = new InteractMainListContent();
        content.setTitle("中华人民共和国");
        content.setNums("234");
        content.setSource("央视网");
        content.setType("民生");
        content.setMediaList(getImageContentList(showtype));
        return content;
    }

    /**
     * Type 14 yields one image. Types 9 and 13 yield two ("上海" and "广州"). Any other type yields
     * three, with "北京" first.
     */
    public static List<ImageContentItem> getImageContentList(int showtype) {
        List<ImageContentItem> imgList = new ArrayList<>();

        ImageContentItem item = new ImageContentItem();
        if (showtype == 14) {
            List<String> imgListUrl = new ArrayList<>();
            imgListUrl.add("http://cdn.example/f/BoLHEBtyT8aBiMUdsk00OIz3bgoztILcr8l8OYsZQ6Evj.jpg");
            imgListUrl.add("http://cdn.example/f/WZvzGGMY6eqJqfKB4Qdnp5TZPrRIe6RO7YVJxGtY5jsvj.jpg");
            imgListUrl.add("http://cdn.example/f/UMlKMuuQ8omXaaafbdTYLjD4LO21XKc8R+R+Hd5bhWgvj.jpg");
            imgListUrl.add("http://cdn.example/f/UfxW-XLJaVq1LKEjqhi34tzWWSq3LwUixu9YjkSr8gUvj.jpg");
            imgListUrl.add("http://cdn.example/f/qEgMLQhF0wD+GTTHkYarQ+iXdunJALxVjLDE-Remc6cvj.jpg");
            // Example: with index at 4 the fifth URL is used; index becomes 5, which equals the
            // list size, so it resets to 0.
            String url = imgListUrl.get(index);
            index++;
            if (index >= imgListUrl.size()) {
                index = 0;
            }
            // Each entry is a fresh object, because the list keeps references and reusing an item
            // would change entries already added.
            item = new ImageContentItem();
            item.setImageUrl(url);
            item.setText("上海");
            item.setLinkUrl("http://www.baidu.com");
            imgList.add(item);
        } else {
            if (showtype != 9) {
                if (showtype != 13) {
                    item.setImageUrl("http://203.0.113.10/f/R8p3Gxqdf4-yHmv9979ciVRIejyGXG85WFYnr0ffB98fF.jpg");
                    item.setText("北京");
                    item.setLinkUrl("http://www.baidu.com");
                    imgList.add(item);
                }
            }
            item = new ImageContentItem();
            item.setImageUrl("http://203.0.113.10/f/R8p3Gxqdf4-yHmv9979ciVRIejyGXG85WFYnr0ffB98fF.jpg");
            item.setText("上海");
            item.setLinkUrl("http://www.baidu.com");
            imgList.add(item);

            item = new ImageContentItem();
            item.setImageUrl("http://203.0.113.10/f/QF4HUu5PVmH6ZaQP2PI-XbGLKixU9T7U+cY0uPl6RBAfF.jpg");
            item.setText("广州");
            item.setLinkUrl("http://www.baidu.com");
            imgList.add(item);
        }
        return imgList;
    }
}
