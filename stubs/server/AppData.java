/*
 * Part of the stand-in for the app's server (see StubServer): the in-memory store the route areas
 * share (users with their tokens, dicts, regions, hospitals, departments, content, orders,
 * payments) and the helpers they use to read requests and shape answers. Seed data is a few plain
 * rows made at start; users come only from registration.
 */
package server;

import server.StubServer.Refused;
import server.StubServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AppData {
    public static class User {
        public int id;
        public int role; // 1 patient, 2 doctor, 3 accompanist
        public String loginName, password, realName, mobile, imId, imToken, photo, promoterId;
        public int sex, regionId, hospitalId, departmentId, titleId;
        public String number, certificate;
        public int vipId; // 0: not a VIP
        public long balance; // fen
        public String validate;
        public final List<Map<String, Object>> vipRecords = new ArrayList<>();
        public final List<Contact> contacts = new ArrayList<>();
    }

    public static class Contact {
        public int id, sex;
        public String name, mobile, idCard;
    }

    /** A doctor in the directory: a seeded one, or a registered doctor (then id = the user's id). */
    public static class Doctor {
        public int id, hospitalId, departmentId, titleId;
        public String imId, realName, photo, goodAt, introduce, score = "5.0";
        public long rmb, audioRmb, videoRmb; // fen
    }

    public static class Region {
        public int id, parent;
        public String name;
    }

    public static class Hospital {
        public int id, regionId;
        public String name, address;
        public List<Integer> departments = new ArrayList<>();
    }

    public static class Department {
        public int id, parent;
        public String name;
    }

    /** A VIP plan; discounts are percents of the price paid from the VIP balance. */
    public static class VipPlan {
        public int id, accompanyDiscount, videoDiscount, audioDiscount;
        public String name, remark;
        public long fen;
    }

    /** A payment waiting for the payment service's notice; onPaid applies it. */
    public static class Payment {
        public String tradeNo, subject;
        public long fen;
        public boolean paid;
        public Runnable onPaid;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, String> registerCodes = new HashMap<>();
    public final Map<String, String> passwordCodes = new HashMap<>();
    public final Map<String, List<Map<String, Object>>> dicts = new LinkedHashMap<>();
    public final List<Region> regions = new ArrayList<>();
    public final List<Hospital> hospitals = new ArrayList<>();
    public final List<Department> departments = new ArrayList<>();
    public final List<Doctor> doctors = new ArrayList<>();
    public final List<VipPlan> vipPlans = new ArrayList<>();
    public final Map<String, Payment> payments = new HashMap<>();
    public final Map<Integer, byte[]> files = new HashMap<>();
    public final Map<Integer, String> fileTypes = new HashMap<>();
    /** Added to the server's clock (a test may move time on, e.g. to use up consultation minutes). */
    public long clockShift;
    private int nextId = 1000;
    private final Random random = new Random();

    public AppData() {
        vipPlan("银卡会员", 50000, 95);
        vipPlan("金卡会员", 100000, 90);
        vipPlan("钻石会员", 200000, 85);
        dict("2", "男", "女");
        dict("7", "主任医师", "副主任医师", "主治医师", "住院医师");
        dict("8", "100元以下", "100-1000元", "1000元以上");
        dict("9", "3000元以下", "3000-8000元", "8000元以上");
        Region bj = region("北京", 0);
        Region sh = region("上海", 0);
        Region gz = region("广州", 0);
        Department internal = department("内科", 0);
        Department heart = department("心内科", internal.id);
        Department digest = department("消化内科", internal.id);
        Department surgery = department("外科", 0);
        Department bone = department("骨科", surgery.id);
        Department general = department("普外科", surgery.id);
        Department child = department("儿科", 0);
        Department childInternal = department("小儿内科", child.id);
        Hospital h1 = hospital("北京协和医院", bj, "北京市东城区帅府园1号", internal, surgery);
        Hospital h2 = hospital("北京儿童医院", bj, "北京市西城区南礼士路56号", child, internal);
        Hospital h3 = hospital("上海瑞金医院", sh, "上海市黄浦区瑞金二路197号", internal, surgery);
        hospital("广州中山医院", gz, "广州市越秀区中山二路58号", surgery, child);
        doctor("王建国", h1, heart, 1, 3000, 5000, 8000, "冠心病、高血压");
        doctor("李秀英", h1, bone, 2, 2000, 4000, 6000, "骨折、关节炎");
        doctor("张明", h2, childInternal, 3, 1500, 3000, 5000, "小儿感冒、肺炎");
        doctor("陈静", h3, digest, 2, 2500, 4500, 7000, "胃炎、肠炎");
        doctor("刘洋", h3, general, 4, 1000, 2000, 3000, "阑尾炎、疝气");
    }

    public long millis() {
        return System.currentTimeMillis() + clockShift;
    }

    public synchronized int nextId() {
        return nextId++;
    }

    private void vipPlan(String name, long fen, int discount) {
        VipPlan plan = new VipPlan();
        plan.id = vipPlans.size() + 1;
        plan.name = name;
        plan.fen = fen;
        plan.accompanyDiscount = plan.videoDiscount = plan.audioDiscount = discount;
        plan.remark = name + "：开通金额存入会员余额，用余额支付陪诊和在线诊疗享" + discount / 10.0 + "折。";
        vipPlans.add(plan);
    }

    public VipPlan vipPlan(int id) {
        for (VipPlan plan : vipPlans) {
            if (plan.id == id) return plan;
        }
        return null;
    }

    private void dict(String type, String... labels) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            list.add(obj("label", labels[i], "value", i + 1));
        }
        dicts.put(type, list);
    }

    public String label(String dict, int value) {
        for (Map<String, Object> entry : dicts.get(dict)) {
            if (entry.get("value").equals(value)) {
                return (String) entry.get("label");
            }
        }
        return "";
    }

    private Region region(String name, int parent) {
        Region r = new Region();
        r.id = nextId();
        r.name = name;
        r.parent = parent;
        regions.add(r);
        return r;
    }

    private Department department(String name, int parent) {
        Department d = new Department();
        d.id = nextId();
        d.name = name;
        d.parent = parent;
        departments.add(d);
        return d;
    }

    private Hospital hospital(String name, Region region, String address, Department... top) {
        Hospital h = new Hospital();
        h.id = nextId();
        h.name = name;
        h.regionId = region.id;
        h.address = address;
        for (Department d : top) {
            h.departments.add(d.id);
        }
        hospitals.add(h);
        return h;
    }

    private void doctor(String name, Hospital h, Department d, int title, long rmb, long audio, long video,
                        String goodAt) {
        Doctor doc = new Doctor();
        doc.id = nextId();
        doc.imId = "im" + doc.id;
        doc.realName = name;
        doc.hospitalId = h.id;
        doc.departmentId = d.id;
        doc.titleId = title;
        doc.rmb = rmb;
        doc.audioRmb = audio;
        doc.videoRmb = video;
        doc.goodAt = goodAt;
        doc.introduce = name + "，" + h.name + label("7", title) + "，从医多年。";
        doctors.add(doc);
    }

    // ---- lookups

    public Region region(int id) {
        for (Region r : regions) {
            if (r.id == id) return r;
        }
        return null;
    }

    public Hospital hospital(int id) {
        for (Hospital h : hospitals) {
            if (h.id == id) return h;
        }
        return null;
    }

    public Department department(int id) {
        for (Department d : departments) {
            if (d.id == id) return d;
        }
        return null;
    }

    public Doctor doctor(int id) {
        for (Doctor d : doctors) {
            if (d.id == id) return d;
        }
        return null;
    }

    public User byLoginName(String loginName) {
        for (User u : users.values()) {
            if (u.loginName.equals(loginName)) return u;
        }
        return null;
    }

    /** The signed-in user of a request (token header or form field), else refused with "401". */
    public User user(Request request) throws Refused {
        String token = request.header("token");
        if (token == null || token.isEmpty()) {
            token = request.get("token");
        }
        Integer id = token == null ? null : tokens.get(token);
        if (id == null || !users.containsKey(id)) {
            throw new Refused("401", "请先登录");
        }
        return users.get(id);
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    public String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /**
     * Payment through the payment service: keeps the payment until its notice (/pay/notify)
     * arrives and answers the order string the app hands to the payment client.
     */
    public String payOrder(Request request, String subject, long fen, Runnable onPaid) {
        Payment p = new Payment();
        p.tradeNo = "P" + nextId();
        p.subject = subject;
        p.fen = fen;
        p.onPaid = onPaid;
        payments.put(p.tradeNo, p);
        String host = request.header("host");
        return "out_trade_no=" + p.tradeNo + "&subject=" + subject + "&total_amount=" + rmb(fen)
                + "&notify_url=http://" + (host == null ? "127.0.0.1" : host) + "/pay/notify";
    }

    /** Pays from the VIP balance at once (channel 3), with the member's discount in percent. */
    public String payByBalance(User user, String subject, long fen, int discount, Runnable onPaid) throws Refused {
        if (user.vipId == 0) {
            throw new Refused("0", "您还不是会员");
        }
        long due = (fen * discount + 50) / 100;
        if (user.balance < due) {
            throw new Refused("0", "会员余额不足");
        }
        user.balance -= due;
        user.vipRecords.add(0, obj("typeName", subject, "addTime", now(), "realFeeRmb", "-" + rmb(due)));
        onPaid.run();
        return "支付成功";
    }

    // ---- shaping answers

    public static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static String rmb(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** One page of a list: {currentPage, allPage, pageSize, total, data}. */
    public static Map<String, Object> page(List<?> all, Request request, int defaultSize) {
        int page = Math.max(1, number(request, "page", 1));
        int size = number(request, "pageSize", defaultSize);
        if (size <= 0) size = defaultSize;
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return obj("currentPage", page, "allPage", Math.max(1, (all.size() + size - 1) / size),
                "pageSize", size, "total", all.size(), "data", new ArrayList<>(all.subList(from, to)));
    }

    /** The same page's rows alone (for endpoints the app reads as a plain list). */
    @SuppressWarnings("unchecked")
    public static List<Object> rows(List<?> all, Request request, int defaultSize) {
        return (List<Object>) page(all, request, defaultSize).get("data");
    }

    public static int number(Request request, String name, int otherwise) {
        String v = request.get(name);
        try {
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A form field that must be filled, else refused with the message. */
    public static String required(Request request, String name, String message) throws Refused {
        String v = request.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Refused("0", message);
        }
        return v.trim();
    }

    public static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    public static Map<String, Object> named(String name) {
        return obj("name", name == null ? "" : name);
    }

    public Map<String, Object> hospitalName(int id) {
        Hospital h = hospital(id);
        return named(h == null ? "" : h.name);
    }

    public Map<String, Object> departmentName(int id) {
        Department d = department(id);
        return named(d == null ? "" : d.name);
    }

    public Map<String, Object> doctorJson(Doctor d) {
        return obj("id", d.id, "userId", d.id, "imId", d.imId, "realName", d.realName,
                "title", obj("label", label("7", d.titleId)), "hospital", hospitalName(d.hospitalId),
                "department", departmentName(d.departmentId), "score", d.score, "goodAt", d.goodAt,
                "introduce", d.introduce, "rmb", rmb(d.rmb), "audioRmb", rmb(d.audioRmb),
                "videoRmb", rmb(d.videoRmb), "photo", d.photo == null ? "" : d.photo);
    }

    /** True when the doctor's department is the id or lies under it. */
    public boolean inDepartment(int departmentId, int id) {
        Department d = department(departmentId);
        return departmentId == id || (d != null && d.parent == id);
    }

    // ---- web pages

    public static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain page with the app's close link (the web view closes on yiweijia://…/closepage). */
    public static StubServer.Page html(String title, String body) {
        return new StubServer.Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body
                + "<p><a href=\"yiweijia://app/closepage\">关闭</a></p></body></html>");
    }
}
