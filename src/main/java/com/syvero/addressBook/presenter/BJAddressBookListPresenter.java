/*
 * List presenter with the same getSMS override as the other list variant: a fixed invitation text
 * replaces the configured share address.
 */
package com.syvero.addressBook.presenter;

import com.syvero.toon.common.base.IBaseView;

public class BJAddressBookListPresenter extends AddressBookListPresenter {

    public BJAddressBookListPresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected String getSMS() {
        return "政民互动，快捷办事；卡证合一，畅享服务；便民惠民，享你所想。快来加入星河助手，我在等你～下载地址：http://app.portal-download.example/assist/";
    }
}
