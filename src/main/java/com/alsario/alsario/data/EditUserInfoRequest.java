/*
 * Builds the POST form for a user profile edit from a UserProfile and a list of tags, and runs it
 * through RequestSigner.sign. Volley calls getParams when it needs the request body. The profile
 * is read at that moment, so info must be non-null, and any change made to it before then is what
 * gets sent. Optional fields are left out when empty. Headline, city and tag are always present,
 * as empty strings when there is nothing to send.
 */
package com.alsario.alsario.data;

import android.text.TextUtils;
import android.util.Log;

import com.alsario.alsario.model.UserProfile;
import com.alsario.alsario.util.RequestSigner;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public final class EditUserInfoRequest extends com.android.volley.toolbox.StringRequest {

    final UserProfile info;
    final ArrayList tags;
    final UserDataManager manager;

    public EditUserInfoRequest(final UserDataManager manager, final String url,
            final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener,
            final UserProfile info, final ArrayList tags) {
        super(Method.POST, url, listener, errorListener);
        this.manager = manager;
        this.info = info;
        this.tags = tags;
    }

    @Override
    protected final Map<String, String> getParams() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        // An empty or null uid, nickname, avatar, gender, urlToken or birthday is left out of the
        // map rather than sent as an empty value.
        if (!TextUtils.isEmpty(this.info.uid)) {
            treeMap.put("uid", this.info.uid);
        }
        if (!TextUtils.isEmpty(this.info.nickname)) {
            treeMap.put("nickname", this.info.nickname);
        }
        if (!TextUtils.isEmpty(this.info.avatar)) {
            treeMap.put("avatar", this.info.avatar);
        }
        if (!TextUtils.isEmpty(this.info.gender)) {
            treeMap.put("gender", this.info.gender);
        }
        if (!TextUtils.isEmpty(this.info.urlToken)) {
            treeMap.put("urlToken", this.info.urlToken);
        }
        // Unlike the fields around it, headline and city are always put, falling back to an empty
        // string, so the key reaches the server even when the profile value is empty.
        if (TextUtils.isEmpty(this.info.headlineText)) {
            treeMap.put("headline", "");
        } else {
            treeMap.put("headline", this.info.headlineText);
        }
        if (TextUtils.isEmpty(this.info.city)) {
            treeMap.put("city", "");
        } else {
            treeMap.put("city", this.info.city);
        }
        if (!TextUtils.isEmpty(this.info.birthday)) {
            treeMap.put("birthday", this.info.birthday);
        }
        // Tags are joined with commas and empty entries are skipped, so ["a", "", "c"] gives
        // "a,c". A null or empty list sends tag as an empty string.
        if (tags != null && this.tags.size() > 0) {
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < this.tags.size(); ++i) {
                if (!TextUtils.isEmpty((CharSequence) this.tags.get(i))) {
                    if (i == this.tags.size() - 1) {
                        sb.append((String) this.tags.get(i));
                    } else {
                        sb.append((String) this.tags.get(i) + ",");
                    }
                }
            }
            treeMap.put("tag", sb.toString());
        } else {
            treeMap.put("tag", "");
        }
        // The map is logged before RequestSigner.sign runs.
        Log.e("editUserInfo == ", treeMap.toString());
        RequestSigner.sign(treeMap);
        return treeMap;
    }

}
