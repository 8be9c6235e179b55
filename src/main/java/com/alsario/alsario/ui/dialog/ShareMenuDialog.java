/*
 * Offers a menu dialog that shares an Entry to Sina Weibo, WeChat friends, WeChat moments or QZone
 * through ShareUtil, with optional edit and report rows. onCreate binds the views in findView and
 * then wires them in initView, so the view fields stay null until the dialog is created. Listeners
 * given to addEditListener or addReportListener before that are only stored, and initView uses
 * them to show or hide the rows. Each share tap first checks UserSession: without a login it opens
 * LoginActivity, otherwise it shares and dismisses. mDisable swaps in the greyed icons and
 * disables all four share buttons.
 */
package com.alsario.alsario.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.alsario.alsario.R;
import com.alsario.alsario.activity.LoginActivity;
import com.alsario.alsario.callback.UserSession;
import com.alsario.alsario.model.Entry;
import com.alsario.alsario.thirdparty.umeng.ShareUtil;

public class ShareMenuDialog extends BaseMenuDialog {

    /**
     * 编辑选项的监听
     */
    private View.OnClickListener mEditListener;
    /**
     * 举报选项的监听
     */
    private View.OnClickListener mReportListener;
    private TextView mTvSinaWeibo;
    private TextView mTvWeixinFriend;
    private TextView mTvWeixinShare;
    private TextView mQZone;
    private TextView mTvEdit;
    private TextView mTvReport;

    private LinearLayout mLLEdit;
    private LinearLayout mLLReport;
    private View mEditLine;
    private View mReportLine;
    /**
     * Passed unchanged to ShareUtil.share for every target; both constructors overwrite the -1
     * default.
     */
    int mLimitSize = -1;
    /**
     * 分享的数据的信息
     */
    Entry mInfo;

    /**
     * 是否禁用分享按钮
     */
    private boolean mDisable;

    /**
     * Leaves mDisable false, so initView shows the normal icons and enables the four share
     * buttons.
     */
    public ShareMenuDialog(Context context, Entry info,int limitSize) {
        super(context, R.layout.sharedialoglayout);
        mInfo = info;
        this.mLimitSize = limitSize;

    }

    public ShareMenuDialog(Context context, Entry info,int limitSize,boolean isDisable) {
        super(context, R.layout.sharedialoglayout);
        mInfo = info;
        this.mLimitSize = limitSize;
        this.mDisable = isDisable;

    }

    /**
     * Only looks views up; no listeners or visibility are set here, which is left to initView.
     */
    private void findView() {
        mTvSinaWeibo = (TextView) mDialogLayout.findViewById(R.id.tv_sina_weibo);
        mTvWeixinFriend = (TextView) mDialogLayout.findViewById(R.id.tv_weixin_friend);
        mTvWeixinShare = (TextView) mDialogLayout.findViewById(R.id.tv_weixin_share);
        mQZone = (TextView) mDialogLayout.findViewById(R.id.tv_qq_zone);

        mTvEdit = (TextView) mDialogLayout.findViewById(R.id.tv_edit);
        mTvReport = (TextView) mDialogLayout.findViewById(R.id.tv_report);
        mEditLine = mDialogLayout.findViewById(R.id.edit_line);
        mReportLine = mDialogLayout.findViewById(R.id.report_line);
        mLLEdit = (LinearLayout) mDialogLayout.findViewById(R.id.ll_edit);
        mLLReport = (LinearLayout) mDialogLayout.findViewById(R.id.ll_report);

    }

    /**
     * 设置View
     */
    private void initView() {

        // With a null entry, no share listeners are attached and the icons and enabled state stay
        // as the layout defines them.
        if (mInfo != null) {

            mTvSinaWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a session the tap only opens login and the dialog stays open, so the
                    // user can tap again after returning.
                    if (!UserSession.isLoggedIn()) {
                        LoginActivity.launch(context);
                    } else {
                        // The dialog is dismissed only after the share call returns, and only on
                        // the logged-in path.
                        ShareUtil.getInstance().share(context, mInfo, SHARE_MEDIA.SINA,mLimitSize);
                        ShareMenuDialog.this.dismiss();
                    }
                }
            });

            mTvWeixinFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.isLoggedIn()) {
                        LoginActivity.launch(context);
                    } else {
                        ShareUtil.getInstance().share(context, mInfo, SHARE_MEDIA.WEIXIN,mLimitSize);
                        ShareMenuDialog.this.dismiss();
                    }
                }
            });

            mTvWeixinShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!UserSession.isLoggedIn()) {
                        LoginActivity.launch(context);
                    } else {
                        ShareUtil.getInstance().share(context, mInfo, SHARE_MEDIA.WEIXIN_CIRCLE,mLimitSize);
                        ShareMenuDialog.this.dismiss();
                    }

                }
            });

            mQZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserSession.isLoggedIn()) {
                        LoginActivity.launch(context);
                    } else {
                        ShareUtil.getInstance().share(context, mInfo, SHARE_MEDIA.QZONE,mLimitSize);
                        ShareMenuDialog.this.dismiss();
                    }
                }
            });


            // A disabled view does not deliver clicks, so setEnabled(false) is what blocks sharing
            // while the listeners above stay attached.
            if (mDisable) {
                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.share_weibo_disable);
                // 这一步必须要做,否则不会显示.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                //设置drawableTop显示
                mTvSinaWeibo.setCompoundDrawables(null, drawable1, null, null);
                mTvSinaWeibo.setEnabled(false);

                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.share_wechat_disable);
                // 这一步必须要做,否则不会显示.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                //设置drawableTop显示
                mTvWeixinFriend.setCompoundDrawables(null, drawable2, null, null);
                mTvWeixinFriend.setEnabled(false);

                Drawable drawable3 = context.getResources().getDrawable(R.mipmap.share_qzone_disable);
                // 这一步必须要做,否则不会显示.
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                //设置drawableTop显示
                mQZone.setCompoundDrawables(null, drawable3, null, null);
                mQZone.setEnabled(false);

                Drawable drawable4 = context.getResources().getDrawable(R.mipmap.share_moments_disable);
                // 这一步必须要做,否则不会显示.
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                //设置drawableTop显示
                mTvWeixinShare.setCompoundDrawables(null, drawable4, null, null);
                mTvWeixinShare.setEnabled(false);
            } else {
                // The normal icons are also set in code, so both branches leave each button with
                // an explicit icon and enabled state.
                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.share_weibo);
                // 这一步必须要做,否则不会显示.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                //设置drawableTop显示
                mTvSinaWeibo.setCompoundDrawables(null, drawable1, null, null);
                mTvSinaWeibo.setEnabled(true);

                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.share_wechat);
                // 这一步必须要做,否则不会显示.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                //设置drawableTop显示
                mTvWeixinFriend.setCompoundDrawables(null, drawable2, null, null);
                mTvWeixinFriend.setEnabled(true);

                Drawable drawable3 = context.getResources().getDrawable(R.mipmap.share_qzone);
                // 这一步必须要做,否则不会显示.
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                //设置drawableTop显示
                mQZone.setCompoundDrawables(null, drawable3, null, null);
                mQZone.setEnabled(true);

                Drawable drawable4 = context.getResources().getDrawable(R.mipmap.share_moments);
                // 这一步必须要做,否则不会显示.
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                //设置drawableTop显示
                mTvWeixinShare.setCompoundDrawables(null, drawable4, null, null);
                mTvWeixinShare.setEnabled(true);
            }

        }

        // The edit row is shown only if a listener was stored before onCreate. Otherwise the row
        // and its divider are both set to GONE, so they take no space.
        if (mEditListener != null) {//添加编辑监听
            if (mLLEdit != null) {//显示编辑选项
                mLLEdit.setOnClickListener(mEditListener);
                mLLEdit.setVisibility(View.VISIBLE);
            }
        } else {//无监听
            if (mLLEdit != null) {//隐藏编辑选项
                mLLEdit.setVisibility(View.GONE);
                mEditLine.setVisibility(View.GONE);
            }
        }

        /**
         * 举报
         */
        if (mReportListener != null) {
            if (mLLReport != null) {
                mLLReport.setOnClickListener(mReportListener);
                mLLReport.setVisibility(View.VISIBLE);
            }
        } else {
            // Same rule as the edit row: with no report listener the row and its report_line
            // divider are removed with GONE.
            if (mLLReport != null) {
                mLLReport.setVisibility(View.GONE);
                mReportLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加编辑选项监听
     */
    public void addEditListener(View.OnClickListener listener) {
        // Before onCreate mLLEdit is still null, so only the field is stored and initView later
        // attaches it or hides the row. After onCreate the listener goes straight onto mLLEdit.
        mEditListener = listener;
        if (mEditListener != null) {
            if (mLLEdit != null) {
                mLLEdit.setOnClickListener(mEditListener);
            }
        } else {
            if (mLLEdit != null) {
                mLLEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors addEditListener for the report row: stored before onCreate, attached directly after
     * it, and a null listener hides the row.
     */
    public void addReportListener(View.OnClickListener listener) {
        mReportListener = listener;
        if (mReportListener != null) {
            if (mLLReport != null) {
                mLLReport.setOnClickListener(mReportListener);
            }
        } else {
            if (mLLReport != null) {
                mLLReport.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must run before initView, which calls methods on the share TextViews without
        // null checks.
        findView();
        initView();
    }

}
