/*
 * Describes each notification code by a title string resource, an icon resource and a group
 * number. The three lookups each scan values() for the code and return the matching field. A
 * negative or unmatched code gives -1, so callers must check for -1 before using the result as a
 * resource id.
 */
package com.alsario.alsario.notice;

import com.alsario.alsario.R;

public enum NotificationType {

    /**
     * Every field here holds -1. Because the lookups skip negative codes, this constant is never
     * matched.
     */
    UNKNOWN(-1, -1, -1, -1),
    AGREE_YOUR_ANSWER(0, R.string.agree_your_answer_str, R.mipmap.noti_vote, 0),
    ALL_AGREE_YOUR_ANSWER(1, R.string.all_agree_your_answer_str, R.mipmap.noti_vote, 0),
    COLLECT_YOUR_ANSWER(2, R.string.collect_your_answer_str, R.mipmap.noti_fav, 0),
    ALL_COLLECT_YOUR_ANSWER(3, R.string.all_collect_your_answer_str, R.mipmap.noti_fav, 0),
    FOCUS_YOU(4, R.string.focus_you_str, R.mipmap.noti_follow, 2),
    FOCUS_YOUR_QUESTION(5, R.string.focus_your_question_str, R.mipmap.noti_follow, 1),
    ALL_FOCUS_YOU(6, R.string.all_focus_you_str, R.mipmap.noti_follow, 2),
    ALL_FOCUS_YOUR_QUESTION(7, R.string.all_focus_your_question_str, R.mipmap.noti_follow, 1),
    ANSWER_TO_HOME(8, R.string.answer_to_home_str, R.mipmap.noti_rewards, 0),
    AT_YOU_ON_QUESTION(9, R.string.at_you_on_question_str, R.mipmap.noti_mention, 1),
    AT_YOU_ON_ANSWER(10, R.string.at_you_on_answer_str, R.mipmap.noti_mention, 0),
    MORE_AT_YOU_ON_ANSWER(11, R.string.more_at_you_on_answer_str, R.mipmap.noti_mention, 1),
    NEW_ANSWER(12, R.string.new_answer_str, R.mipmap.noti_articles, 0),
    NEW_ANSWER_IN_YOUR_QUESTION(13, R.string.new_answer_in_your_question_str, R.mipmap.noti_articles, 0),
    NEW_ANSWERS(14, R.string.new_answers_str, R.mipmap.noti_articles, 1),
    NEW_ANSWERS_IN_YOUR_QUESTION(15, R.string.new_answers_in_your_question_str, R.mipmap.noti_articles, 1),
    COMMENT_YOUR_ANSWER(16, R.string.comment_your_answer_str, R.mipmap.noti_comment, 3),
    ALL_COMMENTS_YOUR_ANSWER(17, R.string.all_comments_your_answer_str, R.mipmap.noti_comment, 3),
    REPLAY_YOUR_ANSWER_COMMENT(18, R.string.replay_your_answer_comment_str, R.mipmap.noti_comment, 3),
    ALL_REPLAY_YOUR_ANSWER_COMMENT(19, R.string.all_replay_your_answer_comment_str, R.mipmap.noti_comment, 3),
    INVITE_YOU_ANSWER(20, R.string.invite_you_answer_str, R.mipmap.noti_invites, 1),
    ALL_INVITE_YOU_ANSWER(21, R.string.all_invite_you_answer_str, R.mipmap.noti_invites, 1);

    private int code;
    private int titleRes;
    private int iconRes;
    /**
     * Several codes share each group value from 0 to 3. For example, codes 4 and 6 give 2, and
     * codes 16 to 19 give 3.
     */
    private int group;

    private NotificationType(int code, int titleRes, int iconRes, int group) {
        this.code = code;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.group = group;
    }

    /**
     * iconForCode(2) returns R.mipmap.noti_fav, while iconForCode(22) finds no match and returns
     * -1.
     */
    public static int iconForCode(int code) {
        if(code >= 0) {
            NotificationType[] types = values();
            int count = types.length;

            for(int i = 0; i < count; ++i) {
                NotificationType type = types[i];
                if(type.code == code) {
                    return type.iconRes;
                }
            }
        }

        return -1;
    }

    public static int titleForCode(int code) {
        if(code >= 0) {
            NotificationType[] types = values();
            int count = types.length;

            for(int i = 0; i < count; ++i) {
                NotificationType type = types[i];
                if(type.code == code) {
                    return type.titleRes;
                }
            }
        }

        return -1;
    }

    /**
     * groupForCode(5) returns 1, and groupForCode(-1) returns -1 without scanning.
     */
    public static int groupForCode(int code) {
        if(code >= 0) {
            NotificationType[] types = values();
            int count = types.length;

            for(int i = 0; i < count; ++i) {
                NotificationType type = types[i];
                if(type.code == code) {
                    return type.group;
                }
            }
        }

        return -1;
    }
}
