/*
 * MVP contract for choosing a new app icon. The Presenter fetches suggested icon strings through
 * the Model as an rx Observable and hands them to the View via setSuggestIcons. It then handles
 * the tap on one of them.
 */
package syvero.com.app.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

import syvero.com.app.bean.TNPGetListIconInput;

public interface ChangeAvatarForAppContract{
    interface View extends IBaseExtraView<Presenter>{
        void setSuggestIcons(List<String> result);
    }

    interface Model{
        Observable<List<String>> getListIcon(TNPGetListIconInput input);
    }

    interface Presenter extends IBasePresenter<View>{
        void getListIcon();
        void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id);
    }
}
