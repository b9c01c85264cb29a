package com.renbetia.helpers;

import android.app.Activity;

import com.renbetia.model.noticeboard.NoticeBoardDetailResponse;
import com.renbetia.model.noticeboard.NoticeBoardReactionResponse;
import com.renbetia.model.noticeboard.NoticeBoardResponse;
import com.renbetia.utils.Utils;
import com.renbetia.webservices.SchoolApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The noticeboard's server calls, shared by the noticeboard, daily notices, comments, likes and
 * single-notice screens: a page of a school's notices (optionally searched), one notice, liking
 * it, and its comments and likes. Each reply dismisses the progress dialog and goes to a
 * listener; a failure also shows its message and hands the listener null.
 */
public class NoticeBoardHelper {

    /**
     * Receives the reply, or null when the call failed.
     */
    public interface Listener<T> {
        void onReply(T reply);
    }

    private final Activity activity;

    public NoticeBoardHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestNoticeList(String schoolId, String seqCode, String search, Listener<NoticeBoardResponse> listener) {
        post(request("getNoticeBoardList", schoolId, "seq_code", seqCode, "ser_key", search), NoticeBoardResponse.class, listener);
    }

    public void requestNotice(String schoolId, String nbId, Listener<NoticeBoardDetailResponse> listener) {
        post(request("getNoticeBoardDetail", schoolId, "nb_id", nbId), NoticeBoardDetailResponse.class, listener);
    }

    /**
     * Likes the notice, or takes back this parent's like; the reply is the notice as it now
     * stands.
     */
    public void requestLike(String schoolId, String nbId, Listener<NoticeBoardDetailResponse> listener) {
        post(request("noticeBoardLike", schoolId, "nb_id", nbId), NoticeBoardDetailResponse.class, listener);
    }

    public void requestLikes(String schoolId, String nbId, Listener<NoticeBoardReactionResponse> listener) {
        post(request("getNoticeBoardLikes", schoolId, "nb_id", nbId), NoticeBoardReactionResponse.class, listener);
    }

    public void requestComments(String schoolId, String nbId, Listener<NoticeBoardReactionResponse> listener) {
        post(request("getNoticeBoardComments", schoolId, "nb_id", nbId), NoticeBoardReactionResponse.class, listener);
    }

    /**
     * Posts a comment; the reply is the notice's comments with the new one.
     */
    public void postComment(String schoolId, String nbId, String text, Listener<NoticeBoardReactionResponse> listener) {
        post(request("addNoticeBoardComment", schoolId, "nb_id", nbId, "cmt_text", text), NoticeBoardReactionResponse.class, listener);
    }

    private static JSONObject request(String apiName, String schoolId, String... fields) {
        JSONObject json = SchoolApiRequest.payload(apiName, schoolId);
        try {
            for (int i = 0; i < fields.length; i += 2) {
                json.put(fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private <T> void post(JSONObject request, Class<T> type, final Listener<T> listener) {
        SchoolApiRequest.post(activity, request.toString(), type, new SchoolApiRequest.Callback<T>() {
            @Override
            public void onSuccess(T reply, String json) {
                Utils.dismissProgressDialog();
                listener.onReply(reply);
            }

            @Override
            public void onFailure(String message) {
                Utils.dismissProgressDialog();
                if (message != null) {
                    Utils.makeToast(activity, message);
                }
                listener.onReply(null);
            }
        });
    }
}
