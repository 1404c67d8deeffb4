/*
 * Supplies the text a picker shows for a data item.
 */
package com.syvero.toongine.nativeapi.common.page.pick;

public interface IPickerViewData {
    String getPickerViewText();
}
