package com.renbetia.model.feeactivity;

/**
 * The fee portal's reply to switchapptoportal_fee: res_data.token is the portal token that the
 * later fee portal calls send.
 */
public class FeeSwitchPaymentData {

    private TokenData res_data;

    public TokenData getRes_data() {
        return res_data;
    }

    /**
     * The issued portal token.
     */
    public static class TokenData {

        /**
         * Keep this token for the later fee portal calls; a reply without res_data leaves
         * getRes_data null.
         */
        private String token;

        public String getToken() {
            return token;
        }
    }
}
