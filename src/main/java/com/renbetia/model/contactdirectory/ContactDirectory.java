/*
 * Read-only model of the contact directory reply: the outer object holds res_data, which holds
 * con_list, whose entries each carry four strings.
 */
package com.renbetia.model.contactdirectory;

import java.util.ArrayList;

/**
 * The getContactDirectory reply: the school's contacts.
 */
public class ContactDirectory {

    /**
     * Nothing here assigns this field, so it stays null unless parsing fills it; check it before
     * reading the list.
     */
    private ContactDirectoryData res_data;

    public ContactDirectoryData getRes_data() {
        return res_data;
    }

    /**
     * The list of contacts.
     */
    public static class ContactDirectoryData {

        private ArrayList<Contact> con_list;

        /**
         * May return null when the reply had no con_list.
         */
        public ArrayList<Contact> getCon_list() {
            return con_list;
        }
    }

    /**
     * One contact: name, designation, phone and email.
     */
    public static class Contact {

        private String con_name;
        private String con_desig;
        private String con_phone;
        private String con_email;

        public String getCon_name() {
            return con_name;
        }

        public String getCon_desig() {
            return con_desig;
        }

        public String getCon_phone() {
            return con_phone;
        }

        public String getCon_email() {
            return con_email;
        }
    }
}
