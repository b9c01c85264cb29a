package com.renbetia.model.lounge;

import java.util.ArrayList;

/**
 * The getLoungeList reply: the school lounge's posts, newest first.
 */
public class LoungeList {

    private LoungeData res_data;

    public LoungeData getRes_data() {
        return res_data;
    }

    /**
     * The posts.
     */
    public static class LoungeData {

        /**
         * Newest first, so new posts belong at index 0; null when the reply omits lng_list.
         */
        private ArrayList<LoungePost> lng_list;

        public ArrayList<LoungePost> getLng_list() {
            return lng_list;
        }
    }

    /**
     * One lounge post: its title, text, subject, date, picture and, for a video post, the video.
     */
    public static class LoungePost {

        private String lng_title;
        private String lng_desc;
        private String lng_sub;
        private String lng_date;
        /**
         * Either link is null when the post has none; lng_video tells a video post from a picture
         * post.
         */
        private String lng_image;
        private String lng_video;

        public String getLng_title() {
            return lng_title;
        }

        public String getLng_desc() {
            return lng_desc;
        }

        public String getLng_sub() {
            return lng_sub;
        }

        public String getLng_date() {
            return lng_date;
        }

        public String getLng_image() {
            return lng_image;
        }

        public String getLng_video() {
            return lng_video;
        }
    }
}
