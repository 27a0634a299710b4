/*
 * Binds CommentActivity's comments list to list rows and reuses row views through a
 * CommentViewHolder stored as the view tag. Each bind sets new listeners: the avatar opens the
 * author, a row tap replies, and a long press opens a menu. The menu gets a second option only
 * when the logged-in user wrote the comment. The list belongs to the activity and is read on every
 * call, so code that changes it must then call notifyDataSetChanged.
 */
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

class CommentAdapter extends BaseAdapter
{
    final CommentActivity activity;

    CommentAdapter(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // A null list, as before the first load, counts as empty.
        if (this.activity.comments == null)
            return 0;
        return this.activity.comments.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Rows are built in getView straight from the activity's list, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CommentActivity.CommentViewHolder commentViewHolder;
        // A recycled row already carries its holder as its tag. Only new rows are inflated and
        // have their views looked up.
        if (convertView != null)
            commentViewHolder = (CommentActivity.CommentViewHolder)convertView.getTag();
        else {
            commentViewHolder = this.activity.new CommentViewHolder();
            convertView = View.inflate(this.activity.getApplicationContext(), R.layout.v_recipe_comment_item, null);
            commentViewHolder.avatarView = ((ImageView)convertView.findViewById(R.id.user_photo));
            commentViewHolder.badgeView = ((ImageView)convertView.findViewById(R.id.user_photo_img_mark));
            commentViewHolder.nameView = ((TextView)convertView.findViewById(R.id.name));
            commentViewHolder.contentView = ((TextView)convertView.findViewById(R.id.content));
            commentViewHolder.timeView = ((TextView)convertView.findViewById(R.id.time));
            convertView.setTag(commentViewHolder);
        }
        final CommentList.Comment comment = (CommentList.Comment)this.activity.comments.get(position);
        // A new listener is set on every bind, so a recycled row never acts on the comment it
        // showed before.
        commentViewHolder.avatarView.setOnClickListener(new CommentAuthorClickListener(this, comment));
        if (!StringUtils.isEmpty(comment.user_photo))
            this.activity.imageViewHolder.request(commentViewHolder.avatarView, R.drawable.default_user_photo, comment.user_photo, 100, true);
        else
            commentViewHolder.avatarView.setImageResource(R.drawable.default_user_photo);
        UserPhotoHelper.setVerifiedMark(commentViewHolder.badgeView, comment.author_verified);
        // An empty nickname and the literal text "null" are both replaced with a fixed
        // placeholder. The comment object itself is changed, so the replacement stays.
        if ((StringUtils.isEmpty(comment.author_nick)) || (comment.author_nick.equals("null")))
            comment.author_nick = "游客";
        commentViewHolder.nameView.setText(comment.author_nick);
        commentViewHolder.contentView.setText(Util.highlightAtSigns(comment.content));
        commentViewHolder.timeView.setText(Util.formatRelativeDate(comment.time));
        convertView.setOnClickListener(new CommentReplyClickListener(this, comment));
        // Author ids are compared as strings: author_id 42 matches userId "42", and only then does
        // the menu get two options.
        if(UserAccount.getInstance(this.activity.applicationContext).isLoggedIn()&&
                (UserAccount.getInstance(this.activity.applicationContext).userId.equals(comment.author_id+ ""))) {
            String[] options = {"回复","删除"};
            convertView.setOnLongClickListener(this.activity.new CommentLongClickListener(comment,options));
        }else{
            String[] options = {"回复"};
            convertView.setOnLongClickListener(this.activity.new CommentLongClickListener(comment,options));
        }
        return convertView;
    }
}
