package com.alsario.alsario.model.bean;

import com.alsario.alsario.model.bean.recommend.RecommendUserItem;
import com.alsario.alsario.model.bean.user.FashionUserItem;
import com.alsario.alsario.model.entity.feature.FeatureInfo;

/**
 * One page of the discover banner (explore/getBanner): type 0 a feature, 1 recommended users,
 * 2 a fashion user; only the part of its type is set.
 */
public class DiscoverBanner {
    /**
     * -1 means the type was never set; check type before reading feature, recommendUser or
     * fashionUser.
     */
    public int type = -1;
    public FeatureInfo feature;
    public RecommendUserItem recommendUser;
    public FashionUserItem fashionUser;
}
