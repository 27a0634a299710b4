/*
 * Shows the comments on one recipe in a pull-to-refresh list, loaded 20 at a time, and lets the
 * user post, reply to or delete comments. onCreate reads the recipe id, an optional Recipe object
 * and an optional reply target from the extras. It then builds the list and its footer, starts the
 * first load, and posts a focus step 300 ms later. Each request kind has one field, and starting a
 * new request cancels the earlier one of that kind. free cancels all three requests, clears the
 * handler and empties comments.
 */
package com.cyveren.abiteofchina2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveren.appsupport.ExtraStore;
import com.cyveren.appsupport.Toasts;
import com.cyveren.lib.R;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.loader.ApiRequest;
import com.cyveren.lib.util.StringUtils;
import com.cyveren.recipe.bean.CommentList;
import com.cyveren.recipe.bean.RecipeList;
import com.cyveren.recipe.widget.NetWorkView;
import com.cyveren.recipe.widget.PullToRefreshListView;
import com.cyveren.recipe.widget.TitleBar;
import com.cyveren.user.UserAccount;
import com.cyveren.webapi.bean.SimpleBean;
import com.cyveren.widget.LoadMoreScrollListener;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity {
    /**
     * At most one request of each kind is kept: list load, post and delete.
     */
    private ApiRequest listRequest, commitRequest, deleteRequest;
    /**
     * Text that replyToComment puts in the input; it is stripped before posting and stays empty
     * until a reply is started.
     */
    private String replyPrefix = "";
    private final int PAGE_SIZE = 20;
    private int recipeId;
    /**
     * Item offset passed to getFlatComments with PAGE_SIZE 20; it starts at 0.
     */
    int offset = 0;

    PullToRefreshListView listView;
    public ArrayList comments = new ArrayList();
    BaseAdapter adapter;
    NetWorkView footerView;
    LoadMoreScrollListener scrollListener;

    EditText commentInput;
    CommentList.Comment replyTo;
    RecipeList.Recipe recipe;

    private void initListView() {
        // The footer starts in its more-items state, loadComments switches it to progress, and a
        // tap on it goes to CommentRetryClickListener.
        footerView = (NetWorkView) View.inflate(getApplicationContext(), R.layout.v_net_work_view, null);
        footerView.showMoreItem();
        listView.addFooterView(footerView);
        footerView.setNetWorkViewClickListener(new CommentRetryClickListener(this));

        adapter = new CommentAdapter(this);
        listView.setAdapter(adapter);
        scrollListener = new CommentLoadMoreListener(this);
        listView.setAutoLoadListScrollListener(scrollListener);
        listView.setOnRefreshListener(new CommentRefreshListener(this));
    }

    /**
     * An inner class, so it can reach activityContext. A long press opens an untitled list of the
     * given options, and CommentMenuClickListener gets this listener and, through it, the comment.
     */
    class CommentLongClickListener implements View.OnLongClickListener {
        final CommentActivity activity = CommentActivity.this;
        private String[] options;
        CommentList.Comment comment;

        public CommentLongClickListener(CommentList.Comment comment, String[] options) {
            this.comment = comment;
            this.options = options;
        }

        @Override
        public boolean onLongClick(View v) {
            new AlertDialog.Builder(activityContext).setTitle("").setItems(options, new CommentMenuClickListener(this))
                    .show();
            return true;
        }
    }

    /**
     * Shows a loading dialog, replaces any pending delete, and passes the comment to the callback
     * along with the response type.
     */
    void deleteComment(final CommentList.Comment comment) {
        Toasts.showDefaultLoading(activityContext, false);
        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }
        deleteRequest = ApiRequests
                .deleteRecipeComment(applicationContext, UserAccount.getInstance(applicationContext).userId, comment.id);
        deleteRequest.createTask(new CommentDeleteCallback(this, SimpleBean.class, comment));
    }

    public class CommentViewHolder {
        TextView nameView;
        TextView timeView;
        TextView contentView;
        ImageView avatarView;
        ImageView badgeView;
    }

    /**
     * Fetches one page at the current offset. Load-more and pull-to-refresh are switched off and
     * the footer shows progress; nothing in this method turns them back on. The refresh flag goes
     * to CommentListCallback.
     */
    void loadComments(boolean refresh) {
        footerView.showProgress();
        scrollListener.setLoadMoreEnabled(false);
        listView.setRefreshable(false);

        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }

        listRequest = ApiRequests.getFlatComments(applicationContext, recipeId, offset, PAGE_SIZE);
        listRequest.createTask(new CommentListCallback(this, CommentList.class, refresh));
    }

    final void submitComment() {
        String text = commentInput.getEditableText().toString();
        // Every occurrence of the prefix is removed, so with the prefix "@Ann ", the text "@Ann
        // nice dish" is posted as "nice dish".
        final String content = text.replace(replyPrefix, "");

        // Input that is only whitespace counts as empty: a toast asks for content and the keyboard
        // is shown again.
        if (StringUtils.isEmpty(content.trim())) {
            Toasts.showToast(activityContext, "请输入评论内容", Toast.LENGTH_SHORT);
            showKeyboard();
        } else {
            Analytics.save(getApplicationContext(), 18, this.recipeId, 1, 1, 0, null);
            Toasts.showDefaultLoading(activityContext, false);
            if (commitRequest != null) {
                commitRequest.cancel();
                commitRequest = null;
            }
            // With no reply target, every reply field is 0. Otherwise the parent id is the
            // target's parentId, or its own id when that parentId is 0. Replying to comment 55
            // with parentId 0 sends 55; replying to a comment whose parentId is 12 sends 12.
            commitRequest = ApiRequests.addRecipeComment(applicationContext,
                    replyTo == null ? 0 : replyTo.id,
                    replyTo == null ? 0 : replyTo.parentId == 0 ? replyTo.id : replyTo.parentId,
                    recipeId, replyTo == null ? 0 : replyTo.type, content, UserAccount.getInstance(applicationContext).userId,
                    replyTo == null ? 0 : replyTo.author_id);
            // The callback gets the text as typed, prefix included.
            commitRequest.createTask(new CommentPostCallback(this, SimpleBean.class, text));
        }
    }

    final void replyToComment(CommentList.Comment comment) {
        replyTo = comment;
        // The prefix goes into the input with the cursor after it, so typing continues past "@nick
        // ".
        replyPrefix = "@" + comment.author_nick + " ";
        commentInput.setText(replyPrefix);
        commentInput.setSelection(replyPrefix.length());
        showKeyboard();
    }

    private void showKeyboard() {
        commentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Always shows the keyboard, even if it is already open.
        imm.showSoftInput(commentInput, 0);
    }

    final void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                commentInput.getWindowToken(), 0);
    }

    @Override
    public void free() {
        if (commitRequest != null) {
            commitRequest.cancel();
            commitRequest = null;
        }
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }
        handler.removeCallbacksAndMessages(null);
        comments.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cyveren.abiteofchina2yq.R.layout.a_comment);

        TitleBar titleBar = (TitleBar) findViewById(com.cyveren.abiteofchina2yq.R.id.title_bar);
        TextView backView = (TextView) View.inflate(applicationContext,
                com.cyveren.abiteofchina2yq.R.layout.v_title_text_back, null);

        backView.setOnClickListener(new CommentCloseListener(this));
        titleBar.addLeftView(backView);
        TextView titleTextView = (TextView) View.inflate(applicationContext,
                com.cyveren.abiteofchina2yq.R.layout.v_title_text, null);
        titleTextView.setText("这道菜的评论");
        titleBar.addLeftView(titleTextView);

        commentInput = (EditText) findViewById(com.cyveren.abiteofchina2yq.R.id.comment_input);
        commentInput.setHintTextColor(getResources().getColor(com.cyveren.abiteofchina2yq.R.color.text_gray));

        listView = (PullToRefreshListView) findViewById(com.cyveren.abiteofchina2yq.R.id.comment_container);
        ((TextView) findViewById(com.cyveren.abiteofchina2yq.R.id.comment_commit))
                .setOnClickListener(new CommentSubmitClickListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When both recipe_id and recipe are present, the Recipe object's cook_id wins because
            // it is read second.
            if (extras.containsKey("recipe_id")) {
                recipeId = extras.getInt("recipe_id");
            }
            if (extras.containsKey("recipe")) {
                recipe = (RecipeList.Recipe) extras.getSerializable("recipe");
                recipeId = recipe.cook_id;
            }
            if (extras.containsKey("comment")) {
                // A reply target passed in this way leaves replyPrefix empty, so nothing is
                // stripped when that reply is posted.
                replyTo = (CommentList.Comment) extras.getSerializable("comment");
            }

            if (extras.containsKey("FromActivity")) {
                // fromComment becomes true only for the exact value "Comment".
                fromComment = extras.getString("FromActivity").equals("Comment");
            }
        }

        initListView();
        loadComments(false);
        // Focusing the input is delayed 300 ms; free clears this pending runnable if it has not
        // run yet.
        handler.postDelayed(new CommentFocusRunnable(this), 300);
    }

    Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the rows each time the screen starts again; adapter is null only before
        // initListView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calls free on the inherited imageViewHolder every time the screen stops.
        imageViewHolder.free();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the current recipe under "recipe_datail" on each pause; nothing is stored when
        // only recipe_id was passed.
        if (recipe != null) {
            ExtraStore.put("recipe_datail", recipe);
        }
    }

    boolean fromComment = false;
}
