/*
 * A dialog that asks whether to import the device's contacts. Cancel only closes it; confirm
 * starts the import and then closes it. The import runs only when READ_CONTACTS is granted. While
 * it runs, the shared-preferences flag sp_is_address_book_loading holds "true", and it is reset to
 * "false" on both success and error.
 */
package com.syvero.addressBook.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.addressBook.R;
import com.syvero.addressBook.util.AddressBookOperationUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AddressBookImportFragment extends DialogFragment {

    /**
     * The flag is stored as these strings, not as a boolean.
     */
    private String mFflagTrue = "true";
    private String mFlagFalse = "false";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_address_book_import, null);

        TextView cancelView = (TextView) customView.findViewById(R.id.tv_address_book_import_cancel);
        TextView confirmView = (TextView) customView.findViewById(R.id.tv_address_book_import_confirm);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission nothing is imported, yet the dialog still closes.
                importAddressBook();
                dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity())
                .setView(customView)
                .create();
    }

    private void importAddressBook() {
        // The permission is only checked here, not requested; if it is missing, the method does
        // nothing.
        if(PermissionsMgr.getInstance().hasPermission(getActivity(),Manifest.permission.READ_CONTACTS)){
            // Set before subscribing, so the flag already reads "true" when the background work
            // starts.
            SharedPreferencesUtil.getInstance().setObject("sp_is_address_book_loading", mFflagTrue);
            // insertLocalData is deferred until subscription, so it runs on the io scheduler.
            Observable.defer(new Func0<Observable<List<String>>>() {
                        @Override
                        public Observable<List<String>> call() {
                            // insertLocalData runs on the io thread; its returned list is not used
                            // afterwards.
                            return Observable.just(new AddressBookOperationUtil().insertLocalData());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<String>>() {
                        @Override
                        public void call(List<String> phoneList) {
                            // Only the flag is reset; the phone list is ignored.
                            SharedPreferencesUtil.getInstance().setObject("sp_is_address_book_loading",mFlagFalse);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // Resetting on error too keeps the flag from staying "true" after a
                            // failed import.
                            SharedPreferencesUtil.getInstance().setObject("sp_is_address_book_loading",mFlagFalse);
                        }
                    });
        }

    }
}
