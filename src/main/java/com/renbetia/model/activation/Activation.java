package com.renbetia.model.activation;

/**
 * The appActivation_v1 reply: the installation key, the tracking reference and where to go next
 * (sch_list_show "Y" means the school list, otherwise the school sch_id).
 */
public class Activation {

    private ActivationData res_data;

    public ActivationData getRes_data() {
        return res_data;
    }

    /**
     * The activation's details.
     */
    public static class ActivationData {

        /**
         * Spelled ins_key in the reply, whereas requests send it as inst_key.
         */
        private String ins_key;
        private String track_ref;
        /**
         * Only "Y" leads to the school list; any other value, or none, means going to sch_id.
         */
        private String sch_list_show;
        private String sch_id;
        private String sch_name;

        public String getIns_key() {
            return ins_key;
        }

        public String getTrack_ref() {
            return track_ref;
        }

        public String getSch_list_show() {
            return sch_list_show;
        }

        public String getSch_id() {
            return sch_id;
        }

        public String getSch_name() {
            return sch_name;
        }
    }
}
