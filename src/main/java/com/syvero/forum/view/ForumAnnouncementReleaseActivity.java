/*
 * Lets a user compose a forum announcement with a title and a body. The card and feed ids from the
 * launching intent go into a presenter built in onCreateContentView, and setViewListener puts
 * length filters on both fields. The header's finish button hands the trimmed title and content to
 * the presenter's rightButtonClick, which owns any validation and sending. onDestroy releases the
 * presenter and clears the reference.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.presenter.ForumAnnouncementReleasePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;

/**
 * 圈子公告发布界面
 */
public class ForumAnnouncementReleaseActivity extends BaseTitleActivity implements ForumAnnouncementReleaseContract.View {
    private ForumAnnouncementReleaseContract.Presenter mPresenter;

    private EditText etTitle;
    private EditText etContext;
    private TextView tvContentLimit;

    @Override
    public Header onCreateHeader(RelativeLayout rlMainLayout) {
        Header.Builder builder = new Header.Builder(this, rlMainLayout);
        builder.setTitle(R.string.announcement_released).
                setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The text is read at tap time, so whatever is in the fields then is what the presenter
        // receives.
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = getInputTitle();
                String content = getInputContent();
                mPresenter.rightButtonClick(title,content);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        String cardId = getIntent().getStringExtra("visitFeedId");
        String feedId = getIntent().getStringExtra("beVisitFeedId");
        // Uses the same "visitFeedId" and "beVisitFeedId" extras as the history screen, passed as
        // card id and feed id.
        mPresenter = new ForumAnnouncementReleasePresenter(this, cardId, feedId);
        return initView();
    }

    private ScrollView initView() {
        ScrollView view = (ScrollView) View.inflate(getContext(), R.layout.activity_forum_announcement_release, null);
        // Only the scroll bar is hidden; the form still scrolls when the keyboard or long content
        // needs it.
        view.setVerticalScrollBarEnabled(false);
        etTitle = view.findViewById(R.id.show_released_name_edit);
        etContext = view.findViewById(R.id.show_released_content_edit);
        tvContentLimit = view.findViewById(R.id.show_released_content_limit);
        return view;
    }

    @Override
    public void setViewListener() {
        // Each setFilters call below replaces the field's whole filter array, so the length filter
        // becomes the only input filter on that field.
        super.setViewListener();
        //标题限制24字
        etTitle.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 24, getResources().getString(R.string.announcement_title_input_number),
                new EditTextLengthFilter.EditTextLengthChangeListener() {
                    @Override
                    public void currentLength(int length) {

                    }
                })});
        //内容限制1000字
        etContext.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 1000, getResources().getString(R.string.announcement_content_number_prompt), tvContentLimit,
                new EditTextLengthFilter.EditTextLengthChangeListener() {
                    // The content filter, unlike the title filter, is also given tvContentLimit
                    // along with its prompt text.
                    @Override
                    public void currentLength(int length) {

                    }
                })});
    }

    @Override
    public void setRightColor(int rightColor) {

    }

    private String getInputTitle() {
        // Trimming means a title of only spaces reaches the presenter as an empty string;
        // getInputContent does the same for the body.
        return etTitle.getText().toString().trim();
    }

    private String getInputContent() {
        return etContext.getText().toString().trim();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        // Cleared after the presenter is released so this activity holds no reference to it.
        mPresenter = null;
    }
}
