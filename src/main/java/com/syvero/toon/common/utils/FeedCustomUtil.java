/*
 * Restyles feed list item views from ToonConfigs settings. applyCustom first looks for a
 * FeedCustom stored in the root view's tag; if there is none, it builds one from the root's id,
 * stores it back and calls apply(). Each FeedCustom implementation finds its child views once, in
 * its constructor. Its apply() hands them to the private customize helpers, which fetch drawables
 * or colors from ToonConfigs and install them, mostly as StateListDrawables. Because the object
 * lives in the tag, repeated calls on a recycled view skip the id switch and the child lookups,
 * but they still rebuild every drawable.
 */
package com.syvero.toon.common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.StateImageView;
import com.syvero.view.R;

public class FeedCustomUtil {
    public static void applyCustom(@NonNull View view) {
        // The tag key view_tag_key_feed_custom holds the cached FeedCustom, so a view seen before
        // goes straight to apply().
        FeedCustom feedCustom = (FeedCustom) view.getTag(R.id.view_tag_key_feed_custom);
        if (feedCustom == null) {
            // Roots whose id matches none of the known feed layouts get null here, so nothing is
            // tagged or changed and the id check runs again on every later call.
            feedCustom = getFeedCustomById(view);
        }

        if (feedCustom != null) {
            // When the object came from the tag, storing it again just rewrites the same value;
            // the tag is what lets later calls skip the findViewById lookups.
            view.setTag(R.id.view_tag_key_feed_custom, feedCustom);
            // apply() runs on every call, not only the first, so each call fetches the config
            // values again and replaces the drawables.
            feedCustom.apply();
        }
    }

    /**
     * Maps a root view id to its FeedCustom by checking the ids one by one; the first match wins,
     * and any other id, including View.NO_ID, yields null.
     */
    private static FeedCustom getFeedCustomById(View view) {
        int id = view.getId();
        return id == R.id.feed_basic_root ? new FeedBasic(view) :
                id == R.id.feed_contact_root ? new FeedContact(view) :
                        id == R.id.feed_contact_forum_root ? new FeedContactForum(view) :
                                id == R.id.feed_new_friend_root ? new FeedNewFriend(view) :
                                        id == R.id.feed_round_root ? new FeedRound(view) :
                                                id == R.id.feed_recommend_root ? new FeedRecommend(view) :
                                                        id == R.id.feed_may_know_root ? new FeedMayKnow(view) :
                                                                id == R.id.rl_item_feed_address_book_parent ? new FeedAddressBook(view) :
                                                                        id == R.id.feed_forum_root ? new FeedForum(view) :
                                                                                id == R.id.feed_new_friend_new_root ? new FeedNewFriendNew(view) : null;
    }


    /**
     * 方法描述：自定义 交换名片Icon 按钮定制
     */
    private static void customizeKeyM186(View view) {
        // Fetches the drawable under key "m186" from ToonConfigs, passing
        // icon_feed_contact_exchange as the second argument.
        Drawable exchangeDrawable = ToonConfigs.getInstance().getDrawable("m186",
                R.drawable.icon_feed_contact_exchange);
        // The instanceof check also covers a null view, which the constructors' findViewById calls
        // return when a child is missing; in that case nothing happens.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(exchangeDrawable);
        }
    }


    /**
     * Builds a two-state image that shows the "m158" drawable when the view has R.attr.state_first
     * and the "m124" drawable otherwise.
     */
    private static void customizeKeyM158And124(View view) {
        Drawable corneresbleDrawable = ToonConfigs.getInstance().getDrawable("m158",
                R.drawable.icon_select_right_corner_blue);
        Drawable corneredrawable = ToonConfigs.getInstance().getDrawable("m124",
                R.drawable.icon_feed_corner_uncheck);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{R.attr.state_first}, corneresbleDrawable);
        // A StateListDrawable uses the first entry whose states all match, and an empty array
        // matches everything. This default must therefore stay after the state_first entry, or the
        // first image would never show.
        stateListDrawable.addState(new int[]{}, corneredrawable);

        // Only a StateImageView receives the drawable; plain ImageViews and null views are left as
        // they are.
        if (view instanceof StateImageView) {
            ((StateImageView) view).setImageDrawable(stateListDrawable);
        }

    }

    /**
     * Styles a button with the "63_0" config keys: a text color plus a rounded, bordered
     * background whose fill switches between the normal and pressed colors.
     */
    private static void customizeKey630(View view) {

        int normalColor = ToonConfigs.getInstance().getColor(0, "63_0_button_color_normal");
        int pressColor = ToonConfigs.getInstance().getColor(0, "63_0_button_color_press");
        int borderColor = ToonConfigs.getInstance().getColor("63_0_button_border_color", R.color.c3);
        int textColor = ToonConfigs.getInstance().getColor("63_0_button_text_color", R.color.c1);
        // getDimensionPixelSize rounds to whole pixels and turns any non-zero size below one pixel
        // into 1, so a fractional border still draws a visible line.
        int borderWidth = view.getResources().getDimensionPixelSize(R.dimen.dimen_0_3);
        int cornerRadius = view.getResources().getDimensionPixelSize(R.dimen.dimen_2);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed entry must come before the catch-all entry, for the same first-match reason
        // as in the state_first images; swapping them would hide the pressed color.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createGradientDrawable(borderColor, borderWidth, pressColor, cornerRadius));
        stateListDrawable.addState(new int[]{},
                createGradientDrawable(borderColor, borderWidth, normalColor, cornerRadius));

        // Views that are not TextViews, or are null, keep their existing text color and
        // background.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
            view.setBackground(stateListDrawable);
        }
    }

    /**
     * Builds the same button style as customizeKey630 but reads the "25_2" keys; its text color
     * key is "25_2_text_color", without "button".
     */
    private static void customizeKey252(View view) {

        int normalColor = ToonConfigs.getInstance().getColor(0, "25_2_button_color_normal");
        int pressColor = ToonConfigs.getInstance().getColor(0, "25_2_button_color_press");
        int borderColor = ToonConfigs.getInstance().getColor("25_2_button_border_color", R.color.c3);
        int textColor = ToonConfigs.getInstance().getColor("25_2_text_color", R.color.c1);
        int borderWidth = view.getResources().getDimensionPixelSize(R.dimen.dimen_0_3);
        int cornerRadius = view.getResources().getDimensionPixelSize(R.dimen.dimen_2);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createGradientDrawable(borderColor, borderWidth, pressColor, cornerRadius));
        stateListDrawable.addState(new int[]{},
                createGradientDrawable(borderColor, borderWidth, normalColor, cornerRadius));

        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
            view.setBackground(stateListDrawable);
        }
    }

    /**
     * Builds a two-state image like customizeKeyM158And124, using key "m193" for the state_first
     * entry and key "m194" for the default.
     */
    private static void customizeKeyM193AndM194(View view) {
        Drawable corneresbleDrawable = ToonConfigs.getInstance().getDrawable("m193",
                R.drawable.icon_feed_new_friend_exchange_enable);
        Drawable corneredrawable = ToonConfigs.getInstance().getDrawable("m194",
                R.drawable.icon_feed_contact_exchange);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{R.attr.state_first}, corneresbleDrawable);
        stateListDrawable.addState(new int[]{}, corneredrawable);

        if (view instanceof StateImageView) {
            ((StateImageView) view).setImageDrawable(stateListDrawable);
        }

    }

    /**
     * Each call returns a new GradientDrawable, so the pressed and normal states never share an
     * instance; the border width is in pixels and the radius applies to all four corners.
     */
    private static GradientDrawable createGradientDrawable(int borderColor, int borderWidth, int color,
                                                           float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(borderWidth, borderColor);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    /**
     * Implementations capture their child views when built and restyle them in apply(), which must
     * cope with being called many times on the same view.
     */
    static interface FeedCustom {
        void apply();
    }

    static class FeedForum implements FeedCustom {
        private View rightBtn;

        /**
         * The view passed in is the feed root, so this lookup searches its subtree; a missing
         * child leaves the field null, and apply() then leaves it alone.
         */
        FeedForum(View view) {
            rightBtn = view.findViewById(R.id.tv_item_feed_forum_add);
        }

        @Override
        public void apply() {
            customizeKey630(rightBtn);
        }
    }

    static class FeedRecommend implements FeedCustom {
        private View rightBtn;

        FeedRecommend(View view) {
            rightBtn = view.findViewById(R.id.ll_item_feed_recommend_add);
        }

        @Override
        public void apply() {
            customizeKey630(rightBtn);
        }
    }

    /**
     * Used for feed_contact_root: the exchange icon gets the "m186" image and the add button gets
     * the "63_0" button style.
     */
    static class FeedContact implements FeedCustom {
        private View exchangeIv;
        private View rightBtn;

        FeedContact(View view) {
            exchangeIv = view.findViewById(R.id.iv_item_view_feed_contact_exchange);
            rightBtn = view.findViewById(R.id.tv_item_view_feed_contact_add);
        }

        @Override
        public void apply() {
            customizeKeyM186(exchangeIv);
            customizeKey630(rightBtn);
        }
    }

    static class FeedRound implements FeedCustom {
        private View rightBtn;

        FeedRound(View view) {
            rightBtn = view.findViewById(R.id.tv_item_feed_round_add);
        }

        @Override
        public void apply() {
            customizeKey630(rightBtn);
        }
    }

    /**
     * Applies the same pair of helpers as FeedBasic: the exchange icon gets "m186" and the checked
     * marker gets the state_first image from "m158" and "m124".
     */
    static class FeedContactForum implements FeedCustom {
        private View exchangeIv;
        private View checkedIv;

        FeedContactForum(View view) {
            exchangeIv = view.findViewById(R.id.iv_item_feed_contact_forum_exchange);
            checkedIv = view.findViewById(R.id.iv_item_feed_contact_forum_checked);
        }

        @Override
        public void apply() {
            customizeKeyM186(exchangeIv);
            customizeKeyM158And124(checkedIv);
        }
    }

    /**
     * Both buttons, the exchange and the no-exchange variant, get the identical "63_0" style.
     */
    static class FeedNewFriend implements FeedCustom {
        private View rightBtn;
        private View rightBtn2;

        FeedNewFriend(View view) {

            rightBtn = view.findViewById(R.id.tv_item_feed_new_friend_no_exchange);
            rightBtn2 = view.findViewById(R.id.tv_item_feed_new_friend_exchange);

        }

        @Override
        public void apply() {
            customizeKey630(rightBtn);
            customizeKey630(rightBtn2);
        }
    }

    /**
     * Unlike FeedNewFriend, this class uses the "25_2" button style plus the "m193"/"m194"
     * exchange-state image.
     */
    static class FeedNewFriendNew implements FeedCustom {
        private View rightBtn;
        private View exchangeState;

        FeedNewFriendNew(View view) {
            rightBtn = view.findViewById(R.id.tv_item_feed_new_friend_new_add);
            exchangeState = view.findViewById(R.id.iv_item_feed_new_friend_new_exchange);
        }

        @Override
        public void apply() {
            customizeKey252(rightBtn);
            customizeKeyM193AndM194(exchangeState);
        }
    }

    /**
     * Used for the rl_item_feed_address_book_parent root; only its exchange button is restyled,
     * with the "63_0" keys.
     */
    static class FeedAddressBook implements FeedCustom {
        private View rightBtn;

        FeedAddressBook(View view) {
            rightBtn = view.findViewById(R.id.tv_item_feed_address_book_exchange);
        }

        @Override
        public void apply() {
            customizeKey630(rightBtn);
        }
    }

    static class FeedMayKnow implements FeedCustom {
        private View rightBtn;

        FeedMayKnow(View view) {
            rightBtn = view.findViewById(R.id.tv_item_feed_may_know_add);
        }

        @Override
        public void apply() {
            customizeKey630(rightBtn);
        }
    }

    /**
     * Used for feed_basic_root; its two children go through the same helpers as in
     * FeedContactForum.
     */
    static class FeedBasic implements FeedCustom {
        private View exchangeIv;
        private View checkedIv;

        FeedBasic(View view) {
            exchangeIv = view.findViewById(R.id.iv_item_feed_basic_exchange);
            checkedIv = view.findViewById(R.id.iv_item_feed_basic_checked);
        }

        @Override
        public void apply() {
            customizeKeyM186(exchangeIv);
            customizeKeyM158And124(checkedIv);
        }
    }
}
