/*
 * Binds library items to academic_item rows held in a plain ViewHolder, and lets the screen page
 * its list: binding the final position calls the listener's onScrollEnd if one is set. Tapping a
 * row's link first hands a JSON receipt to the screen's web view and then starts a view intent for
 * the file URL, so the receipt goes out even when no app can open the file. The adapter reads the
 * items list by position and never changes it.
 */
package com.renbetia.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.activities.ContentLibraryActivity;
import com.renbetia.model.contentlibrary.ContentScrollListener;
import com.renbetia.model.contentlibrary.LibraryList;
import com.renbetia.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The content library's rows (title, subject and date, description, an "Open" link). Opening an
 * item sends a read receipt through the page loaded in the screen's hidden web view and opens
 * the material's link. Showing the last row asks the listener for the next page.
 */
public class Contentlibrary_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ContentLibraryActivity activity;
    private final List<LibraryList> items;
    private final String schoolId;
    /**
     * Must already hold a loaded page that defines readReceipt, because sendReadReceipt only
     * evaluates a call into it.
     */
    private final WebView socketWebView;
    /**
     * Optional. It stays null until setNbScrollListener is called, and while it is null no further
     * pages are requested.
     */
    private ContentScrollListener scrollListener;

    public Contentlibrary_Adapter(ContentLibraryActivity activity, List<LibraryList> items, String schoolId, WebView socketWebView) {
        this.activity = activity;
        this.items = items;
        this.schoolId = schoolId;
        this.socketWebView = socketWebView;
    }

    public void setNbScrollListener(ContentScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.academic_item, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The child views
        // are looked up again on each bind.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LibraryList item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.academicItemTitle)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.academicItemDetail)).setText(
                activity.getString(R.string.two_part_detail, item.getSub_name(), item.getLib_date()));
        ((TextView) view.findViewById(R.id.academicItemDescription)).setText(item.getDescription());
        TextView open = view.findViewById(R.id.academicItemLink);
        open.setText(R.string.academic_library_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent before the viewer is started, so the receipt is attempted even if opening
                // the file fails below.
                sendReadReceipt(item);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getFile_url())));
                } catch (ActivityNotFoundException e) {
                    // Thrown when no installed app handles the URL; the user gets a toast instead
                    // of a crash.
                    Utils.makeToast(activity, activity.getString(R.string.no_viewer_app));
                }
            }
        });
        // Runs every time the last row is bound, rebinds included, so the listener may be told
        // more than once for the same page.
        if (position == items.size() - 1 && scrollListener != null) {
            scrollListener.onScrollEnd();
        }
    }

    /**
     * Hands the receipt (school, student, item) to the page's readReceipt function, which posts
     * it to the school's read-receipts address.
     */
    private void sendReadReceipt(LibraryList item) {
        JSONObject receipt = new JSONObject();
        try {
            receipt.put("sch_id", schoolId);
            receipt.put("stu_id", activity.mStudentID);
            receipt.put("lib_id", item.getLib_id());
        } catch (JSONException e) {
            // If any put fails, no receipt is sent at all.
            return;
        }
        // JSONObject.toString renders a JavaScript object literal such as
        // {"sch_id":…,"stu_id":…,"lib_id":…}, so the string is a complete function call. Passing a
        // null callback discards the function's result.
        socketWebView.evaluateJavascript("readReceipt(" + receipt + ");", null);
    }
}
