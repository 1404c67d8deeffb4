/*
 * Wraps OptionsPickerView to show either a linked three-level picker parsed from nested JSON
 * (showPickerView) or up to three independent columns (showNoPick). Both paths build the picker
 * with the title, button texts and colors given to the constructor, and both report the selected
 * indexes to the OnDoClickListener. The linked path fills options1Items, options2Items and
 * options3Items through setData1, setData2 and setData3. The unlinked path stores its columns in
 * arrayList1 to arrayList3 and passes them to setNPicker.
 */
package com.syvero.toongine.nativeapi.common.page;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.syvero.toongine.nativeapi.common.page.pick.OptionsPickerView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickUtil {

    private Context context;
    private String title;             //界面标题


    private String cancelText;
    private String cancelColor;
    private String confirmText;
    private String confirmColor;



    public PickUtil(Context context, String title, String cancelText, String cancelColor, String confirmText, String confirmColor) {
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.cancelColor = cancelColor;
        this.confirmText = confirmText;
        this.confirmColor = confirmColor;
    }

    /**
     * Parallel lists for the linked picker: options2Items.get(i) holds the second-level labels
     * under first-level entry i. options3Items.get(i).get(j) holds the third-level labels under
     * entry j of that list. The setData methods append to options2Items and options3Items in step,
     * keeping these indexes aligned.
     */
    private ArrayList<Object> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<Object>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Object>>> options3Items = new ArrayList<>();

    public ArrayList<Object> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<ArrayList<Object>> getOptions2Items() {
        return options2Items;
    }

    public ArrayList<ArrayList<ArrayList<Object>>> getOptions3Items() {
        return options3Items;
    }

    /**
     * Columns for the unlinked picker, set by showNoPick. Their raw types hold whatever values the
     * JSON arrays contained.
     */
    private ArrayList arrayList1;
    private ArrayList arrayList2;
    private ArrayList arrayList3;

    public ArrayList getArrayList1() {
        return arrayList1;
    }

    public ArrayList getArrayList2() {
        return arrayList2;
    }

    public ArrayList getArrayList3() {
        return arrayList3;
    }

    private OnDoClickListener mOnDoClickListener;

    public interface OnDoClickListener {
        /**
         * Zero-based indexes of the chosen entry in each column.
         */
        void onClick(int options1, int option2, int options3);
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.mOnDoClickListener = onDoClickListener;
    }

    /**
     * 不带联动的选择器
     * @param arrayList1  列1的数据集
     * @param arrayList2  列2的数据集
     * @param arrayList3  列3的数据集
     */
    public void showNoPickerView(ArrayList arrayList1, ArrayList arrayList2, ArrayList arrayList3) {
        // Confirm and cancel colors go through Color.parseColor while the picker is built, so both
        // must be valid color strings.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOnDoClickListener != null) {
                    mOnDoClickListener.onClick(options1, option2, options3);
                }
            }
        })
                .setTitleText(this.title)
                .setSubmitText(this.confirmText)
                .setSubmitColor(Color.parseColor(this.confirmColor))
                .setCancelText(this.cancelText)
                .setCancelColor(Color.parseColor(this.cancelColor))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvNoLinkOptions.setNPicker(arrayList1, arrayList2, arrayList3);
        pvNoLinkOptions.show();
    }


    public void showPickerView(JSONArray jsonArray) {
        // Parsing runs first so that the three lists are already filled when setPicker reads them
        // below.
        setData1(jsonArray);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (mOnDoClickListener != null) {
                    mOnDoClickListener.onClick(options1, option2, options3);
                }

            }
        })
                .setTitleText(this.title)
                .setSubmitText(this.confirmText)
                .setSubmitColor(Color.parseColor(this.confirmColor))
                .setCancelText(this.cancelText)
                .setCancelColor(Color.parseColor(this.cancelColor))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 一级菜单
     */
    private void setData1(JSONArray jsonArray) {
        // Each element is either a JSONObject mapping a first-level label to a JSONArray of
        // children, or any other value used directly as a label with no children. Example:
        // [{"A":["a1",{"a2":["x","y"]}]},"B"] gives first level A, B. Under A, the second level is
        // a1, a2, with third levels [""] and [x,y]. Under B, there is one "" second-level entry
        // with a [""] third level.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONArray item2JSONArray = null;
                if (jsonArray.get(i) instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    java.util.Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String item1 = String.valueOf(it.next());
                        options1Items.add(item1);
                        // Each key's value must be a JSONArray. A failed cast is not a
                        // JSONException, so it is not caught here and propagates out of
                        // showPickerView.
                        item2JSONArray = (JSONArray) jsonObject.get(item1);
                    }
                } else {
                    options1Items.add(jsonArray.get(i));
                }
                // Called once per element, with null for plain labels, so options2Items and
                // options3Items each grow by one list per array element.
                setData2(item2JSONArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 二级菜单
     */
    private void setData2(JSONArray jsonItems2) throws JSONException {
        ArrayList<Object> cityList = new ArrayList();
        // This local shadows the field of the same name and collects the third-level lists for
        // this one parent only.
        ArrayList<ArrayList<Object>> arrayList3 = new ArrayList();
        // Missing or empty children become a single empty-string label with a [""] third level, so
        // every parent gets a non-empty second-level list.
        if (jsonItems2 != null && jsonItems2.length() != 0) {
            for (int j = 0; j < jsonItems2.length(); j++) {
                if (jsonItems2.get(j) instanceof JSONObject) {
                    JSONObject jsonObject2 = (JSONObject) jsonItems2.get(j);
                    java.util.Iterator<String> it2 = jsonObject2.keys();
                    while (it2.hasNext()) {
                        String item2 = String.valueOf(it2.next());
                        cityList.add(item2);
                        // As in setData1, a value that is not a JSONArray fails this cast.
                        setData3((JSONArray) jsonObject2.get(item2), arrayList3);
                    }
                } else {
                    cityList.add(jsonItems2.get(j));
                    // A plain second-level label still gets a placeholder third-level list, which
                    // keeps arrayList3 index-aligned with cityList.
                    setData3(null, arrayList3);
                }
            }
        } else {
            cityList.add("");
            setData3(null, arrayList3);
        }
        options2Items.add(cityList);
        options3Items.add(arrayList3);
    }

    /**
     * 三级菜单
     */
    private void setData3(JSONArray jsonArray3, ArrayList arrayList3) throws JSONException {
        ArrayList<Object> cityList = new ArrayList();
        // Null or empty input becomes [""], so each second-level entry has at least one
        // third-level label.
        if (jsonArray3 != null && jsonArray3.length() != 0) {
            for (int k = 0; k < jsonArray3.length(); k++) {
                cityList.add(jsonArray3.get(k));
            }
            arrayList3.add(cityList);

        } else {
            cityList.add("");
            arrayList3.add(cityList);
        }
    }

    /**
     * A flat array such as ["a","b"] shows one column. An array of arrays such as
     * [["a","b"],["1","2"]] shows one column per inner array: missing columns are passed as null,
     * and arrays after the third are ignored. Only element 0 decides which form applies. An empty
     * array makes get(0) throw; the catch below logs it and no picker appears.
     */
    public void showNoPick(JSONArray jsonArray3){
        if(jsonArray3!=null) {
            try {
                if(!(jsonArray3.get(0) instanceof JSONArray)){          //取出第一个数,先判断是不是JSONArray,如果不是，说明只有一列，直接读取就可以了
                    arrayList1 = jsonArray2List(jsonArray3);
                    showNoPickerView(arrayList1, null, null);
                    return;
                }
                ArrayList<ArrayList> list = new ArrayList<>();
                for(int i=0; i<jsonArray3.length();i++){   //先取出三个组
                    // In the nested form every element must be a JSONArray. A mixed array throws
                    // here, the catch below logs it, and nothing is shown.
                    JSONArray jsonArray = (JSONArray)jsonArray3.get(i);
                    list.add(jsonArray2List(jsonArray));
                }
                arrayList1 = list.get(0);   //各自是 第一列 第二列  第三列
                arrayList2 = list.size() > 1 ? list.get(1) : null;
                arrayList3 = list.size() > 2 ? list.get(2) : null;

                showNoPickerView(arrayList1, arrayList2, arrayList3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * jsonArray 转成list
     */
    private ArrayList jsonArray2List(JSONArray jsonArray) throws JSONException{
        // Returns null for null input instead of an empty list; otherwise it copies the elements
        // in order.
        ArrayList arrayList = null;
        if (jsonArray!=null) {
            arrayList=new ArrayList();
            for(int i=0; i<jsonArray.length();i++){
                arrayList.add(jsonArray.get(i));
            }
        }
        return arrayList;
    }

}
