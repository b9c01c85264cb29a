/*
 * Supplies rows for a list of exams, where each row shows the exam name and timestamp above a
 * nested ListView of that exam's subject marks. getView inflates one of three layouts by screen
 * density. It then builds a fresh ExamResultChildListAdapter for the exam's content list and hands
 * the nested list to setListViewHeightBasedOnItems. That helper measures every child row and fixes
 * the nested list's height to their total plus dividers, so the nested list is tall enough for all
 * its child rows. The activity is shared with every child adapter it creates.
 */
package com.renbetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renbetia.R;
import com.renbetia.constants.ViewConstants;
import com.renbetia.model.exam.ExamMarkContentDataList;
import com.renbetia.model.exam.ExamMarkDataList;
import com.renbetia.utils.Utils;

import java.util.ArrayList;

public class ExamResultListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ExamMarkDataList> examMarkDataLists;

    public ExamResultListAdapter(FragmentActivity a, ArrayList<ExamMarkDataList> list) {
        activity = a;
        examMarkDataLists = list;
    }

    @Override
    public int getCount() {
        return examMarkDataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return examMarkDataLists.get(position);
    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            float screenDensity = Utils.getScreenDensity(activity);
            // Densities at or above X_HIGH_LEVEL take the xlarge layout, and those strictly
            // between HIGH_LEVEL and X_HIGH_LEVEL take the large one. Everything else, including
            // exactly HIGH_LEVEL, takes the normal one.
            if (screenDensity >= ViewConstants.X_HIGH_LEVEL) {
                rowView = inflater.inflate(R.layout.exam_result_adapter_view_xlarge, parent, false);
            }else if (screenDensity > ViewConstants.HIGH_LEVEL && screenDensity < ViewConstants.X_HIGH_LEVEL) {
                rowView = inflater.inflate(R.layout.exam_result_adapter_view_large, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.exam_result_adapter_view_normal, parent, false);
            }


        }

        ListView childListView = (ListView)rowView.findViewById(R.id.child_Listview);
        TextView exm_nameTV = (TextView)rowView.findViewById(R.id.current_month_lbl_txt);
        TextView exm_timestampTV = (TextView)rowView.findViewById(R.id.tmp_stmp);

        exm_nameTV.setText(examMarkDataLists.get(position).getExm_name());
        exm_timestampTV.setText(examMarkDataLists.get(position).getExm_tmstamp());
        ArrayList<ExamMarkContentDataList> newList = examMarkDataLists.get(position).getExm_cont();
        // A new child adapter is made on every bind, so a recycled row shows the current exam's
        // marks rather than the previous exam's.
        ExamResultChildListAdapter customAdapter = new ExamResultChildListAdapter(activity, newList);
        childListView.setAdapter(customAdapter);

         // The returned flag is ignored here. It is false only when the list has no adapter, and
         // one was set just above.
         setListViewHeightBasedOnItems(childListView);

        return rowView;


    }

    /**
     * Returns true after resizing, or false when the list has no adapter, in which case nothing
     * changes. Each item is built through the adapter's getView with no view to recycle, so every
     * call inflates one new row per item just to measure it.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // UNSPECIFIED specs let each row report its natural size. For
                // example, 3 rows of 40px with a 2px divider give 3*40 + 2*2 = 124px.
                item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    Math.max(0, numberOfItems - 1);


            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The height is a fixed pixel value that replaces whatever height the layout gave the
            // nested list.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


}
