/*
 * Loads suggested avatar icons and returns the one the user picks to the calling activity.
 * getListIcon fetches the URL list off the main thread, keeps it in urlBean and shows it.
 * onItemClick then reads urlBean by index, so a pick works only after a successful load.
 * Subscriptions are gathered in mSubscription, and onDestroyPresenter clears the view so that late
 * callbacks skip it.
 */
package syvero.com.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.app.R;
import syvero.com.app.bean.TNPGetListIconInput;
import syvero.com.app.contract.ChangeAvatarForAppContract;
import syvero.com.app.model.AppModel;

public class ChangeAvatarForAppPresenter implements ChangeAvatarForAppContract.Presenter {
    private ChangeAvatarForAppContract.View mView;
    private ChangeAvatarForAppContract.Model mModel;
    private List<String> urlBean;
    private CompositeSubscription mSubscription;

    /**
     * Result code passed to setResult together with the chosen URL under the AVATAR_URL extra.
     */
    public final static int RECOMMEND_AVATAR = 100;

    public ChangeAvatarForAppPresenter(ChangeAvatarForAppContract.View view) {
        mView = view;
        mModel = new AppModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getListIcon() {
        TNPGetListIconInput inputForm = new TNPGetListIconInput();
        inputForm.setIconType("1");
        mView.showLoadingDialog(true);
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // view can be updated.
        Subscription subscription = mModel.getListIcon(inputForm).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<String>>() {
            @Override
            public void onCompleted() {
                // The loading dialog is dismissed in onCompleted, onError and onNext, so it closes
                // whether the stream ends in completion or in error.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }

            @Override
            public void onNext(List<String> strings) {
                if (mView != null) {
                    // A null list shows the empty view and leaves urlBean as it was; an empty list
                    // still counts as data and is stored.
                    if (strings != null) {
                        urlBean = strings;
                        mView.setSuggestIcons(strings);
                    } else {
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    mView.dismissLoadingDialog();
                }
            }
        });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object select = parent.getAdapter().getItem(position);
        // The adapter item is expected to be an Integer index into urlBean; any other item is
        // ignored.
        if (select instanceof Integer) {
            int selectNumber = (int) select;
            // With three URLs loaded, index 2 returns the third URL, while index 3, an empty URL
            // or a list that was never loaded does nothing.
            if (urlBean != null && selectNumber < urlBean.size() && !TextUtils.isEmpty(urlBean.get(selectNumber))) {
                Activity activity = (Activity) mView.getContext();
                Intent intent = new Intent();
                intent.putExtra("AVATAR_URL", urlBean.get(selectNumber));
                activity.setResult(RECOMMEND_AVATAR, intent);
                activity.finish();
            }
        }
    }
}
