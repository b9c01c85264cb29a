package com.renbetia.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The server stand-in's calls for the live class, live teaching and transport screens, with the
 * socket.io vehicle feed: a netty-socketio server on its own loopback port (started at the first
 * socket.io request), reached through the stand-in's own address at /socket.io/, that moves
 * every vehicle on its route one stop along its track every half second and sends the new
 * position on the vehicle's node_key event.
 */
class LiveApis {

    private static final int CLASS_DAYS_PER_PAGE = 2;

    private static SocketIOServer feed;
    private static ScheduledExecutorService ticker;

    static void register(StubServer server) {
        State state = server.state;
        server.api("getLiveClass_v4", request -> liveClasses(state, request));
        server.api("getLiveTeaching", request -> {
            JsonObject school = state.parentSchool(request);
            String tab = State.str(request, "tab_flag");
            if (school == null) {
                return StubServer.error("No such school for this parent");
            } else if (!tab.equals("D") && !tab.equals("R")) {
                return StubServer.error("No such tab");
            }
            JsonArray lessons = new JsonArray();
            for (JsonElement lesson : state.filter("live_teaching", "sch_id", State.str(school, "sch_id"))) {
                if (State.str(lesson.getAsJsonObject(), "tab_flag").equals(tab) && matches(lesson.getAsJsonObject(), State.str(request, "ser_key"), "title", "sub_name", "dis")) {
                    lessons.add(lesson);
                }
            }
            JsonObject data = new JsonObject();
            data.add("tab_list", lessons);
            return StubServer.ok(data);
        });
        server.api("getLiveTrackAll", request -> {
            JsonObject school = state.parentSchool(request);
            return school == null ? StubServer.error("No such school for this parent")
                    : StubServer.ok(track(state, school, state.filter("vehicles", "sch_id", State.str(school, "sch_id")), "No vehicle is on its route now"));
        });
        server.api("getLiveTrack", request -> {
            JsonObject school = state.parentSchool(request);
            if (school == null) {
                return StubServer.error("No such school for this parent");
            }
            JsonArray children = state.parent(request).getAsJsonArray("students");
            JsonArray vehicles = new JsonArray();
            for (JsonElement vehicle : state.filter("vehicles", "sch_id", State.str(school, "sch_id"))) {
                for (JsonElement child : children) {
                    if (vehicle.getAsJsonObject().getAsJsonArray("students").contains(child) && !vehicles.contains(vehicle)) {
                        vehicles.add(vehicle);
                    }
                }
            }
            return StubServer.ok(track(state, school, vehicles, vehicles.size() == 0 ? "No school bus is assigned to your child" : "The bus is not on its route now"));
        });
        server.api("getLiveVehicleList", request -> {
            JsonObject school = state.parentSchool(request);
            if (school == null) {
                return StubServer.error("No such school for this parent");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : state.filter("vehicles", "sch_id", State.str(school, "sch_id"))) {
                list.add(pick(position(state, element.getAsJsonObject()), "vehicle_id", "vno", "route_name", "lat", "lng"));
            }
            JsonObject data = new JsonObject();
            data.add("veh_list", list);
            return StubServer.ok(data);
        });
        server.api("getVehicleRouteList", request -> {
            JsonObject school = state.parentSchool(request);
            if (school == null) {
                return StubServer.error("No such school for this parent");
            }
            JsonArray list = new JsonArray();
            for (JsonElement vehicle : state.filter("vehicles", "sch_id", State.str(school, "sch_id"))) {
                list.add(pick(vehicle.getAsJsonObject(), "route_id", "route_name", "vno"));
            }
            JsonObject data = new JsonObject();
            data.add("route_list", list);
            return StubServer.ok(data);
        });
        server.api("getTripData", request -> {
            JsonObject school = state.parentSchool(request);
            JsonObject vehicle = state.find("vehicles", "route_id", State.str(request, "route_id"));
            if (school == null) {
                return StubServer.error("No such school for this parent");
            } else if (vehicle == null || !State.str(vehicle, "sch_id").equals(State.str(school, "sch_id"))) {
                return StubServer.error("No such route");
            }
            JsonObject data = new JsonObject();
            data.add("trip_list", state.filter("trips", "route_id", State.str(vehicle, "route_id")));
            return StubServer.ok(data);
        });
        stopFeed();
        server.context("/socket.io/", exchange -> forward(exchange, feedPort(server)));
    }

    /**
     * One page of a child's live classes: whole days, two per page; seq_code counts the days
     * sent so far and periodicCode is "E" on the last page. The students are the parent's
     * children in the school, numbered from 1; studentID 0 means the first.
     */
    private static JsonObject liveClasses(State state, JsonObject request) {
        if (state.parentSchool(request) == null) {
            return StubServer.error("No such school for this parent");
        }
        List<JsonObject> children = state.children(request);
        int studentId = request.has("studentID") ? request.get("studentID").getAsInt() : 0;
        if (studentId == 0) {
            studentId = 1;
        }
        if (studentId < 1 || studentId > children.size()) {
            return StubServer.error("No such student");
        }
        JsonArray students = new JsonArray();
        for (int i = 0; i < children.size(); i++) {
            JsonObject student = new JsonObject();
            student.addProperty("id", i + 1);
            student.add("name", children.get(i).get("stu_name"));
            students.add(student);
        }
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonElement element : state.filter("live_classes", "stu_id", State.str(children.get(studentId - 1), "stu_id"))) {
            JsonObject liveClass = element.getAsJsonObject();
            if (day == null || !State.str(day, "title").equals(State.str(liveClass, "group"))) {
                day = new JsonObject();
                day.add("title", liveClass.get("group"));
                day.add("announcementBean", new JsonArray());
                days.add(day);
            }
            day.getAsJsonArray("announcementBean").add(pick(liveClass, "title", "sub_name", "tea_name", "cls_time", "cls_link"));
        }
        String seq = State.str(request, "seq_code");
        int from = seq.matches("\\d+") ? Math.min(Integer.parseInt(seq), days.size()) : 0;
        int to = Math.min(from + CLASS_DAYS_PER_PAGE, days.size());
        JsonObject data = new JsonObject();
        if (days.size() > 0) {
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(days.get(i));
            }
            data.add("liveClassList", page);
        }
        data.addProperty("seq_code", String.valueOf(to));
        data.addProperty("studentID", studentId);
        data.addProperty("periodicCode", to >= days.size() ? "E" : "L");
        data.add("studentList", students);
        return StubServer.ok(data);
    }

    /**
     * The transport picture for the given vehicles: their last positions, the school's place,
     * and the notice to show when none of them is on its route.
     */
    private static JsonObject track(State state, JsonObject school, JsonArray vehicles, String notice) {
        JsonObject location = pick(state.find("school_locations", "sch_id", State.str(school, "sch_id")), "lat", "lng");
        location.add("sch_name", school.get("sch_name"));
        JsonArray list = new JsonArray();
        boolean moving = false;
        for (JsonElement vehicle : vehicles) {
            JsonObject row = pick(position(state, vehicle.getAsJsonObject()), "vehicle_id", "vno", "upd_tim", "loc_addr", "lat", "lng", "route_sta", "node_key");
            moving |= State.str(row, "route_sta").equals("Y");
            list.add(row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("stat", moving ? "S" : "E");
        info.addProperty("msg", moving ? "" : notice);
        JsonObject data = new JsonObject();
        data.add("sch_location", location);
        data.add("vech_list", list);
        data.add("info_win", info);
        return data;
    }

    /**
     * The vehicle record with its current place on its track (lat, lng, loc_addr, upd_tim).
     */
    private static JsonObject position(State state, JsonObject vehicle) {
        synchronized (state) {
            JsonObject current = state.find("vehicles", "vehicle_id", State.str(vehicle, "vehicle_id"));
            JsonObject out = current.deepCopy();
            JsonArray track = current.getAsJsonArray("track");
            JsonObject stop = track.get(current.has("at") ? current.get("at").getAsInt() : 0).getAsJsonObject();
            for (String key : stop.keySet()) {
                out.add(key, stop.get(key));
            }
            out.addProperty("upd_tim", current.has("upd_tim") ? State.str(current, "upd_tim") : now());
            return out;
        }
    }

    private static boolean matches(JsonObject record, String search, String... keys) {
        if (search.isEmpty()) {
            return true;
        }
        for (String key : keys) {
            if (State.str(record, key).toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pick(JsonObject record, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            out.add(key, record.get(key));
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("hh:mm:ss a", Locale.US).format(new Date());
    }

    /**
     * The feed's port, starting the socket.io server and the tick that moves the vehicles on
     * their routes at the first socket.io request.
     */
    private static synchronized int feedPort(StubServer server) {
        if (feed == null) {
            Configuration config = new Configuration();
            config.setHostname("127.0.0.1");
            config.setPort(freePort());
            config.setTransports(Transport.POLLING);
            config.setBossThreads(1);
            config.setWorkerThreads(1);
            feed = new SocketIOServer(config);
            feed.start();
            ticker = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "vehicle-feed");
                thread.setDaemon(true);
                return thread;
            });
            final SocketIOServer current = feed;
            ticker.scheduleAtFixedRate(() -> move(server.state, current), 500, 500, TimeUnit.MILLISECONDS);
        }
        return feed.getConfiguration().getPort();
    }

    /**
     * Stops the feed of an earlier stand-in, without waiting for it to wind down.
     */
    private static synchronized void stopFeed() {
        if (feed != null) {
            ticker.shutdownNow();
            Thread stop = new Thread(feed::stop, "vehicle-feed-stop");
            stop.setDaemon(true);
            stop.start();
            feed = null;
        }
    }

    /**
     * Moves each vehicle on its route to the next stop of its track and sends
     * {"vehicle id": {lat, lng, vno, last_datetime, loc_addr, stats}} on its node_key event.
     */
    private static void move(State state, SocketIOServer server) {
        for (JsonElement element : state.list("vehicles")) {
            JsonObject vehicle = element.getAsJsonObject();
            if (!State.str(vehicle, "route_sta").equals("Y")) {
                continue;
            }
            JsonObject message = new JsonObject();
            synchronized (state) {
                int at = ((vehicle.has("at") ? vehicle.get("at").getAsInt() : 0) + 1) % vehicle.getAsJsonArray("track").size();
                vehicle.addProperty("at", at);
                vehicle.addProperty("upd_tim", now());
                JsonObject place = position(state, vehicle);
                JsonObject update = pick(place, "lat", "lng", "vno", "loc_addr");
                update.add("last_datetime", place.get("upd_tim"));
                update.add("stats", place.get("route_sta"));
                message.add(State.str(vehicle, "vehicle_id"), update);
            }
            server.getBroadcastOperations().sendEvent(State.str(vehicle, "node_key"), message.toString());
        }
    }

    /**
     * Passes one socket.io polling request to the feed and its answer back.
     */
    private static void forward(HttpExchange exchange, int port) throws IOException {
        HttpURLConnection feedRequest = (HttpURLConnection) new URL("http://127.0.0.1:" + port + exchange.getRequestURI()).openConnection();
        feedRequest.setRequestMethod(exchange.getRequestMethod());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            feedRequest.setRequestProperty("Content-Type", type);
        }
        byte[] body = read(exchange.getRequestBody());
        if (exchange.getRequestMethod().equals("POST")) {
            feedRequest.setDoOutput(true);
            try (OutputStream out = feedRequest.getOutputStream()) {
                out.write(body);
            }
        }
        int status = feedRequest.getResponseCode();
        InputStream in = status < 400 ? feedRequest.getInputStream() : feedRequest.getErrorStream();
        byte[] answer = in == null ? new byte[0] : read(in);
        if (feedRequest.getContentType() != null) {
            exchange.getResponseHeaders().set("Content-Type", feedRequest.getContentType());
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
