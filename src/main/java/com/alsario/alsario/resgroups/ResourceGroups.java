/*
 * String resource ids grouped into label sets, one array per screen type; an id can belong to
 * several groups, as answer does in both dynamicTypes and collectTypes.
 */
package com.alsario.alsario.resgroups;

import com.alsario.alsario.R;

//The resource groups
public interface ResourceGroups {
    int[] notificationTypes = {R.string.notification, R.string.praise_str, R.string.private_letter};

    int[] updateTypes = {R.string.my_update};

    int[] questionTypes = {R.string.question, R.string.user};

    int[] feedTypes = {R.string.feed, R.string.selection};

    /**
     * Four labels, listed in the order the array defines.
     */
    int[] dynamicTypes = {R.string.dynamic, R.string.ask_question, R.string.answer, R.string.topic};

    int[] inviteTypes = {R.string.question_invite_str};

    int[] collectTypes = {R.string.answer, R.string.question, R.string.feature_str};

    int[] featureTypes = {R.string.dynamic, R.string.user};

}
