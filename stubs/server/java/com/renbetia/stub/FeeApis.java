package com.renbetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * The server stand-in's calls for the fee screens and the fee portal's REST endpoints. Each
 * student's fees are the items in "fee_items" (amount, amount paid, due date, month) and the
 * payments in "fee_payments"; every reply is computed from them. switchapptoportal_fee issues a
 * portal token for one student, which getfeedetails, addonlinepayment and fees/success check;
 * addonlinepayment opens a pending transaction for the ticked items, and a successful
 * fees/success report pays them and adds the payment to the history.
 */
class FeeApis {

    private static final String PORTAL = "/api/parentapp/";

    static void register(StubServer server) {
        State state = server.state;
        server.api("getFeeActivity_V2", request -> {
            if (state.parentSchool(request) == null) {
                return StubServer.error("No such school for this parent");
            }
            JsonArray list = new JsonArray();
            for (JsonObject student : state.children(request)) {
                list.add(feeSummary(server, student));
            }
            JsonObject data = new JsonObject();
            data.add("stu_list", list);
            return StubServer.ok(data);
        });

        server.route(PORTAL + "auth/switchapptoportal_fee", (exchange, body) -> {
            JsonObject request = JsonParser.parseString(StubServer.form(body).get("data")).getAsJsonObject();
            if (!state.ownsStudent(request, State.str(request, "sch_id"), State.str(request, "stu_id"))) {
                return StubServer.error("No such student").toString();
            }
            String inner = "PT-" + UUID.randomUUID();
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("token", inner);
            String raw = Base64.getEncoder().encodeToString(wrapped.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject token = new JsonObject();
            token.addProperty("raw", raw);
            token.addProperty("token", inner);
            token.addProperty("stu_id", State.str(request, "stu_id"));
            token.addProperty("inst_key", State.str(request, "inst_key"));
            synchronized (state) {
                state.list("fee_tokens").add(token);
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", raw);
            return StubServer.ok(data).toString();
        });

        server.route(PORTAL + "fees/getfeedetails", (exchange, body) -> {
            JsonObject token = state.find("fee_tokens", "raw", exchange.getRequestHeaders().getFirst("Token"));
            if (token == null) {
                return StubServer.error("Session expired, please open the fee screen again").toString();
            }
            return StubServer.ok(feeDetails(server, State.str(token, "stu_id"))).toString();
        });

        server.route(PORTAL + "fees/addonlinepayment", (exchange, body) -> {
            JsonObject token = state.find("fee_tokens", "token", exchange.getRequestHeaders().getFirst("Token"));
            if (token == null) {
                return StubServer.error("Session expired, please open the fee screen again").toString();
            }
            return addPayment(server, token, JsonParser.parseString(body).getAsJsonObject()).toString();
        });

        server.route(PORTAL + "fees/success", (exchange, body) -> {
            JsonObject token = state.find("fee_tokens", "raw", exchange.getRequestHeaders().getFirst("Token"));
            if (token == null) {
                return StubServer.error("Session expired, please open the fee screen again").toString();
            }
            return paymentResult(state, token, JsonParser.parseString(body).getAsJsonObject()).toString();
        });

        server.route(PORTAL + "fees/receipts", (exchange, body) -> {
            String studentId = exchange.getRequestURI().getQuery().replace("stu_id=", "");
            StringBuilder page = new StringBuilder("<html><body><h3>Fee receipts</h3>");
            for (JsonElement element : payments(state, studentId)) {
                JsonObject payment = element.getAsJsonObject();
                page.append("<p>").append(State.str(payment, "invoice")).append(": Rs ").append(State.str(payment, "pay_amount"))
                        .append(" on ").append(State.str(payment, "pay_date")).append("</p>");
            }
            return page.append("</body></html>").toString();
        });

        server.route("/api/parapp20/getpaymentdetails", (exchange, body) -> {
            JsonObject student = portalStudent(state, StubServer.form(body));
            return (student == null ? StubServer.error("No such student") : StubServer.ok(paymentDetails(server, student))).toString();
        });

        server.route("/api/parapp20/getpaymenthistory", (exchange, body) -> {
            JsonObject student = portalStudent(state, StubServer.form(body));
            if (student == null) {
                return StubServer.error("No such student").toString();
            }
            JsonObject data = new JsonObject();
            data.add("payment_history", payments(state, State.str(student, "stu_id")));
            return StubServer.ok(data).toString();
        });

        server.route("/api/parapp20/autodebit", (exchange, body) -> {
            JsonObject student = portalStudent(state, StubServer.form(body));
            if (student == null) {
                return "<html><body><p>No such student.</p></body></html>";
            }
            return "<html><body><h3>Auto debit for " + State.str(student, "stu_name") + "</h3><p>Fees due in all: Rs "
                    + sum(state, State.str(student, "stu_id"), false) + ". Register a bank mandate to pay each fee on its due date.</p></body></html>";
        });
    }

    /**
     * The student of a parapp20 form (app_key, inst_key, student_id) when the installation's
     * parent has that child, else null.
     */
    private static JsonObject portalStudent(State state, Map<String, String> form) {
        JsonObject request = new JsonObject();
        request.addProperty("inst_key", form.getOrDefault("inst_key", ""));
        JsonObject student = state.find("students", "stu_id", form.getOrDefault("student_id", ""));
        if (form.getOrDefault("app_key", "").isEmpty() || student == null
                || !state.ownsStudent(request, State.str(student, "sch_id"), State.str(student, "stu_id"))) {
            return null;
        }
        return student;
    }

    private static int num(JsonObject object, String key) {
        String value = State.str(object, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /**
     * The unpaid part of one fee item.
     */
    private static int balance(JsonObject item) {
        return num(item, "fee_amt") - num(item, "paid_amd");
    }

    /**
     * The sum of the student's unpaid balances: all of them, or only those due by today or by the
     * earliest unpaid due date, whichever is later.
     */
    private static int sum(State state, String studentId, boolean dueNow) {
        String limit = dueNow ? dueLimit(state, studentId) : "9999-12-31";
        int total = 0;
        for (JsonElement element : state.filter("fee_items", "stu_id", studentId)) {
            JsonObject item = element.getAsJsonObject();
            if (balance(item) > 0 && State.str(item, "due_dt").compareTo(limit) <= 0) {
                total += balance(item);
            }
        }
        return total;
    }

    /**
     * The earliest due date of the student's unpaid items, or "" when everything is paid.
     */
    private static String firstUnpaidDate(State state, String studentId) {
        String first = "";
        for (JsonElement element : state.filter("fee_items", "stu_id", studentId)) {
            JsonObject item = element.getAsJsonObject();
            String date = State.str(item, "due_dt");
            if (balance(item) > 0 && (first.isEmpty() || date.compareTo(first) < 0)) {
                first = date;
            }
        }
        return first;
    }

    private static String dueLimit(State state, String studentId) {
        String today = LocalDate.now().toString();
        String first = firstUnpaidDate(state, studentId);
        return first.compareTo(today) > 0 ? first : today;
    }

    private static int paid(State state, String studentId) {
        int total = 0;
        for (JsonElement payment : state.filter("fee_payments", "stu_id", studentId)) {
            total += num(payment.getAsJsonObject(), "pay_amount");
        }
        return total;
    }

    /**
     * The student's payments, newest first.
     */
    private static JsonArray payments(State state, String studentId) {
        JsonArray newestFirst = new JsonArray();
        JsonArray all = state.filter("fee_payments", "stu_id", studentId);
        for (int i = all.size() - 1; i >= 0; i--) {
            newestFirst.add(all.get(i));
        }
        return newestFirst;
    }

    /**
     * One stu_list entry of getFeeActivity_V2, computed from the student's fee items and payments.
     */
    private static JsonObject feeSummary(StubServer server, JsonObject student) {
        State state = server.state;
        String id = State.str(student, "stu_id");
        JsonObject plan = state.find("fee_students", "stu_id", id);
        JsonArray history = payments(state, id);
        String payUrl = server.base + "/files/feepay.html";
        int due = sum(state, id, true);
        int total = sum(state, id, false);
        String firstDue = firstUnpaidDate(state, id);
        JsonObject entry = new JsonObject();
        entry.addProperty("stu_id", id);
        entry.add("stu_name", student.get("stu_name"));
        entry.add("stu_image", student.get("stu_image"));
        entry.addProperty("appdisp", State.str(plan, "appdisp"));
        entry.addProperty("fee_dues", !firstDue.isEmpty() && firstDue.compareTo(LocalDate.now().toString()) < 0 ? "O" : "D");
        entry.addProperty("fees_due", String.valueOf(due));
        entry.addProperty("fees_ddat", firstDue);
        entry.addProperty("fees_tdue", String.valueOf(total));
        entry.addProperty("fee_paid", String.valueOf(paid(state, id)));
        entry.addProperty("fees_lpaydt", history.size() == 0 ? "" : State.str(history.get(0).getAsJsonObject(), "pay_date"));
        entry.addProperty("next_pay_url", due > 0 ? payUrl : "");
        entry.addProperty("tot_pay_url", total > 0 ? payUrl : "");
        entry.addProperty("opt_pay_url", "Y".equals(State.str(plan, "optional_pay")) ? payUrl : "");
        entry.addProperty("rect_url", server.base + "/files/fee_structure.html");
        entry.addProperty("optional_pay", State.str(plan, "optional_pay"));
        entry.addProperty("optional_lbl", State.str(plan, "optional_lbl"));
        entry.addProperty("optional_sub_lbl", State.str(plan, "optional_sub_lbl"));
        JsonObject receipt = new JsonObject();
        receipt.addProperty("rUrl", server.base + PORTAL + "fees/receipts?stu_id=" + id);
        receipt.addProperty("rBdsipflag", "Download fee receipts");
        receipt.addProperty("rflag", history.size() == 0 ? "N" : "Y");
        entry.add("receipt_lbl", receipt);
        entry.add("pay_history", history);
        entry.add("fee_det_list", feeCategories(state, id));
        return entry;
    }

    /**
     * The student's fee items grouped by category, month by month.
     */
    private static JsonArray feeCategories(State state, String studentId) {
        JsonArray categories = new JsonArray();
        for (JsonElement element : state.filter("fee_items", "stu_id", studentId)) {
            JsonObject item = element.getAsJsonObject();
            JsonObject category = null;
            for (JsonElement existing : categories) {
                if (State.str(existing.getAsJsonObject(), "fee_cat_name").equals(State.str(item, "fee_cat_name"))) {
                    category = existing.getAsJsonObject();
                }
            }
            if (category == null) {
                category = new JsonObject();
                category.add("fee_cat_name", item.get("fee_cat_name"));
                category.add("fee_cat_list", new JsonArray());
                categories.add(category);
            }
            JsonObject month = new JsonObject();
            month.add("fee_mon", item.get("fee_mon"));
            month.add("fee_amt", item.get("fee_amt"));
            month.add("paid_amd", item.get("paid_amd"));
            month.addProperty("balance_amt", String.valueOf(balance(item)));
            category.getAsJsonArray("fee_cat_list").add(month);
        }
        return categories;
    }

    /**
     * The res_data of getfeedetails: the student's header, the gateway settings and one payable
     * row per unpaid item.
     */
    private static JsonObject feeDetails(StubServer server, String studentId) {
        State state = server.state;
        JsonObject student = state.find("students", "stu_id", studentId);
        JsonObject school = state.find("schools", "sch_id", State.str(student, "sch_id"));
        JsonObject portal = state.data.getAsJsonObject("fee_portal");
        JsonArray rows = new JsonArray();
        for (JsonElement element : state.filter("fee_items", "stu_id", studentId)) {
            JsonObject item = element.getAsJsonObject();
            if (balance(item) > 0) {
                JsonObject ref = new JsonObject();
                ref.add("item_id", item.get("item_id"));
                ref.addProperty("amount", String.valueOf(balance(item)));
                JsonObject row = new JsonObject();
                row.addProperty("ol_cat_name", State.str(item, "fee_cat_name") + " (due " + State.str(item, "due_dt") + ")");
                row.addProperty("payableAmt", String.valueOf(balance(item)));
                row.addProperty("json_data", ref.toString());
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("stu_name", student.get("stu_name"));
        data.addProperty("clsecadmNo", State.str(student, "stu_class") + " - ( "
                + State.str(state.find("fee_students", "stu_id", studentId), "admn_no") + " )");
        data.add("stu_image", student.get("stu_image"));
        data.add("schId", student.get("sch_id"));
        data.add("logo_path", school.get("sch_logo"));
        data.add("gw_id", portal.get("gw_id"));
        data.add("pgp_code", portal.get("pgp_code"));
        data.add("gwmedium", portal.get("gwmedium"));
        data.add("term_condition", portal.get("term_condition"));
        data.add("outputresultArray", rows);
        return data;
    }

    /**
     * addonlinepayment: checks that the ticked items are the student's unpaid ones and that
     * paid_amt is their total, stores a pending transaction and answers the SDK script for it.
     */
    private static JsonObject addPayment(StubServer server, JsonObject token, JsonObject body) {
        State state = server.state;
        String studentId = State.str(token, "stu_id");
        JsonArray picked;
        try {
            picked = JsonParser.parseString(State.str(body, "json_data")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.error("No fees selected");
        }
        JsonArray itemIds = new JsonArray();
        int total = 0;
        for (JsonElement element : picked) {
            JsonObject item = state.find("fee_items", "item_id", State.str(element.getAsJsonObject(), "item_id"));
            if (item == null || !State.str(item, "stu_id").equals(studentId) || balance(item) <= 0 || itemIds.contains(item.get("item_id"))) {
                return StubServer.error("This fee is not payable");
            }
            itemIds.add(item.get("item_id"));
            total += balance(item);
        }
        if (itemIds.size() == 0 || !State.str(body, "paid_amt").equals(String.valueOf(total))) {
            return StubServer.error("The amount does not match the selected fees");
        }
        JsonObject transaction = new JsonObject();
        String transId = "TXN-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        transaction.addProperty("trans_id", transId);
        transaction.addProperty("stu_id", studentId);
        transaction.addProperty("amount", String.valueOf(total));
        transaction.add("items", itemIds);
        transaction.addProperty("status", "pending");
        synchronized (state) {
            state.list("fee_transactions").add(transaction);
        }
        JsonObject data = new JsonObject();
        data.addProperty("trans_id", transId);
        data.addProperty("result", "pending");
        data.addProperty("urlLive", "");
        data.add("script", script(state, token, transaction));
        return StubServer.ok(data);
    }

    /**
     * The payment SDK's configuration for a pending transaction.
     */
    private static JsonObject script(State state, JsonObject token, JsonObject transaction) {
        JsonObject portal = state.data.getAsJsonObject("fee_portal");
        JsonObject student = state.find("students", "stu_id", State.str(token, "stu_id"));
        JsonObject request = new JsonObject();
        request.add("inst_key", token.get("inst_key"));
        JsonObject parent = state.parent(request);
        String transId = State.str(transaction, "trans_id");
        JsonObject script = new JsonObject();
        script.add("env", portal.get("env"));
        script.addProperty("reference_id", transId);
        script.add("auth", portal.get("auth"));
        script.add("student_id", student.get("stu_id"));
        script.add("customer_mobile", parent.get("rmn_no"));
        JsonObject customer = new JsonObject();
        customer.add("customer_first_name", parent.get("name"));
        customer.addProperty("customer_email", State.str(parent, "rmn_no") + "@parents.example");
        script.add("customer_details", customer);
        JsonObject studentDetails = new JsonObject();
        studentDetails.add("student_first_name", student.get("stu_name"));
        studentDetails.addProperty("student_type", "existing");
        script.add("student_details", studentDetails);
        JsonObject ppConfig = new JsonObject();
        ppConfig.add("slug", portal.get("slug"));
        script.add("pp_config", ppConfig);
        JsonObject headers = new JsonObject();
        for (JsonElement id : transaction.getAsJsonArray("items")) {
            JsonObject item = state.find("fee_items", "item_id", id.getAsString());
            headers.addProperty(State.str(item, "fee_cat_name") + " " + State.str(item, "due_dt"), balance(item));
        }
        script.add("fee_headers", headers);
        JsonObject udf = new JsonObject();
        udf.addProperty("udf_1", transId);
        udf.add("udf_2", student.get("sch_id"));
        udf.add("udf_3", student.get("stu_id"));
        script.add("udf_details", udf);
        JsonObject notes = new JsonObject();
        notes.addProperty("module", "fees");
        notes.add("parent_name", parent.get("name"));
        notes.add("parent_email", customer.get("customer_email"));
        notes.add("parent_number", parent.get("rmn_no"));
        notes.add("class_stream_gender", student.get("stu_class"));
        script.add("notes", notes);
        return script;
    }

    /**
     * fees/success: a "success" report for the student's pending transaction pays its items and
     * adds the payment to the history; any other report marks it failed.
     */
    private static JsonObject paymentResult(State state, JsonObject token, JsonObject body) {
        JsonObject data = body.getAsJsonObject("data");
        synchronized (state) {
            JsonObject transaction = state.find("fee_transactions", "trans_id", State.str(data, "reference_id"));
            if (transaction == null || !State.str(transaction, "stu_id").equals(State.str(token, "stu_id"))
                    || !"pending".equals(State.str(transaction, "status"))) {
                return StubServer.error("No such pending payment");
            }
            boolean paid = "success".equals(State.str(body, "name")) && "success".equals(State.str(data, "status"));
            transaction.addProperty("status", paid ? "paid" : "failed");
            if (paid) {
                for (JsonElement id : transaction.getAsJsonArray("items")) {
                    JsonObject item = state.find("fee_items", "item_id", id.getAsString());
                    item.add("paid_amd", item.get("fee_amt"));
                }
                JsonObject payment = new JsonObject();
                payment.add("stu_id", transaction.get("stu_id"));
                payment.addProperty("pay_date", LocalDate.now().toString());
                payment.add("pay_amount", transaction.get("amount"));
                payment.addProperty("invoice", "RCPT-" + (2000 + state.list("fee_payments").size()));
                payment.addProperty("remarks", "Online payment " + State.str(transaction, "trans_id"));
                payment.addProperty("sflag", "Y");
                state.list("fee_payments").add(payment);
            }
            JsonObject reply = new JsonObject();
            reply.add("reference_id", transaction.get("trans_id"));
            reply.add("status", transaction.get("status"));
            return StubServer.ok(reply);
        }
    }

    /**
     * The res_data of parapp20/getpaymentdetails.
     */
    private static JsonObject paymentDetails(StubServer server, JsonObject student) {
        State state = server.state;
        String id = State.str(student, "stu_id");
        JsonObject settings = state.find("fee_settings", "sch_id", State.str(student, "sch_id"));
        JsonObject row = new JsonObject();
        row.add("stud_name", student.get("stu_name"));
        row.add("class_name", student.get("stu_class"));
        row.add("stu_image", student.get("stu_image"));
        JsonObject amounts = new JsonObject();
        amounts.addProperty("paid", String.valueOf(paid(state, id)));
        amounts.addProperty("due", String.valueOf(sum(state, id, true)));
        amounts.addProperty("total_due", String.valueOf(sum(state, id, false)));
        JsonArray options = new JsonArray();
        for (String code : new String[]{"DPG", "OAD", "EMI"}) {
            JsonObject option = new JsonObject();
            option.addProperty("setting_code", code);
            option.addProperty("is_active", State.str(settings, code));
            options.add(option);
        }
        JsonObject payLink = new JsonObject();
        payLink.addProperty("pay_link", server.base + "/files/feepay.html");
        JsonObject data = new JsonObject();
        data.add("student_details", one(row));
        data.add("amount_details", one(amounts));
        data.add("pgenable_details", options);
        data.add("pay_now_button", one(payLink));
        data.add("help_content_details", settings.get("help"));
        return data;
    }

    private static JsonArray one(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }
}
