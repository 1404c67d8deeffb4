/*
 * MVP contract for the app library screen. The Presenter receives the launch parameters, loads
 * library entries and pushes them to the View, which can also show or hide its list. The Model
 * mixes two styles: a ToonModelListener callback for the new library list and an rx Observable for
 * app info.
 */
package syvero.com.app.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.TNPGetAppInfoInput;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;

import java.util.List;

import rx.Observable;

import syvero.com.app.bean.TNPGetNewAppLibInput;
import syvero.com.app.bean.TNPGetNewAppLibOutput;

public interface PluginAppLibraryContract{
    interface View extends IBaseExtraView<Presenter>{
        void showAddData(List<TNPGetNewAppLibOutput> result);
        void setListViewVisibility(int visibility);
    }

    interface Model{
        void getListAppNew(TNPGetNewAppLibInput input, ToonModelListener<List<TNPGetNewAppLibOutput>> callBack);
        Observable<List<TNPGetAppInfoOutput>> getListApp(TNPGetAppInfoInput input);
    }

    interface Presenter extends IBasePresenter<View>{
        /**
         * Seven Strings in a fixed order; cardFeedId and feedId are both Strings, so the compiler
         * cannot catch them being swapped.
         */
        void getIntentData(String cardFeedId, String useScope, String feedId, String title, String source, String feed_type, String feedTitle);
        void setAppLibraryList();
        void onAppLibraryItemClick(AdapterView<?> parent, android.view.View view, int position, long id);
        void setSecondAppLibraryList(TNPGetNewAppLibOutput appLibOutput);
    }
}
