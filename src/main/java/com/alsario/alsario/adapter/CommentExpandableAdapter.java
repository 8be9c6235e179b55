/*
 * Binds a two-level comment list to an ExpandableListView: each group is a CommentItem, and its
 * children are the CommentInfo replies in that item's sonList. getGroupView and getChildView
 * inflate or recycle a row, cache its views in a holder stored as the view's tag, then fill text,
 * vote count, avatar and divider lines from the model. Each bind attaches new listener objects
 * that hold this adapter and the row's positions. Those listeners read the four callback fields
 * and the context at click time, so those fields are the state they share. The callbacks receive
 * positions only.
 */
package com.alsario.alsario.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alsario.alsario.R;
import com.alsario.alsario.model.CommentInfo;
import com.alsario.alsario.model.CommentItem;
import com.alsario.alsario.util.CommentTextFormatter;
import com.alsario.alsario.device.ScreenUtil;
import com.alsario.alsario.view.ImageOptionsFactory;

import java.util.List;

public final class CommentExpandableAdapter extends BaseExpandableListAdapter{
	/**
	 * Backing list of CommentItem groups, typed as a wildcard so every reader casts. It may be
	 * null, which the count and lookup methods treat as an empty list.
	 */
	protected List<?> groups = null;
	protected final Context context;
	protected final LayoutInflater inflater;

	/**
	 * Host callbacks, each optional: every listener class checks for null before calling one. The
	 * two click callbacks fire only for rows whose author is not the signed-in user.
	 */
	protected OnGroupClickListener groupClickListener;
	protected OnChildClickListener childClickListener;
	protected OnGroupLongClickListener groupLongClickListener;
	protected OnChildLongClickListener childLongClickListener;
	
	/**
	 * Keeps the caller's list rather than a copy, so later changes to it show once the host calls
	 * notifyDataSetChanged.
	 */
	public CommentExpandableAdapter(Context context, List<CommentItem> groups,
			OnGroupClickListener groupClickListener,
			OnChildClickListener childClickListener,
			OnGroupLongClickListener groupLongClickListener,
			OnChildLongClickListener childLongClickListener) {
		this.groups = groups;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groupClickListener = groupClickListener;
		this.childClickListener = childClickListener;
		this.groupLongClickListener = groupLongClickListener;
		this.childLongClickListener = childLongClickListener;
    }
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Guards the group index only. The child index goes straight to sonList.get, so it must be
		// in range, and replies must not be null.
		if (groups != null && groups.size() > 0 && groups.size() > groupPosition) {
			CommentItem feed = (CommentItem) groups.get(groupPosition);
			if (feed != null){
				return feed.sonList.get(childPosition);
			}
	    }
		return null;
	}

	/**
	 * The child id is the child position alone, so ids repeat across groups. getChildView compares
	 * this id with the child count to find the last reply in a group.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder viewHolder;
    	// A new row is inflated and its views are looked up once; a recycled row gets its holder
    	// back from the tag.
    	if(convertView==null){
    		// Inflating with a null parent means the root's layout params from the XML are not
    		// applied.
    		convertView=inflater.inflate(R.layout.list_item_reply, null);
    		viewHolder=new ChildViewHolder();
    		viewHolder.rootView = convertView.findViewById(R.id.root_view);
    		viewHolder.content=(TextView) convertView.findViewById(R.id.tv_message);
    		viewHolder.time=(TextView) convertView.findViewById(R.id.tv_time);
    		viewHolder.nickname=(TextView) convertView.findViewById(R.id.tv_person_name);
    		viewHolder.avatar=(ImageView) convertView.findViewById(R.id.iv_person);
    		viewHolder.lineShort = convertView.findViewById(R.id.line_short);
    		viewHolder.moreLayout = convertView.findViewById(R.id.ll_more);
    		viewHolder.lineLong = convertView.findViewById(R.id.line_long);
    		viewHolder.replyAllText = (TextView) convertView.findViewById(R.id.tv_all_replay);
    		
    		viewHolder.verifiedIcon=(ImageView) convertView.findViewById(R.id.iv_verified);
    		viewHolder.upVoteIcon=(ImageView) convertView.findViewById(R.id.iv_upVote);
    		viewHolder.upVoteNum=(TextView) convertView.findViewById(R.id.tv_upVote_num);
    		convertView.setTag(viewHolder);
    	}else{
    		viewHolder = (ChildViewHolder)convertView.getTag();
    	}
    	// Text, name and time are cleared when empty; on a recycled view, a vote count left empty
    	// keeps the previous row's count.
    	CommentInfo item;
        Object child = getChild(groupPosition,childPosition);
    	if (child != null){
    		item = (CommentInfo)child;
    		if(!TextUtils.isEmpty(item.content)){
    			// Content is parsed as HTML to plain text, any leftover literal p tags are
    			// stripped, and the result goes to CommentTextFormatter.setEmojiText to fill the
    			// content view.
    			CharSequence htmlSequence = Html.fromHtml(item.content);
                String contentString = htmlSequence.toString().replace("</p>", "").replace("<p>", "");
                CommentTextFormatter.setEmojiText(this.context, viewHolder.content, contentString);
    		}else{
    			viewHolder.content.setText("");
    		}
    		if(!TextUtils.isEmpty(item.upVoteCount)){
    			// upVoteCount is a string that must parse as an int. A count of 0 or less hides
    			// both the icon and the number; a positive count shows both.
    			if(Integer.parseInt(item.upVoteCount)>0){
    				viewHolder.upVoteIcon.setVisibility(View.VISIBLE);
    				viewHolder.upVoteNum.setVisibility(View.VISIBLE);
    				viewHolder.upVoteNum.setText(item.upVoteCount);
    			}else{
    				viewHolder.upVoteIcon.setVisibility(View.GONE);
    				viewHolder.upVoteNum.setVisibility(View.GONE);
    			}
               
    		}
    		if(!TextUtils.isEmpty(item.nickname)){
    			if(!TextUtils.isEmpty(item.refNickname)){
    				// When the reply names the person it answers, the name line is the styled span
    				// text from createAnswerNickname; otherwise it is the plain nickname.
    				viewHolder.nickname.setText(createAnswerNickname(item.nickname, item.refNickname));
    			}else{
    				viewHolder.nickname.setText(item.nickname);
    			}
    		}else{
    			viewHolder.nickname.setText("");
    		}
    		if(!TextUtils.isEmpty(item.time)){
    			viewHolder.time.setText(item.time);
    		}else{
    			viewHolder.time.setText("");
    		}
    		// With no avatar URL, cancelDisplayTask stops any load still pending for this recycled
    		// ImageView, so an earlier row's image cannot land after the placeholder is set.
    		// Removing the listener stops a tap from opening the earlier row's author.
    		if(!TextUtils.isEmpty(item.avatar)){
    			ImageLoader.getInstance().displayImage(item.avatar, viewHolder.avatar,ImageOptionsFactory.buildOptions(200, R.mipmap.bg_auth_logo),null);
    			viewHolder.avatar.setOnClickListener(new ChildAvatarClickListener(this, item));
    		}else{
    			ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatar);
    			viewHolder.avatar.setImageResource(R.mipmap.bg_auth_logo);
    			viewHolder.avatar.setOnClickListener(null);
    		}
    		// Only the last reply in a group can show the more-replies area. Example: with 2
    		// replies loaded and parentSonCount 5, child 1 matches 2 - 1 and shows the long line
    		// and the more area. With parentSonCount 2, or on child 0, only the short line shows.
    		if(this.getChildId(groupPosition, childPosition) == this.getChildrenCount(groupPosition) - 1){
    			if(item.parentSonCount>2){
    				viewHolder.lineShort.setVisibility(View.GONE);
    				viewHolder.lineLong.setVisibility(View.VISIBLE);
    				viewHolder.moreLayout.setVisibility(View.VISIBLE);
    			}else{
    				viewHolder.lineShort.setVisibility(View.VISIBLE);
    				viewHolder.lineLong.setVisibility(View.GONE);
    				viewHolder.moreLayout.setVisibility(View.GONE);
    			}
    		}else{
    			viewHolder.lineShort.setVisibility(View.VISIBLE);
    			viewHolder.lineLong.setVisibility(View.GONE);
    			viewHolder.moreLayout.setVisibility(View.GONE);
    		}
    		// The view-all handler is set on every reply row, but its container is visible only on
    		// the last reply of a group whose parentSonCount is over two.
    		viewHolder.replyAllText.setOnClickListener(new SonCommentClickListener(this, groupPosition));
    		// 点击事件
    		viewHolder.rootView.setOnClickListener(new ChildClickListener(this, item, groupPosition,childPosition));
    		//长按事件
    		viewHolder.rootView.setOnLongClickListener(new ChildLongClickListener(this, groupPosition,childPosition));
    	}
		return convertView;
	}
	
	/**
	 * Builds the text spokesman, separator word, contributor and gives each part a 13dp size span
	 * and a color span from resources. Example: Ann and Bo give "Ann 回复 Bo", with the spokesman
	 * spanning 0 to 3, the separator 4 to 6 and the contributor 7 to 9. Returns null when either
	 * name is empty.
	 */
	private SpannableStringBuilder createAnswerNickname( String spokesman, String contributor ) {
        SpannableStringBuilder ssb = null;
        if (!TextUtils.isEmpty( spokesman ) && !TextUtils.isEmpty( contributor )) {
            String nicknameText = new StringBuffer( spokesman ).append( " 回复 " ).append( contributor ).toString();
            if (!TextUtils.isEmpty( nicknameText )) {
                ssb = new SpannableStringBuilder( nicknameText );
                int index = nicknameText.indexOf( spokesman );
                ssb.setSpan( new AbsoluteSizeSpan( ScreenUtil.dpToPx( 13 ) ), index, index + spokesman.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                ssb.setSpan( new ForegroundColorSpan(
                        this.context.getResources().getColor( R.color.color_989898 ) ),
                        index, index + spokesman.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

                // reply + 2 covers just the two-character separator word, without the spaces
                // around it.
                int reply = nicknameText.indexOf("回复");
                ssb.setSpan( new AbsoluteSizeSpan( ScreenUtil.dpToPx( 13 ) ), reply, reply + 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                ssb.setSpan( new ForegroundColorSpan(
                        this.context.getResources().getColor( R.color.color_gray_bbbbbb ) ),
                        reply, reply + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

                int contributorStartIndex = nicknameText.indexOf(contributor);
                ssb.setSpan( new AbsoluteSizeSpan( ScreenUtil.dpToPx( 13 ) ),
                        contributorStartIndex, contributorStartIndex + contributor.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                ssb.setSpan( new ForegroundColorSpan(
                        this.context.getResources().getColor( R.color.color_989898 ) ),
                        contributorStartIndex, contributorStartIndex + contributor.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE );

            }

        }
        return ssb;
    }

	/**
	 * Returns 0 for a null or empty list, an index past the end, a null group or a null sonList,
	 * instead of throwing.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count=0;
		if(groups!=null&&groups.size()>0&&groups.size()>groupPosition){
			CommentItem feed = (CommentItem) groups.get(groupPosition);
			if(feed!= null&&feed.sonList!=null)
				count=feed.sonList.size();
		}
		return count;
	}

	/**
	 * Gives null for a null list or an index past the end; getGroupView and
	 * SonCommentClickListener receive that null as it is.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		CommentItem feed=null;
		if(groups!=null&&groups.size()>0&&groups.size()>groupPosition){
			feed = (CommentItem) groups.get(groupPosition);
		}
		return feed;
	}

	@Override
	public int getGroupCount() {
		int resultCount=0;
		if(groups!=null&&groups.size()>0){
			resultCount=groups.size();
		}
		return resultCount;
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	/**
	 * Follows the same recycle-then-bind steps as getChildView, and adds the verified icon, which
	 * only group rows set.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		final GroupViewHolder viewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_comment, null);
			viewHolder = new GroupViewHolder();
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_message);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_person_name);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_person);
			viewHolder.lineLong = convertView.findViewById(R.id.line_long);
			viewHolder.lineShort = convertView.findViewById(R.id.line_short);
			viewHolder.rootView = convertView.findViewById(R.id.root_view);
			
			viewHolder.verifiedIcon=(ImageView) convertView.findViewById(R.id.iv_verified);
			viewHolder.upVoteIcon=(ImageView) convertView.findViewById(R.id.iv_upVote);
			viewHolder.upVoteNum=(TextView) convertView.findViewById(R.id.tv_upVote_num);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		
		CommentItem feed;
		Object group = getGroup(groupPosition);
		if(group != null){
			feed = (CommentItem)group;
			if(!TextUtils.isEmpty(feed.content)){
				CharSequence htmlSequence = Html.fromHtml(feed.content);
	            String contentString = htmlSequence.toString().replace("</p>", "").replace("<p>", "");
	            CommentTextFormatter.setEmojiText(this.context, viewHolder.content, contentString);
			}else{
				viewHolder.content.setText("");
			}
			// As with replies, an empty count leaves a recycled row's vote views showing whatever
			// the previous group set.
			if(!TextUtils.isEmpty(feed.upVoteCount)){
				if(Integer.parseInt(feed.upVoteCount)>0){
					viewHolder.upVoteIcon.setVisibility(View.VISIBLE);
					viewHolder.upVoteNum.setVisibility(View.VISIBLE);
					viewHolder.upVoteNum.setText(feed.upVoteCount);
				}else{
					viewHolder.upVoteIcon.setVisibility(View.GONE);
					viewHolder.upVoteNum.setVisibility(View.GONE);
				}
			}
			if(!TextUtils.isEmpty(feed.nickname)){
				viewHolder.nickname.setText(feed.nickname);
			}else{
				viewHolder.nickname.setText("");
			}
			if(feed.verified){
				viewHolder.verifiedIcon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.verifiedIcon.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(feed.time)){
				viewHolder.time.setText(feed.time);
			}else{
				viewHolder.time.setText("");
			}
			if(!TextUtils.isEmpty(feed.avatar)){
				ImageLoader.getInstance().displayImage(feed.avatar,viewHolder.avatar ,ImageOptionsFactory.buildOptions(200, R.mipmap.bg_auth_logo),null);
				viewHolder.avatar.setOnClickListener(new GroupAvatarClickListener(this, feed));
			}else{
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatar);
				viewHolder.avatar.setImageResource(R.mipmap.bg_auth_logo);
				viewHolder.avatar.setOnClickListener(null);
			}
			// Groups with at least one reply show the short line, and groups without replies show
			// the long line. The row click and long-click listeners set after this step carry the
			// group position and the item.
			if(feed.sonList != null && feed.sonList.size() > 0){
				viewHolder.lineShort.setVisibility(View.VISIBLE);
				viewHolder.lineLong.setVisibility(View.GONE);
			}else{
				viewHolder.lineShort.setVisibility(View.GONE);
				viewHolder.lineLong.setVisibility(View.VISIBLE);
			}
			//点击事件
			viewHolder.rootView.setOnClickListener(new GroupClickListener(this, feed,groupPosition));
			//长按事件
			viewHolder.rootView.setOnLongClickListener(new GroupLongClickListener(this, groupPosition));
		}
		return convertView;
	}
	
	/**
	 * Holds a group row's views so rebinding skips findViewById; getGroupView fills it once per
	 * inflated row and stores it as the view's tag.
	 */
	static final class GroupViewHolder {
		 TextView content;
	     // 评论时间
	     TextView time;
	     // 昵称
	     TextView nickname;
	     // 认证标识
	     ImageView verifiedIcon;
	     // 头像
	     ImageView avatar;

	     //点赞标示
	     ImageView upVoteIcon;
	     TextView upVoteNum;
	     View rootView;
	     // 长线
	     View lineLong;
	     // 短线
	     View lineShort;
     }
	
	/**
	 * Holder for a reply row, with the same fields as a group row plus the more-replies area and
	 * its view-all text, which only the last reply shows.
	 */
	static final class ChildViewHolder {
		// 评论内容
        TextView content;
        // 评论时间
        TextView time;
        // 昵称
        TextView nickname;
        // 认证标识
        ImageView verifiedIcon;
        // 头像
        ImageView avatar;
        // 点赞标示
        ImageView upVoteIcon;
        TextView upVoteNum;
        View rootView;
        // 长线
        View lineLong;
        // 短线
        View lineShort;
        // 查看更多评论
        View moreLayout;
        TextView replyAllText;
    }

	/**
	 * Returns false because group and child ids are only positions, which shift when the list
	 * changes.
	 */
	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}
	
	/**
	 * The four callback types pass positions only, which map back to items through getGroup and
	 * getChild.
	 */
	public interface OnGroupClickListener{
		void onGroupClick (int position);
	}
	public interface OnChildClickListener{
		void onChildClick (int groupPosition,int childPosition);
	}
	public interface OnGroupLongClickListener{
		void onGroupLongClick (int position);
	}
	public interface OnChildLongClickListener{
		void onChildLongClick (int groupPosition,int childPosition);
	}
}
