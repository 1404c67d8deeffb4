/*
 * Form screen for entering a link's title, URL and source, pre-filled from the "link_title",
 * "link_url" and "link_src" extras. Confirm is enabled only while both title and URL are
 * non-empty. On tap, verify checks the URL against a pattern and, if it passes, returns the three
 * values as RESULT_OK extras under the same keys. Cancel closes at once when all three fields are
 * empty, and otherwise asks for confirmation in a dialog before leaving.
 */
package com.syvero.interact.trends.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.interact.R;
import com.syvero.interact.trends.router.ViewModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ToastUtil;
import com.solbeto.router.Resolve;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichAddLinkActivity extends BaseTitleActivity implements TextWatcher {
    private EditText tv_title;
    private EditText tv_url;
    private EditText tv_src;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(R.string.rich_add_link);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // Closes without setting a result only when all three fields are empty, including
                // source. Any text in any field routes to the confirmation dialog instead.
                if (TextUtils.isEmpty(tv_title.getText()) && TextUtils.isEmpty(tv_url.getText()) && TextUtils.isEmpty(tv_src.getText())) {
                    RichAddLinkActivity.this.finish();
                    overridePendingTransition(0,R.anim.push_bottom_out);
                } else
                    exit();
            }
        });
        builder.setRightButton(R.string.confirm, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (verify()) {
                    Intent intent = new Intent();
                    intent.putExtra("link_title", tv_title.getText().toString());
                    intent.putExtra("link_url", tv_url.getText().toString());
                    intent.putExtra("link_src", tv_src.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    RichAddLinkActivity.this.finish();
                    overridePendingTransition(0,R.anim.push_bottom_out);

                }

            }
        });
        mHeader = builder.build();
        // Confirm starts disabled; afterTextChanged turns it on once title and URL both have text.
        mHeader.setRightBtnEnable(false);
        return mHeader;
    }


    private boolean verify() {
        Pattern pattern = Pattern.compile("^https?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(tv_url.getText().toString());
        boolean r = matcher.matches();
        // On failure a toast is shown and the screen stays open with the input kept.
        if (!r) {
            ToastUtil.showVerboseToast(getResources().getString(R.string.link_url_error));
        }
        return r;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.interact_activity_add_link, null);
        tv_title = (EditText) view.findViewById(R.id.tv_title);
        tv_url = (EditText) view.findViewById(R.id.tv_url);
        tv_src = (EditText) view.findViewById(R.id.tv_src);
        // The watchers are attached before the pre-fill below, so pre-filled text also passes
        // through afterTextChanged.
        tv_title.addTextChangedListener(this);
        // The source field is not watched because it does not affect whether confirm is enabled.
        tv_url.addTextChangedListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            tv_title.setText(intent.getStringExtra("link_title"));
            tv_url.setText(intent.getStringExtra("link_url"));
            tv_src.setText(intent.getStringExtra("link_src"));
        }
        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(tv_title.getText()) && !TextUtils.isEmpty(tv_url.getText()))
            mHeader.setRightBtnEnable(true);
        else
            mHeader.setRightBtnEnable(false);
    }

    private void exit() {
        // Only a result of 1 closes the screen. Any other value, or null, leaves the form open.
        new ViewModuleRouter().showDialog(RichAddLinkActivity.this, "提示", getResources().getString(R.string.trends_exit_prompt), "取消", "确定", new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result != null && result == 1) {
                    finish();
                    overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
                }
            }
        });
    }
}
