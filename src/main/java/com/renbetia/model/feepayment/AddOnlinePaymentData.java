/*
 * Data model for an online fee-payment reply. It holds a status string and a payload with a
 * transaction id, a result, a live URL and a nested script block. That block carries the
 * environment, credentials, student and customer data, config, fee headers, user-defined fields,
 * notes and customizations. Gson maps each member by its field name, so the snake_case names are
 * the wire keys. Fee headers have no fixed shape, so only fee_headers goes through
 * DynamicFeeHeadersAdapter. That adapter reads any JSON object into a key-to-value map, keeps the
 * object it read, and returns that object unchanged when the type is written back.
 */
package com.renbetia.model.feepayment;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Top-level envelope: res_stat holds the status text exactly as received and res_data the payload.
 * Neither is checked or converted here, so callers must test res_data for null before reading into
 * it.
 */
public class AddOnlinePaymentData {

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public ResData getRes_data() {
        return res_data;
    }

    public void setRes_data(ResData res_data) {
        this.res_data = res_data;
    }

    private String res_stat;
    private ResData res_data;


    /**
     * Holds three plain strings (trans_id, result, urlLive) and the nested script block. Each
     * field stays null when its key is absent, because nothing here initializes it.
     */
    public static class ResData {

        public String getTrans_id() {
            return trans_id;
        }

        public void setTrans_id(String trans_id) {
            this.trans_id = trans_id;
        }

        private String trans_id;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getUrlLive() {
            return urlLive;
        }

        public void setUrlLive(String urlLive) {
            this.urlLive = urlLive;
        }

        private String result;
        private String urlLive;

        private Script script;

        public Script getScript() {
            return script;
        }

        public void setScript(Script script) {
            this.script = script;
        }

        /**
         * Groups everything under the script key. Simple values are plain strings, and each
         * structured value has its own static class below, which Gson fills by matching field
         * names to keys.
         */
        public static class Script {

            public String getEnv() {
                return env;
            }

            public void setEnv(String env) {
                this.env = env;
            }

            public Auth getAuth() {
                return auth;
            }

            public void setAuth(Auth auth) {
                this.auth = auth;
            }

            public String getStudent_id() {
                return student_id;
            }

            public void setStudent_id(String student_id) {
                this.student_id = student_id;
            }

            public String getCustomer_mobile() {
                return customer_mobile;
            }

            public void setCustomer_mobile(String customer_mobile) {
                this.customer_mobile = customer_mobile;
            }

            public String getReference_id() {
                return reference_id;
            }

            public void setReference_id(String reference_id) {
                this.reference_id = reference_id;
            }

            public CustomerDetails getCustomer_details() {
                return customer_details;
            }

            public void setCustomer_details(CustomerDetails customer_details) {
                this.customer_details = customer_details;
            }

            public StudentDetails getStudent_details() {
                return student_details;
            }

            public void setStudent_details(StudentDetails student_details) {
                this.student_details = student_details;
            }

            public PpConfig getPp_config() {
                return pp_config;
            }

            public void setPp_config(PpConfig pp_config) {
                this.pp_config = pp_config;
            }

            public DynamicFeeHeaders getFee_headers() {
                return fee_headers;
            }

            public void setFee_headers(DynamicFeeHeaders fee_headers) {
                this.fee_headers = fee_headers;
            }

            public UdfDetails getUdf_details() {
                return udf_details;
            }

            public void setUdf_details(UdfDetails udf_details) {
                this.udf_details = udf_details;
            }

            public Notes getNotes() {
                return notes;
            }

            public void setNotes(Notes notes) {
                this.notes = notes;
            }

            public Customizations getCustomizations() {
                return customizations;
            }

            public void setCustomizations(Customizations customizations) {
                this.customizations = customizations;
            }

            private String env;
            /**
             * Nested credentials block, null when the key is absent.
             */
            private Auth auth;
            private String student_id;
            private String customer_mobile;
            private String reference_id;
            private CustomerDetails customer_details;

            private StudentDetails student_details;

            private PpConfig pp_config;

            /**
             * Gson consults this annotation for this one field, in both directions, and calls
             * DynamicFeeHeadersAdapter instead of reflecting over DynamicFeeHeaders. Without it,
             * Gson would expect keys named properties and originalJson rather than the flat header
             * object.
             */
            @JsonAdapter(DynamicFeeHeadersAdapter.class)
            private DynamicFeeHeaders fee_headers;

            private UdfDetails udf_details;

            private Notes notes;

            private Customizations customizations;

            /**
             * Appearance settings kept as a logo URL string and a theme color string, with no
             * format check.
             */
            public static class Customizations {

                public String getLogo_url() {
                    return logo_url;
                }

                public void setLogo_url(String logo_url) {
                    this.logo_url = logo_url;
                }

                public String getTheme_color() {
                    return theme_color;
                }

                public void setTheme_color(String theme_color) {
                    this.theme_color = theme_color;
                }

                private String logo_url;
                private String theme_color;
            }

            /**
             * Free-form note strings, including class_stream_gender as one combined value; none of
             * them is parsed here.
             */
            public static class Notes {

                public String getModule() {
                    return module;
                }

                public void setModule(String module) {
                    this.module = module;
                }

                public String getParent_name() {
                    return parent_name;
                }

                public void setParent_name(String parent_name) {
                    this.parent_name = parent_name;
                }

                public String getParent_email() {
                    return parent_email;
                }

                public void setParent_email(String parent_email) {
                    this.parent_email = parent_email;
                }

                public String getParent_number() {
                    return parent_number;
                }

                public void setParent_number(String parent_number) {
                    this.parent_number = parent_number;
                }

                public String getClass_stream_gender() {
                    return class_stream_gender;
                }

                public void setClass_stream_gender(String class_stream_gender) {
                    this.class_stream_gender = class_stream_gender;
                }

                private String module;
                private String parent_name;
                private String parent_email;
                private String parent_number;
                private String class_stream_gender;
            }

            /**
             * Gson adapter for the shape-free fee headers. deserialize turns a JSON object into a
             * map and remembers the object. serialize prefers that remembered object and builds
             * JSON from the map only when none is stored.
             */
            public static class DynamicFeeHeadersAdapter implements JsonSerializer<DynamicFeeHeaders>, JsonDeserializer<DynamicFeeHeaders> {

                /**
                 * Headers read from JSON are written back exactly as read, including nested values
                 * and number formatting. Entries changed through put afterwards are not written
                 * while originalJson is set, so a caller that edits the map must call
                 * setOriginalJson(null) for the edits to appear.
                 */
                @Override
                public JsonElement serialize(DynamicFeeHeaders src, Type typeOfSrc, JsonSerializationContext context) {
                    // If the original JSON exists, return it
                    if (src.getOriginalJson() != null) {
                        return src.getOriginalJson();
                    }

                    // This is the map path, used for instances built in code. With properties
                    // tuition=1500, late=true and term=Q1, the output holds a number, a boolean
                    // and a string under those keys, ordered by HashMap iteration rather than
                    // insertion.
                    JsonObject jsonObject = new JsonObject();
                    for (Map.Entry<String, Object> entry : src.getProperties().entrySet()) {
                        Object value = entry.getValue();
                        // Handle different value types
                        if (value instanceof Number) {
                            jsonObject.addProperty(entry.getKey(), (Number) value);
                        } else if (value instanceof String) {
                            jsonObject.addProperty(entry.getKey(), (String) value);
                        } else if (value instanceof Boolean) {
                            jsonObject.addProperty(entry.getKey(), (Boolean) value);
                        } else {
                            // Anything else becomes its String.valueOf text. A null value becomes
                            // the string null rather than JSON null. A nested value that
                            // deserialize stored as JSON text comes back as a quoted string, not
                            // an object or array.
                            jsonObject.addProperty(entry.getKey(), String.valueOf(value));
                        }
                    }
                    return jsonObject;
                }

                /**
                 * getAsJsonObject throws IllegalStateException when the element is an array or a
                 * primitive, so fee_headers must arrive as a JSON object.
                 */
                @Override
                public DynamicFeeHeaders deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    DynamicFeeHeaders dynamicFeeHeaders = new DynamicFeeHeaders();
                    JsonObject jsonObject = json.getAsJsonObject();

                    // Store original JSON
                    dynamicFeeHeaders.setOriginalJson(jsonObject);

                    // A new HashMap replaces the default empty one, so properties does not keep
                    // the key order of the JSON, while originalJson still does.
                    Map<String, Object> properties = new HashMap<>();
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        String key = entry.getKey();
                        JsonElement element = entry.getValue();

                        // Each value is typed by its JSON form. Numbers become a Number that is
                        // not necessarily Integer or Double, so use intValue or doubleValue rather
                        // than casting. true and false become Boolean, and other primitives become
                        // String, so amount 250 gives a Number and "250" a String. Objects, arrays
                        // and JSON null take the else branch and are stored as JSON text, so a
                        // null header becomes the string null.
                        if (element.isJsonPrimitive()) {
                            if (element.getAsJsonPrimitive().isNumber()) {
                                properties.put(key, element.getAsNumber());
                            } else if (element.getAsJsonPrimitive().isBoolean()) {
                                properties.put(key, element.getAsBoolean());
                            } else {
                                properties.put(key, element.getAsString());
                            }
                        } else {
                            // Non-primitive values are kept as their JSON text
                            properties.put(key, element.toString());
                        }
                    }
                    // After this call, the returned instance has both views filled from the same
                    // input.
                    dynamicFeeHeaders.setProperties(properties);

                    return dynamicFeeHeaders;
                }
            }

            /**
             * Holds fee headers in two views. properties is the editable map behind get, put and
             * toJsonObject. originalJson is the object as read, and serialize returns it in
             * preference to the map.
             */
            public static class DynamicFeeHeaders {
                /**
                 * Starts as an empty map, so get and put work on an instance built in code before
                 * any setProperties call.
                 */
                private Map<String, Object> properties = new HashMap<>();
                /**
                 * Set by deserialize and otherwise null unless setOriginalJson is called; while
                 * non-null, it alone decides the serialized output.
                 */
                private JsonObject originalJson;

                public Map<String, Object> getProperties() {
                    return properties;
                }

                public void setProperties(Map<String, Object> properties) {
                    this.properties = properties;
                }

                public JsonObject getOriginalJson() {
                    return originalJson;
                }

                public void setOriginalJson(JsonObject originalJson) {
                    this.originalJson = originalJson;
                }

                /**
                 * Returns null both for an absent key and for a key mapped to null.
                 */
                public Object get(String key) {
                    return properties.get(key);
                }

                /**
                 * Changes only the map; originalJson is not updated to match.
                 */
                public void put(String key, Object value) {
                    properties.put(key, value);
                }

                // Helper method to convert to JSONObject if needed
                public JSONObject toJsonObject() {
                    try {
                        JSONObject json = new JSONObject();
                        for (Map.Entry<String, Object> entry : properties.entrySet()) {
                            json.put(entry.getKey(), entry.getValue());
                        }
                        return json;
                    } catch (Exception e) {
                        // The stack trace goes to standard error, and the caller cannot tell the
                        // empty result from an empty map.
                        e.printStackTrace();
                        return new JSONObject();
                    }
                }
            }


            public static class UdfDetails {

                public String getUdf_1() {
                    return udf_1;
                }

                public void setUdf_1(String udf_1) {
                    this.udf_1 = udf_1;
                }

                public String getUdf_2() {
                    return udf_2;
                }

                public void setUdf_2(String udf_2) {
                    this.udf_2 = udf_2;
                }

                public String getUdf_3() {
                    return udf_3;
                }

                public void setUdf_3(String udf_3) {
                    this.udf_3 = udf_3;
                }

                private String udf_1;
                private String udf_2;
                private String udf_3;

            }


            public static class PpConfig {

                public String getSlug() {
                    return slug;
                }

                public void setSlug(String slug) {
                    this.slug = slug;
                }

                private String slug;

            }


            public static class StudentDetails {
                public String getStudent_first_name() {
                    return student_first_name;
                }

                public void setStudent_first_name(String student_first_name) {
                    this.student_first_name = student_first_name;
                }

                public String getStudent_type() {
                    return student_type;
                }

                public void setStudent_type(String student_type) {
                    this.student_type = student_type;
                }

                private String student_first_name;
                private String student_type;

            }


            public static class CustomerDetails {
                public String getCustomer_first_name() {
                    return customer_first_name;
                }

                public void setCustomer_first_name(String customer_first_name) {
                    this.customer_first_name = customer_first_name;
                }

                public String getCustomer_email() {
                    return customer_email;
                }

                public void setCustomer_email(String customer_email) {
                    this.customer_email = customer_email;
                }

                private String customer_first_name;
                private String customer_email;

            }

            /**
             * The accessor names here are spelled in lowercase, such as getclient_secret_key. This
             * does not affect mapping, because Gson reads and writes the fields directly, not
             * through getters or setters.
             */
            public static class Auth {
                public String getClient_id() {
                    return client_id;
                }

                public void setClient_id(String client_id) {
                    this.client_id = client_id;
                }

                public String getclient_secret_key() {
                    return client_secret_key;
                }

                public void setclient_secret_key(String client_secret_key) {
                    this.client_secret_key = client_secret_key;
                }

                public String getgq_api_key() {
                    return gq_api_key;
                }

                public void setgq_api_key(String gq_api_key) {
                    this.gq_api_key = gq_api_key;
                }


                private String client_id;
                private String client_secret_key;
                private String gq_api_key;

            }


        }

    }

}
