/*
 * Maps feed item types, each known by a numeric code and a type name, to the view holder class
 * that displays them. classForName picks the holder from a name, and nameForCode picks the name
 * from a code. Both use a linear scan of values() in declaration order. Unmatched input never
 * yields null: a name falls back to FollowedQuestionHolder and a code to an empty string.
 */
package com.alsario.alsario.notice;

import com.alsario.alsario.adapter.holder.BaseHolder;
import com.alsario.alsario.adapter.holder.AnsweredQuestionHolder;
import com.alsario.alsario.adapter.holder.DynamicCollectionHolder;
import com.alsario.alsario.adapter.holder.FollowedBrandHolder;
import com.alsario.alsario.adapter.holder.FollowedCommodityHolder;
import com.alsario.alsario.adapter.holder.FollowedQuestionHolder;
import com.alsario.alsario.adapter.holder.HotQuestionHolder;
import com.alsario.alsario.adapter.holder.PraiseAnsweredQuestionHolder;
import com.alsario.alsario.adapter.holder.PraiseReviewedBrandHolder;
import com.alsario.alsario.adapter.holder.PraiseReviewedCommodityHolder;
import com.alsario.alsario.adapter.holder.PublishedBrandHolder;
import com.alsario.alsario.adapter.holder.PublishedCommodityHolder;
import com.alsario.alsario.adapter.holder.PublishedQuestionHolder;
import com.alsario.alsario.adapter.holder.ReviewedBrandHolder;
import com.alsario.alsario.adapter.holder.PersonalFeedHolder;
import com.alsario.alsario.adapter.holder.RecommendUserHolder;

public enum MessageType {
    FOLLOWED_QUESTION(0, "FollowedQuestion", FollowedQuestionHolder.class),
    FOLLOWED_BRAND(1, "FollowedBrand", FollowedBrandHolder.class),
    FOLLOWED_COMMODITY(2, "FollowedCommodity", FollowedCommodityHolder.class),
    PUBLISHED_QUESTION(11, "PublishedQuestion", PublishedQuestionHolder.class),
    PUBLISHED_BRAND(12, "Brand", PublishedBrandHolder.class),
    PUBLISHED_COMMODITY(13, "Commodity", PublishedCommodityHolder.class),
    ANSWERED_QUESTION(21, "AnsweredQuestion", AnsweredQuestionHolder.class),
    REVIEWED_BRAND(22, "ReviewedBrand", ReviewedBrandHolder.class),
    REVIEWED_COMMODITY(23, "ReviewedCommodity", PersonalFeedHolder.class),
    AGREED_ANSWER(31, "AgreedAnswer", PraiseAnsweredQuestionHolder.class),
    AGREED_BRAND_REVIEW(32, "AgreedBrandReview", PraiseReviewedBrandHolder.class),
    AGREED_COMMODITY_REVIEW(33, "AgreedCommodityReview", PraiseReviewedCommodityHolder.class),
    RECOMMEND_MIXED_USER(41, "recommed_mixed_user", RecommendUserHolder.class),
    COLLECTION(51, "Collection", DynamicCollectionHolder.class),
    HOT_QUESTION(52, "HotQuestion", HotQuestionHolder.class),
    /**
     * This constant shares its name with FOLLOWED_QUESTION, which is declared earlier, so a name
     * lookup never reaches it.
     */
    UNKNOWN(-1, "FollowedQuestion", FollowedQuestionHolder.class);

    private int code;
    /**
     * This is the type name the lookups compare. It is a separate field from the constant name
     * returned by Enum.name().
     */
    private String name;
    private Class<? extends BaseHolder> viewClass;

    private MessageType(int code, String name, Class<? extends BaseHolder> viewClass) {
        this.code = code;
        this.name = name;
        this.viewClass = viewClass;
    }

    /**
     * classForName("Brand") returns PublishedBrandHolder. A null or unknown name fails every
     * equals check and returns FollowedQuestionHolder.
     */
    public static Class<? extends BaseHolder> classForName(String typeName) {
        MessageType[] types = values();
        int count = types.length;
        int index = 0;

        while(true) {
            if(index >= count) {
                return FollowedQuestionHolder.class;
            }

            MessageType type = types[index];
            if(type.name.equals(typeName)) {
                return type.viewClass;
            }

            ++index;
        }
    }

    public static String nameForCode(int code) {
        // Negative codes skip the scan, so nameForCode(-1) returns an empty string even though
        // UNKNOWN carries -1. By contrast, nameForCode(23) returns "ReviewedCommodity".
        if(code >= 0) {
            MessageType[] types = values();
            int count = types.length;

            for(int i = 0; i < count; ++i) {
                MessageType type = types[i];
                if(type.code == code) {
                    return type.name;
                }
            }
        }

        return "";
    }
}
