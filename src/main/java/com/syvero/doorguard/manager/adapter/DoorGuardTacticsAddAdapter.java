/*
 * Sorts every lock into five fixed door categories and shows one row per category, listing the
 * names of the locks already chosen for a tactic. The constructor runs changeData once. First,
 * setChecked marks the items of the full lock list whose lock ids appear in the tactic's detail;
 * then getChecked joins the marked names of each category into that row's info text. The marked
 * items are the objects inside allLockList, so the caller's list is changed, and each Bean keeps a
 * reference to those same lists, reachable through getList.
 */
package com.syvero.doorguard.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListItem;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticDetailResult;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DoorGuardTacticsAddAdapter extends BaseAdapter {

    private Context context;
    /**
     * Built once in the constructor and never rebuilt; it is empty when allLockList is null.
     */
    private List<Bean> list;

    public DoorGuardTacticsAddAdapter(Context context, TNPBeaconAdminLockListResult allLockList, TNPBeaconAdminTacticDetailResult detailResult) {
        this.context = context;
        list = changeData(allLockList, detailResult);

    }

    /**
     * For each selected item, scans all for the first item with an equal lock id and sets its
     * checked flag. A null checked list changes nothing, and ids with no match are skipped; the
     * nested loops make the cost grow with both list sizes.
     */
    private void setChecked(ArrayList<TNPBeaconAdminLockListItem> all, ArrayList<TNPBeaconAdminLockListItem> checked) {
        if (checked != null) {
            int size = checked.size();
            for (int i = 0; i < size; i++) {
                TNPBeaconAdminLockListItem item = checked.get(i);
                String lockId = item.getLockId();
                int allLockList_Type_Size = all.size();
                for (int j = 0; j < allLockList_Type_Size; j++) {
                    // Each selected item needs a non-null lock id because equals is called on it;
                    // the break means only the first matching item in all is marked.
                    if (lockId.equals(all.get(j).getLockId())) {
                        all.get(j).setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    private List<Bean> changeData(TNPBeaconAdminLockListResult allLockList, TNPBeaconAdminTacticDetailResult detailResult) {
        // Without tactic detail nothing is pre-checked; with detail, both its lock list and
        // allLockList must be non-null, since the category getters are called on them.
        if (detailResult != null) {
            TNPBeaconAdminLockListResult checkedlockList = detailResult.getLockList();
            checkedlockList.getOTHER_DOOR();
            ArrayList<TNPBeaconAdminLockListItem> checked = null;

            checked = checkedlockList.getOUT_DOOR();
            setChecked(allLockList.getOUT_DOOR(), checked);
            checked = checkedlockList.getUNIT_DOOR();
            setChecked(allLockList.getUNIT_DOOR(), checked);
            checked = checkedlockList.getGARAGE_DOOR();
            setChecked(allLockList.getGARAGE_DOOR(), checked);
            checked = checkedlockList.getEQUIPMENT_DOOR();
            setChecked(allLockList.getEQUIPMENT_DOOR(), checked);
            checked = checkedlockList.getOTHER_DOOR();
            setChecked(allLockList.getOTHER_DOOR(), checked);

        }
        // Row order is fixed as outer, unit, garage, equipment room and other, whether or not a
        // category holds any locks.
        List<Bean> list = new ArrayList<>();
        if (allLockList != null) {
            list.add(new Bean(context.getResources().getString(R.string.dg_door_type_outer), getChecked(allLockList.getOUT_DOOR()), allLockList.getOUT_DOOR()));
            list.add(new Bean(context.getResources().getString(R.string.dg_door_type_unit), getChecked(allLockList.getUNIT_DOOR()), allLockList.getUNIT_DOOR()));
            list.add(new Bean(context.getResources().getString(R.string.dg_door_type_car_room), getChecked(allLockList.getGARAGE_DOOR()), allLockList.getGARAGE_DOOR()));
            list.add(new Bean(context.getResources().getString(R.string.dg_door_type_device_room), getChecked(allLockList.getEQUIPMENT_DOOR()), allLockList.getEQUIPMENT_DOOR()));
            list.add(new Bean(context.getResources().getString(R.string.dg_door_type_other), getChecked(allLockList.getOTHER_DOOR()), allLockList.getOTHER_DOOR()));
        }
        return list;
    }

    /**
     * Joins the names of checked items with commas and trims the one trailing comma: with A and C
     * checked out of A, B and C the result is "A,C", while a null or wholly unchecked list gives
     * an empty string.
     */
    private String getChecked(ArrayList<TNPBeaconAdminLockListItem> lockListItems) {
        String str = "";
        if (lockListItems == null) {
            return str;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int size = lockListItems.size();
        for (int i = 0; i < size; i++) {
            if (lockListItems.get(i).isChecked()) {
                stringBuffer.append(lockListItems.get(i).getLockName());
                stringBuffer.append(",");
            }
        }
        str = stringBuffer.toString();
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Bean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_guard_tactict_detail_list, null);
        }
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name_lock_tactict_list);
        TextView tv_info = (TextView) ViewHolder.get(convertView, R.id.tv_info_lock_tactict_list);
        View mLine = ViewHolder.get(convertView, R.id.view_line);
        View lastLine = ViewHolder.get(convertView, R.id.view_last_line);
        Bean bean = getItem(position);
        String name = bean.getName();
        String info = bean.getInfo();
        tv_name.setText(name);
        tv_info.setText(info);
        // Every row but the last shows the inner divider and the last shows the full-width line;
        // with the five category rows, only position 4 gets the full line.
        if (position < list.size() - 1) {
            lastLine.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            lastLine.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.GONE);
        }
        return convertView;
    }


    public List<Bean> getList() {
        return list;
    }

    /**
     * One category row, holding a display label, the comma-joined names of its checked locks, and
     * that category's lock items, shared with allLockList instead of copied.
     */
    public class Bean {
        String name;
        String info;
        ArrayList<TNPBeaconAdminLockListItem> lockListItems;

        public Bean(String name, String info, ArrayList<TNPBeaconAdminLockListItem> lockListItems) {
            this.name = name;
            this.info = info;
            this.lockListItems = lockListItems;
        }

        public ArrayList<TNPBeaconAdminLockListItem> getLockListItems() {
            return lockListItems;
        }

        public void setLockListItems(ArrayList<TNPBeaconAdminLockListItem> lockListItems) {
            this.lockListItems = lockListItems;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
