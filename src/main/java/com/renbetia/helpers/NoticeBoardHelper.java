package com.renbetia.helpers;

import android.app.Activity;

import com.google.gson.Gson;
import com.renbetia.model.noticeboard.NoticeBoardDetailResponse;
import com.renbetia.model.noticeboard.NoticeBoardReactionResponse;
import com.renbetia.model.noticeboard.NoticeBoardResponse;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

/**
 * The noticeboard's server calls, shared by the noticeboard, daily notices, comments, likes and
 * single-notice screens: a page of a school's notices (optionally searched), one notice, liking
 * it, and its comments and likes. Each reply dismisses the progress dialog and goes to a
 * listener; a failure, shown by SchoolApiRequest, hands the listener null.
 */
public class NoticeBoardHelper {

    /**
     * Receives the reply, or null when the call failed.
     */
    public interface Listener<T> {
        /**
         * The reply may be null; callers such as DailyNoticeActivityHelper must still end their
         * loading state on it.
         */
        void onReply(T reply);
    }

    private final Activity activity;

    public NoticeBoardHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestNoticeList(String schoolId, String seqCode, String search, Listener<NoticeBoardResponse> listener) {
        // seq_code "0" asks for the first page, and an empty search asks for all notices. ser_key
        // is always sent.
        post("getNoticeBoardList", NoticeBoardResponse.class, listener, "sch_id", schoolId, "seq_code", seqCode, "ser_key", search);
    }

    public void requestNotice(String schoolId, String nbId, Listener<NoticeBoardDetailResponse> listener) {
        post("getNoticeBoardDetail", NoticeBoardDetailResponse.class, listener, "sch_id", schoolId, "nb_id", nbId);
    }

    /**
     * Likes the notice, or takes back this parent's like; the reply is the notice as it now
     * stands.
     */
    public void requestLike(String schoolId, String nbId, Listener<NoticeBoardDetailResponse> listener) {
        post("noticeBoardLike", NoticeBoardDetailResponse.class, listener, "sch_id", schoolId, "nb_id", nbId);
    }

    public void requestLikes(String schoolId, String nbId, Listener<NoticeBoardReactionResponse> listener) {
        post("getNoticeBoardLikes", NoticeBoardReactionResponse.class, listener, "sch_id", schoolId, "nb_id", nbId);
    }

    public void requestComments(String schoolId, String nbId, Listener<NoticeBoardReactionResponse> listener) {
        post("getNoticeBoardComments", NoticeBoardReactionResponse.class, listener, "sch_id", schoolId, "nb_id", nbId);
    }

    /**
     * Posts a comment; the reply is the notice's comments with the new one.
     */
    public void postComment(String schoolId, String nbId, String text, Listener<NoticeBoardReactionResponse> listener) {
        post("addNoticeBoardComment", NoticeBoardReactionResponse.class, listener, "sch_id", schoolId, "nb_id", nbId, "cmt_text", text);
    }

    /**
     * Fields go as name, value pairs after the API name.
     */
    private <T> void post(String apiName, final Class<T> type, final Listener<T> listener, String... fields) {
        SchoolApiRequest.post(activity, apiName, new SchoolApiRequest.Listener() {
            @Override
            public void onSuccess(String decoded) {
                // Closed before parsing, so the dialog goes away even if the reply cannot be read
                // into the type.
                Utils.dismissProgressDialog();
                listener.onReply(new Gson().fromJson(decoded, type));
            }

            @Override
            public void onFailure() {
                // Null rather than no call, so every request ends with exactly one onReply.
                listener.onReply(null);
            }
        }, fields);
    }
}
