/*
 * Feeds the drawer's list one row per menu entry, inflating drawer_list_item and filling its icon
 * and title. Each entry's men_code picks the icon out of the supplied map, with ic_menu_item used
 * when the map is null or lacks the code. The same code also titles the row when men_name is
 * missing.
 */
package com.renbetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.R;
import com.renbetia.model.homestatus.HomeStatusListData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The side drawer's rows: one per menu entry of the school's home status, with the entry's icon
 * from the map (menu code to drawable) or the default one, and its title.
 */
public class DrawerListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HomeStatusListData> menuList;
    private final HashMap<String, Integer> map;

    public DrawerListAdapter(Context context, ArrayList<HomeStatusListData> menuList, HashMap<String, Integer> map, String schoolId) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem need no null checks.
        this.menuList = menuList == null ? new ArrayList<HomeStatusListData>() : menuList;
        this.map = map;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public HomeStatusListData getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.drawer_list_item, parent, false);
        }
        HomeStatusListData menu = getItem(position);
        // A null map and an absent code both give a null icon, which selects the default drawable
        // below.
        Integer icon = map == null ? null : map.get(menu.getMen_code());
        ((ImageView) view.findViewById(R.id.drawerItemIcon)).setImageResource(icon == null ? R.drawable.ic_menu_item : icon);
        String name = menu.getMen_name();
        ((TextView) view.findViewById(R.id.drawerItemTitle)).setText(name == null ? menu.getMen_code() : name);
        return view;
    }
}
