/*
 * List presenter that inherits all list behavior and replaces getSMS with a fixed invitation text,
 * so the configured share address is not used.
 */
package com.syvero.addressBook.presenter;

import com.syvero.toon.common.base.IBaseView;

public class BJAddressBookListNewPresenter extends AddressBookListPresenter {

    public BJAddressBookListNewPresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected String getSMS() {
        return "政民互动，快捷办事；卡证合一，畅享服务；便民惠民，享你所想。快来加入星河助手，我在等你～下载地址：http://app.portal-download.example/assist/";
    }
}
