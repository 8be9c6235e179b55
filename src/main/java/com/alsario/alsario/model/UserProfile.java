/*
 * Holds a user's profile, mostly as strings, and fillFromJson copies it from a fastjson object key
 * by key. Each read overwrites its field, and a missing key leaves null, except that the two
 * invited counts default to "0". Entries of the "tag" array are appended to tags as
 * key/value/extra records. Any exception while reading is printed and swallowed, so fields read
 * before it keep their new values and later ones keep their old ones.
 */
package com.alsario.alsario.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserProfile implements Serializable {

    private static final long serialVersionUID = 204568570461136L;

    public String uid;
    public String gender;
    public String nickname;
    /**
     * Filled from the JSON key "headline"; fillFromJson never sets the headline field below.
     */
    public String headlineText;
    /**
     * The uploaded avatar path during registration (sent as avatar by RegisterRequest).
     */
    public String headline;
    public String city;
    public String avatar;
    public String urlToken;
    public String relationType;
    public String answerCount;
    private String articleCount;
    private String columnCount;
    public String questionCount;
    public String birthday;
    public String receivedFavoriteCount;
    public String invitedAnswerCount;
    public String receivedVoteCount;
    public String favoriteCount;
    private String invitedReviewCount;
    public String email;
    public String realEmail;
    public String mobile;
    public String realMobile;
    public String fansCount;
    public String favoredCount;
    public String followedTopicCount;
    public String followedUserCount;
    public String constellation;
    public String nation;
    private String reviewCount;
    private String createdAt;
    public boolean verified;
    public String verifiedName;
    private String lastFeedTime;
    public String lastFeedDesc;
    /**
     * fillFromJson never sets this, so it does not follow tags.size().
     */
    public int tagCount;
    /**
     * Stays null until a "tag" array is seen; each call appends, so filling twice from the same
     * JSON doubles the entries.
     */
    public List<Metadata> tags;

    public final void fillFromJson(JSONObject jso){
        try{
            // Null input returns at once and leaves every field as it was.
            if(jso == null){
                return;
            }
            this.nickname = jso.getString("nickname");
            this.headlineText = jso.getString("headline");
            this.relationType = jso.getString("relationType");
            this.city = jso.getString("city");

            this.avatar = jso.getString("avatar");
            this.uid = jso.getString("uid");
            this.realEmail = jso.getString("realEmail");
            this.mobile = jso.getString("mobile");
            this.realMobile = jso.getString("realMobile");
            this.nation = jso.getString("nation");
            this.email = jso.getString("email");
            this.gender = jso.getString("gender");
            this.urlToken = jso.getString("urlToken");
            this.fansCount = jso.getString("fansCount");
            this.followedUserCount = jso.getString("followedUserCount");
            this.invitedAnswerCount = jso.getString("invitedAnswerCount");
            // Unlike the other counts, which stay null when absent, these two fall back to "0".
            if(this.invitedAnswerCount == null){
                this.invitedAnswerCount = "0";
            }
            this.invitedReviewCount = jso.getString("invitedReviewCount");
            if(this.invitedReviewCount == null){
                this.invitedReviewCount = "0";
            }
            this.receivedVoteCount = jso.getString("receivedVoteCount");
            this.favoriteCount = jso.getString("favoriteCount");
            this.reviewCount = jso.getString("reviewCount");
            this.answerCount = jso.getString("answerCount");
            this.questionCount = jso.getString("questionCount");
            this.columnCount = jso.getString("columnCount");
            this.articleCount = jso.getString("articleCount");
            this.createdAt = jso.getString("createdAt");
            this.receivedFavoriteCount = jso.getString("receivedFavoriteCount");
            this.followedTopicCount = jso.getString("followedTopicCount");
            this.birthday = jso.getString("birthday");
            this.constellation = jso.getString("constellation");
            this.lastFeedTime = jso.getString("lastFeedTime");
            this.lastFeedDesc = jso.getString("lastFeedDesc");
            // getBooleanValue gives false when the key is absent.
            this.verified = jso.getBooleanValue("verified");
            this.verifiedName = jso.getString("verifiedName");

            // The array key is "tag", singular.
            JSONArray tags = jso.getJSONArray("tag");
            if(tags != null){
                if(this.tags == null){
                    this.tags = new ArrayList<Metadata>();
                }
                for(int i=0;i<tags.size();i++){
                    // The cast throws if an element is not a JSON object, so tags keeps only the
                    // entries before it.
                    JSONObject jsonTag = (JSONObject)tags.get(i);
                    Metadata k = new Metadata();
                    // The tag's id becomes key, its name becomes value, and its createdAt becomes
                    // extra.
                    k.extra = jsonTag.getString("createdAt");
                    k.key = jsonTag.getString("id");
                    k.value = jsonTag.getString("name");
                    this.tags.add(k);
                }
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
