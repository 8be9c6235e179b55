package com.alsario.alsario.model.entity;

import com.alsario.alsario.model.Answer;

import java.util.ArrayList;

/**
 * A recommended user as shown in the geek list (explore/getRecommendUser): profile basics, the
 * viewer's relation ("Follow", "UnFollow" or "Friend"), counts and up to three answers.
 */
public class User {
    public String userId;
    public String name;
    public String headline;
    public String avatar;
    public boolean verified;
    /**
     * The counts are strings as received; parse them before comparing or adding.
     */
    public String answerCount;
    public String followCount;
    public String relationType;
    // null when the reply has no answerList
    public ArrayList<Answer> answers;
}
