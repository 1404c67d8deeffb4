/*
 * ListView adapter for a two-entry chat action menu. setData fills the parallel lists imgs and
 * names with a single-chat or group-chat entry, depending on isSingle, followed by a create-group
 * entry. getView binds each pair by position using the holder pattern.
 */
package com.syvero.contact.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.contact.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactChooseItemAdapter extends BaseAdapter{

    private Context context;
    /**
     * imgs and names are parallel: index i in one matches index i in the other.
     */
    private List<Integer> imgs;
    private List<String> names;

    public ContactChooseItemAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // Zero until setData runs, so the list is empty before then.
        return imgs == null ? 0 : imgs.size();
    }

    public void setData(boolean isSingle){
        imgs = new ArrayList<Integer>();
        names=new ArrayList<String>();

        if(isSingle){
            imgs.add(R.drawable.icon_contact_op_single_chat);
            names.add("单聊");
        }else{
            imgs.add(R.drawable.icon_contact_op_group_chat);
            names.add("群聊");
        }

        imgs.add(R.drawable.icon_contact_op_group);
        names.add("创建群组");

        // Tells the attached list to redraw with the new entries.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource ID, not the label.
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches the two child views once per row view. Recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.item_contact_choose_op, null);
            viewHolder=new ViewHolder();
            viewHolder.avatar=(ImageView) convertView.findViewById(R.id.avatar);
            viewHolder.tv_des=(TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        Resources r = context.getResources();
        // The resource ID is opened as a raw stream and decoded into a new bitmap on every bind.
        InputStream is = r.openRawResource(imgs.get(position));
        BitmapDrawable bmpDraw = new BitmapDrawable(is);
        Bitmap bmp = bmpDraw.getBitmap();
        viewHolder.avatar.setImageBitmap(bmp);

        viewHolder.tv_des.setText(names.get(position));

        return convertView;
    }

    class ViewHolder{
        ImageView avatar;
        TextView tv_des;
    }

}
