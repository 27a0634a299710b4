package com.cyveren.abiteofchina2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveren.abiteofchina2yq.R;
import com.cyveren.appsupport.Util;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.CommentList;
import com.cyveren.recipe.widget.UserPhotoHelper;
import com.cyveren.user.UserAccount;

/**
 * Adapter over activity.comments. getItem returns null and getItemId returns 0, so callers must
 * read comments directly.
 */
class CommentAdapter extends BaseAdapter
{
    final CommentActivity activity;

    CommentAdapter(CommentActivity paramCommentActivity)
    {
        this.activity = paramCommentActivity;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty instead of throwing.
        if (this.activity.comments == null)
            return 0;
        return this.activity.comments.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
        return null;
    }

    @Override
    public long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        CommentActivity.CommentViewHolder commentViewHolder;
        Object viewObj = paramView;
        // Recycled rows reuse the CommentViewHolder kept in the tag. New rows inflate
        // v_recipe_comment_item and store a new holder.
        if (paramView != null)
            commentViewHolder = (CommentActivity.CommentViewHolder)paramView.getTag();
        else {
            commentViewHolder = this.activity.new CommentViewHolder();
            viewObj = View.inflate(this.activity.getApplicationContext(), R.layout.v_recipe_comment_item, null);
            commentViewHolder.avatarView = ((ImageView)((View)viewObj).findViewById(R.id.user_photo));
            commentViewHolder.badgeView = ((ImageView)((View)viewObj).findViewById(R.id.user_photo_img_mark));
            commentViewHolder.nameView = ((TextView)((View)viewObj).findViewById(R.id.name));
            commentViewHolder.contentView = ((TextView)((View)viewObj).findViewById(R.id.content));
            commentViewHolder.timeView = ((TextView)((View)viewObj).findViewById(R.id.time));
            ((View)viewObj).setTag(commentViewHolder);
        }
        final CommentList.Comment localComment = (CommentList.Comment)this.activity.comments.get(paramInt);
        // Listeners are rebuilt on every bind because a recycled row may have shown another
        // comment.
        commentViewHolder.avatarView.setOnClickListener(new CommentAuthorClickListener(this, localComment));
        if (!StringUtils.isEmpty(localComment.user_photo))
            this.activity.imageViewHolder.request(commentViewHolder.avatarView, R.drawable.default_user_photo, localComment.user_photo, 100, true);
        else
            commentViewHolder.avatarView.setImageResource(R.drawable.default_user_photo);
        UserPhotoHelper.setVerifiedMark(commentViewHolder.badgeView, localComment.author_verified);
        // An empty nick or the literal text "null" is replaced by "游客" on the comment object
        // itself, so the change stays in the list.
        if ((StringUtils.isEmpty(localComment.author_nick)) || (localComment.author_nick.equals("null")))
            localComment.author_nick = "游客";
        commentViewHolder.nameView.setText(localComment.author_nick);
        commentViewHolder.contentView.setText(Util.highlightAtSigns(localComment.content));
        commentViewHolder.timeView.setText(Util.formatRelativeDate(localComment.time));
        ((View)viewObj).setOnClickListener(new CommentReplyClickListener(this, localComment));
        // Only the logged-in author gets the delete entry. Array order matters:
        // CommentMenuClickListener maps index 0 to reply and 1 to delete.
        if(UserAccount.getInstance(this.activity.applicationContext).isLoggedIn()&&
                (UserAccount.getInstance(this.activity.applicationContext).userId.equals(localComment.author_id+ ""))) {
            String[] options = {"回复","删除"};
            ((View)viewObj).setOnLongClickListener(this.activity.new CommentLongClickListener(localComment,options));
        }else{
            String[] options = {"回复"};
            ((View)viewObj).setOnLongClickListener(this.activity.new CommentLongClickListener(localComment,options));
        }
        return (View)viewObj;
    }
}
