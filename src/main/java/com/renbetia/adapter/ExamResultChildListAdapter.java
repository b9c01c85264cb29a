/*
 * Supplies list rows that each show an order label, a subject and a mark from one
 * ExamMarkContentDataList entry. getView reuses or inflates a row and fills its three texts. It
 * then paints the order label with a flat colored rectangle, whose color cycles through entries of
 * a string-array resource by row position. The color array is read once in the constructor and
 * shared by every row. ExamResultListAdapter builds one of these per exam row and measures its
 * rows to size the nested list.
 */
package com.renbetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbetia.R;
import com.renbetia.constants.ViewConstants;
import com.renbetia.model.exam.ExamMarkContentDataList;
import com.renbetia.utils.Utils;

import java.util.ArrayList;

/*
 * A custom adapter used to display a child item (order+subject+mark), with the order shown as a square rect with different colors of background
 *
 */

public class ExamResultChildListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ExamMarkContentDataList> childListData;
    /**
     * Color strings read from R.array.child_rect_color. Each must be in a form Color.parseColor
     * accepts, or drawing a row throws.
     */
    private final String rectColor[];

    public ExamResultChildListAdapter(Activity a, ArrayList<ExamMarkContentDataList> cList) {
        activity     = a;
        childListData = cList ;
        // The color array needs at least 9 entries, because drawRect indexes it with position %
        // 9.
        rectColor      = activity.getResources().getStringArray(R.array.child_rect_color);
    }


    @Override
    public int getCount() {
        return childListData.size();
    }

    @Override
    public Object getItem(int position) {
        return childListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            float screenDensity = Utils.getScreenDensity(activity);
            // Every branch inflates the same layout, so the density check does not change how the
            // row looks.
            if (screenDensity >= ViewConstants.X_HIGH_LEVEL) {
                rowView = inflater.inflate(R.layout.exam_result_child_adapter_view, parent, false);
            }else if (screenDensity > ViewConstants.HIGH_LEVEL && screenDensity < ViewConstants.X_HIGH_LEVEL) {
                rowView = inflater.inflate(R.layout.exam_result_child_adapter_view, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.exam_result_child_adapter_view, parent, false);
            }

        }

        TextView countTV = (TextView)rowView.findViewById(R.id.countTV);
        TextView subjTV = (TextView)rowView.findViewById(R.id.subj);
        TextView markTV = (TextView)rowView.findViewById(R.id.mark);

        // A recycled row keeps its old texts and background until these calls and drawRect
        // overwrite them.
        countTV.setText(childListData.get(position).getSub_ord());
        subjTV.setText(childListData.get(position).getSub_name());
        markTV.setText(childListData.get(position).getSub_mrk());

        // Draw a colorful rect based on position
        drawRect(countTV,position);

        return rowView;
    }

    //*** rect-shaped colored background
    private void drawRect(final TextView v, int colorKey) {
        // Positions nine apart share a color. For example, position 13 gives index 4, the same as
        // position 4.
        final int colorIndex = colorKey % 9;

        int textViewHeight = v.getHeight();

        ShapeDrawable rect = new ShapeDrawable(new RectShape());

        // Both ends of the gradient use the same color, so the rectangle is one flat color and the
        // height only sets the gradient's span.
        rect.getPaint().setShader(new LinearGradient(0, 0, 0, textViewHeight,
                Color.parseColor(rectColor[colorIndex]),
                Color.parseColor(rectColor[colorIndex]),
                Shader.TileMode.REPEAT));

        // setBackground exists only from API 16 (Jelly Bean), so older devices take the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            v.setBackgroundDrawable(rect);
        else
            v.setBackground(rect);
    }

}
