package com.alsario.alsario.model.bean.recommend;

import com.alsario.alsario.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended-users banner: background image, user count and the users shown.
 */
public class RecommendUserItem {
    public String background;
    public String userCount;
    /**
     * Starts as an empty list, so callers can iterate it without a null check unless it is
     * reassigned.
     */
    public List<UserProfile> userList = new ArrayList<UserProfile>();
}
