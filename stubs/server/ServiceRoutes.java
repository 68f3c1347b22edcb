/*
 * Part of the stand-in for the app's server (see StubServer): the 服务 tab's paths: accompany
 * items, doctors, accompany orders with their states (0 unpaid, 1 paid, 2 refunding, 3 refunded,
 * 4 in service, 5 done), the accompanist's work, the case pages, and online therapy orders.
 */
package server;

import server.AppData.Doctor;
import server.AppData.Hospital;
import server.AppData.User;
import server.AppData.VipPlan;
import server.StubServer.Refused;
import server.StubServer.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.AppData.esc;
import static server.AppData.html;
import static server.AppData.number;
import static server.AppData.obj;
import static server.AppData.required;
import static server.AppData.rmb;

public class ServiceRoutes {
    static class Item {
        int id;
        String name;
        long fen;
    }

    /** What accompany and therapy orders share: the state and the patient's score. */
    static class Placed {
        int id, state, score;
    }

    static class Order extends Placed {
        int userId, hospitalId, departmentId, doctorId, accompanistId;
        String accompanyDate, accompanyAddress, patientName, patientIdcard, contact, mobile, address, remark,
                record, addTime;
        boolean register, deleted; // a deleted order leaves the order lists; its case stays
        long fen;
        List<Item> items = new ArrayList<>();
        final Set<Integer> rejectedBy = new HashSet<>();
    }

    static class Treat extends Placed {
        int patientId, doctorId, bizType, minutes;
        long fen, started; // started: when the consultation first started (server clock), 0 before

        String record = "", addTime;
        boolean deleted; // deleted by the patient: gone from the patient's list, kept in the doctor's
    }

    final AppData data;
    final List<Item> items = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Treat> treats = new ArrayList<>();

    ServiceRoutes(AppData data) {
        this.data = data;
        item("全程陪诊", 20000);
        item("代取报告", 5000);
        item("代挂号", 3000);
    }

    private void item(String name, long fen) {
        Item item = new Item();
        item.id = data.nextId();
        item.name = name;
        item.fen = fen;
        items.add(item);
    }

    public static void register(StubServer stub, AppData data) {
        ServiceRoutes s = new ServiceRoutes(data);
        stub.route("/api/accompany/item/list", r -> {
            data.user(r);
            List<Object> list = new ArrayList<>();
            for (Item item : s.items) {
                list.add(obj("id", String.valueOf(item.id), "name", item.name, "rmb", rmb(item.fen)));
            }
            return list;
        });
        stub.route("/api/accompany/doctor/page", r -> {
            data.user(r);
            return AppData.page(s.doctors(r), r, 20);
        });
        stub.route("/api/treat/doctor/page", r -> {
            data.user(r);
            return AppData.page(s.doctors(r), r, 10);
        });
        s.accompany(stub);
        s.records(stub);
        s.treat(stub);
        // The operator's side: a refund asked for (state 2) is paid back (state 3).
        stub.route("/admin/refund", r -> {
            int id = number(r, "id", 0);
            for (Order o : s.orders) {
                if (o.id == id && o.state == 2) o.state = 3;
            }
            for (Treat t : s.treats) {
                if (t.id == id && t.state == 2) t.state = 3;
            }
            return "已退款";
        });
    }

    List<Object> doctors(Request r) {
        int region = number(r, "regionId", 0), hospital = number(r, "hospitalId", 0);
        int department = number(r, "departmentId", 0);
        String name = r.get("name");
        List<Object> list = new ArrayList<>();
        for (Doctor d : data.doctors) {
            Hospital h = data.hospital(d.hospitalId);
            if ((region == 0 || h.regionId == region) && (hospital == 0 || d.hospitalId == hospital)
                    && (department == 0 || data.inDepartment(d.departmentId, department))
                    && (name == null || name.isEmpty() || d.realName.contains(name))) {
                list.add(data.doctorJson(d));
            }
        }
        return list;
    }

    // ---- accompany orders

    Order order(Request r, User u, boolean ownerOnly) throws Refused {
        int id = number(r, "id", 0);
        for (Order o : orders) {
            if (o.id == id && (o.userId == u.id || (!ownerOnly && u.role == 3))) return o;
        }
        throw new Refused("0", "订单不存在");
    }

    static void move(Placed o, int from, int to, String message) throws Refused {
        if (o.state != from) {
            throw new Refused("0", message);
        }
        o.state = to;
    }

    /** The patient's 1-5 stars for a done order, once. */
    static String score(Placed o, Request r) throws Refused {
        int score = number(r, "score", 0);
        if (o.state != 5 || o.score > 0) {
            throw new Refused("0", "订单不能评价");
        }
        if (score < 1 || score > 5) {
            throw new Refused("0", "请选择1到5星");
        }
        o.score = score;
        return "评价成功";
    }

    String doctorName(int id) {
        Doctor d = data.doctor(id);
        return d == null ? "" : d.realName;
    }

    Map<String, Object> orderRow(Order o) {
        return obj("id", String.valueOf(o.id), "state", o.state, "addTime", o.addTime,
                "hospital", data.hospitalName(o.hospitalId), "department", data.departmentName(o.departmentId),
                "doctor", obj("realName", doctorName(o.doctorId)), "realFee", o.fen, "rmb", rmb(o.fen),
                "score", o.score, "accompanyDate", o.accompanyDate);
    }

    void accompany(StubServer stub) {
        stub.route("/api/accompany/order/add", r -> {
            User u = data.user(r);
            Order o = new Order();
            Hospital h = data.hospital(number(r, "hospitalId", 0));
            if (h == null) {
                throw new Refused("0", "请选择医院");
            }
            o.hospitalId = h.id;
            o.departmentId = number(r, "departmentId", 0);
            o.doctorId = number(r, "doctorId", 0);
            o.accompanyDate = required(r, "accompanyDate", "请选择陪诊时间");
            o.accompanyAddress = required(r, "accompanyAddress", "请填写陪诊地址");
            o.patientName = required(r, "patientName", "请填写就诊人姓名");
            o.register = "1".equals(r.get("is_register"));
            o.patientIdcard = o.register ? required(r, "patientIdcard", "代挂号请填写身份证号") : r.get("patientIdcard");
            o.contact = required(r, "contact", "请选择联系人");
            o.mobile = required(r, "mobile", "请填写联系电话");
            o.address = r.get("address");
            o.remark = r.get("remark");
            String chosen = r.get("items");
            for (Item item : items) {
                if (chosen == null || chosen.isEmpty() || Arrays.asList(chosen.split(",")).contains(String.valueOf(item.id))) {
                    o.items.add(item);
                    o.fen += item.fen;
                }
            }
            if (o.items.isEmpty()) {
                throw new Refused("0", "请选择陪诊项目");
            }
            o.id = data.nextId();
            o.userId = u.id;
            o.addTime = AppData.now();
            orders.add(o);
            return obj("id", String.valueOf(o.id));
        });
        stub.route("/api/accompany/pay", r -> {
            User u = data.user(r);
            Order o = order(r, u, true);
            if (o.state != 0) {
                throw new Refused("0", "订单已支付");
            }
            Runnable paid = () -> {
                if (o.state == 0) o.state = 1;
            };
            if (number(r, "payType", 0) == 3) {
                VipPlan plan = data.vipPlan(u.vipId);
                return data.payByBalance(u, "陪诊订单", o.fen, plan == null ? 100 : plan.accompanyDiscount, paid);
            }
            return data.payOrder(r, "陪诊订单", o.fen, paid);
        });
        stub.route("/api/accompany/order/page", r -> {
            User u = data.user(r);
            int state = number(r, "state", -1), confirm = number(r, "confirm", -1);
            List<Object> list = new ArrayList<>();
            for (Order o : AppData.reversed(orders)) {
                if (o.deleted) continue;
                boolean show;
                if (u.role == 3) {
                    show = state == 1 && confirm == 0
                            ? o.state == 1 && o.accompanistId == 0 && !o.rejectedBy.contains(u.id)
                            : o.accompanistId == u.id && (state < 0 || o.state == state);
                } else {
                    show = o.userId == u.id && (state < 0 || o.state == state);
                }
                if (show) list.add(orderRow(o));
            }
            return AppData.page(list, r, 10);
        });
        stub.route("/api/accompany/order/get", r -> {
            Order o = order(r, data.user(r), false);
            return obj("id", String.valueOf(o.id), "state", o.state, "hospital", data.hospitalName(o.hospitalId),
                    "department", data.departmentName(o.departmentId), "doctor", obj("realName", doctorName(o.doctorId)),
                    "realFee", o.fen, "patientName", o.patientName, "accompanyDate", o.accompanyDate,
                    "accompanyAddress", o.accompanyAddress, "contact", contactName(o), "mobile", o.mobile,
                    "address", o.address, "addTime", o.addTime, "remark", o.remark);
        });
        stub.route("/api/accompany/order/user", r -> {
            Order o = order(r, data.user(r), true);
            User a = data.users.get(o.accompanistId);
            if (a == null) {
                throw new Refused("0", "正在派单中，请稍后！");
            }
            return obj("realName", a.realName, "userId", String.valueOf(a.id));
        });
        stub.route("/api/accompany/order/start", r -> {
            User u = data.user(r);
            Order o = order(r, u, false);
            if (o.accompanistId == 0) {
                throw new Refused("0", "正在派单中，请稍后！");
            }
            if (u.id == o.userId && !String.valueOf(o.accompanistId).equals(r.get("accompanyId"))) {
                throw new Refused("0", "不是本订单的陪诊员");
            }
            if (u.id != o.userId && u.id != o.accompanistId) {
                throw new Refused("0", "订单不存在");
            }
            move(o, 1, 4, "订单不能开始");
            return "服务已开始";
        });
        stub.route("/api/accompany/order/refund", r -> {
            move(order(r, data.user(r), true), 1, 2, "订单不能退款");
            return "已申请退款";
        });
        stub.route("/api/accompany/order/cancel_refund", r -> {
            move(order(r, data.user(r), true), 2, 1, "订单不在退款中");
            return "已取消退款";
        });
        stub.route("/api/accompany/order/finish", r -> {
            User u = data.user(r);
            Order o = order(r, u, false);
            if (u.id != o.userId && u.id != o.accompanistId) {
                throw new Refused("0", "订单不存在");
            }
            move(o, 4, 5, "订单不在服务中");
            return "服务已完成";
        });
        stub.route("/api/accompany/order/score", r -> score(order(r, data.user(r), true), r));
        stub.route("/api/accompany/order/del", r -> {
            User u = data.user(r);
            List<String> ids = Arrays.asList(required(r, "ids", "请选择订单").split(","));
            int removed = 0;
            for (Order o : orders) {
                if (o.userId == u.id && !o.deleted && ids.contains(String.valueOf(o.id))) {
                    if (o.state != 0 && o.state != 3 && o.state != 5) {
                        throw new Refused("0", "该订单不能删除");
                    }
                    o.deleted = true;
                    removed++;
                }
            }
            if (removed == 0) {
                throw new Refused("0", "订单不存在");
            }
            return "删除成功";
        });
        stub.route("/api/accompany/confirm", r -> {
            User u = accompanist(r);
            Order o = order(r, u, false);
            if (o.state != 1 || o.accompanistId != 0) {
                throw new Refused("0", "订单已被接单");
            }
            o.accompanistId = u.id;
            return "接单成功";
        });
        stub.route("/api/accompany/reject", r -> {
            User u = accompanist(r);
            Order o = order(r, u, false);
            o.rejectedBy.add(u.id);
            if (o.accompanistId == u.id && o.state == 1) {
                o.accompanistId = 0;
            }
            return "已拒绝";
        });
    }

    User accompanist(Request r) throws Refused {
        User u = data.user(r);
        if (u.role != 3) {
            throw new Refused("0", "只有陪诊员可以接单");
        }
        return u;
    }

    /** The contact the order names: one of the user's contacts by id, or the text as sent. */
    String contactName(Order o) {
        User u = data.users.get(o.userId);
        for (AppData.Contact c : u.contacts) {
            if (String.valueOf(c.id).equals(o.contact)) return c.name;
        }
        return o.contact;
    }

    // ---- case records (an order's record, written by its accompanist)

    void records(StubServer stub) {
        stub.route("/api/accompany/record/page", r -> {
            User u = data.user(r);
            List<Object> list = new ArrayList<>();
            for (Order o : AppData.reversed(orders)) {
                if (o.userId == u.id && (o.state == 5 || o.record != null)) {
                    list.add(obj("id", String.valueOf(o.id), "hospital", data.hospitalName(o.hospitalId),
                            "department", data.departmentName(o.departmentId),
                            "doctor", obj("realName", doctorName(o.doctorId)), "addTime", o.addTime));
                }
            }
            return AppData.page(list, r, 10);
        });
        stub.route("/api/accompany/record/info", r -> {
            Order o = order(r, data.user(r), false);
            List<Object> names = new ArrayList<>();
            for (Item item : o.items) {
                names.add(obj("itemName", item.name));
            }
            return obj("hospital", data.hospitalName(o.hospitalId), "department", data.departmentName(o.departmentId),
                    "doctor", obj("realName", doctorName(o.doctorId)), "rmb", rmb(o.fen), "items", names,
                    "userInfo", obj("realName", contactName(o)), "accompanyDate", o.accompanyDate,
                    "addTime", o.addTime, "remark", o.remark == null ? "" : o.remark,
                    "record", o.record == null ? "" : o.record);
        });
        stub.route("/accompany/record/page", r -> {
            Order o = pageOrder(r);
            StringBuilder b = new StringBuilder("<p>医院：" + esc(data.hospital(o.hospitalId).name) + " "
                    + esc((String) data.departmentName(o.departmentId).get("name")) + "</p>");
            b.append("<p>就诊人：").append(esc(o.patientName)).append("</p><p>陪诊时间：")
                    .append(esc(o.accompanyDate)).append("</p><p>病例：")
                    .append(o.record == null ? "暂无病例" : esc(o.record)).append("</p>");
            return html("病例详情", b.toString());
        });
        stub.route("/accompany/record/upload_page", r -> {
            Order o = pageOrder(r);
            if (!String.valueOf(o.accompanistId).equals(r.get("userId"))) {
                return html("编辑病例", "<p>只有本订单的陪诊员可以编辑病例</p>");
            }
            return html("编辑病例", "<form method=\"post\" action=\"/accompany/record/upload\">"
                    + "<input type=\"hidden\" name=\"id\" value=\"" + o.id + "\">"
                    + "<input type=\"hidden\" name=\"userId\" value=\"" + o.accompanistId + "\">"
                    + "<textarea name=\"record\">" + esc(o.record) + "</textarea>"
                    + "<button type=\"submit\">保存</button></form>");
        });
        stub.route("/accompany/record/upload", r -> {
            Order o = pageOrder(r);
            String record = r.get("record");
            if (!String.valueOf(o.accompanistId).equals(r.get("userId"))) {
                return html("编辑病例", "<p>只有本订单的陪诊员可以编辑病例</p>");
            }
            if (record == null || record.trim().isEmpty()) {
                return html("编辑病例", "<p>请填写病例内容</p>");
            }
            o.record = record.trim();
            return html("编辑病例", "<p>保存成功</p><p>" + esc(o.record) + "</p>");
        });
    }

    Order pageOrder(Request r) throws Refused {
        int id = number(r, "id", 0);
        for (Order o : orders) {
            if (o.id == id) return o;
        }
        throw new Refused("404", "订单不存在");
    }

    // ---- online therapy orders (bizType 1 audio, 2 video)

    Treat treat(Request r, User u) throws Refused {
        int id = number(r, "id", 0);
        for (Treat t : treats) {
            if (t.id == id && (t.patientId == u.id || t.doctorId == u.id)) return t;
        }
        throw new Refused("0", "订单无效");
    }

    Treat ownTreat(Request r, User u) throws Refused {
        Treat t = treat(r, u);
        if (t.patientId != u.id) {
            throw new Refused("0", "订单无效");
        }
        return t;
    }

    Map<String, Object> treatRow(Treat t) {
        Doctor d = data.doctor(t.doctorId);
        User patient = data.users.get(t.patientId);
        return obj("id", String.valueOf(t.id), "state", t.state, "rmb", rmb(t.fen), "bizType", t.bizType,
                "record", t.record, "scoreFlag", t.score > 0 ? 1 : 0, "score", t.score, "addTime", t.addTime,
                "doctor", obj("realName", d.realName, "imId", d.imId, "title", obj("label", data.label("7", d.titleId)),
                        "hospital", data.hospitalName(d.hospitalId), "department", data.departmentName(d.departmentId)),
                "patient", obj("imId", patient.imId, "realName", patient.realName));
    }

    Object treatPage(Request r, boolean asDoctor) throws Refused {
        User u = data.user(r);
        int state = number(r, "state", -1);
        List<Object> list = new ArrayList<>();
        for (Treat t : AppData.reversed(treats)) {
            if ((asDoctor ? t.doctorId : t.patientId) == u.id && (asDoctor || !t.deleted)
                    && (state < 0 || t.state == state)) {
                list.add(treatRow(t));
            }
        }
        return AppData.page(list, r, 10);
    }

    void treat(StubServer stub) {
        stub.route("/api/treat/add", r -> {
            User u = data.user(r);
            Doctor d = data.doctor(number(r, "doctorId", 0));
            if (d == null) {
                throw new Refused("0", "请选择医生");
            }
            if (d.id == u.id) {
                throw new Refused("0", "不能向自己问诊");
            }
            Treat t = new Treat();
            t.bizType = number(r, "bizType", 0);
            if (t.bizType != 1 && t.bizType != 2) {
                throw new Refused("0", "请选择问诊方式");
            }
            t.fen = t.bizType == 1 ? d.audioRmb : d.videoRmb;
            t.id = data.nextId();
            t.patientId = u.id;
            t.doctorId = d.id;
            t.minutes = 30;
            t.addTime = AppData.now();
            treats.add(t);
            return obj("id", String.valueOf(t.id));
        });
        stub.route("/api/treat/pay", r -> {
            User u = data.user(r);
            Treat t = ownTreat(r, u);
            if (t.state != 0) {
                throw new Refused("0", "订单已支付");
            }
            Runnable paid = () -> {
                if (t.state == 0) t.state = 1;
            };
            if (number(r, "payType", 0) == 3) {
                VipPlan plan = data.vipPlan(u.vipId);
                int discount = plan == null ? 100 : t.bizType == 1 ? plan.audioDiscount : plan.videoDiscount;
                return data.payByBalance(u, t.bizType == 1 ? "语音问诊" : "视频问诊", t.fen, discount, paid);
            }
            return data.payOrder(r, t.bizType == 1 ? "语音问诊" : "视频问诊", t.fen, paid);
        });
        stub.route("/api/treat/page_by_patient", r -> treatPage(r, false));
        stub.route("/api/treat/page_by_doctor", r -> treatPage(r, true));
        stub.route("/api/treat/start", r -> {
            Treat t = ownTreat(r, data.user(r));
            if (t.state != 1 && t.state != 4) {
                throw new Refused("0", "订单不能开始");
            }
            t.state = 4;
            if (t.started == 0) {
                t.started = data.millis();
            }
            long left = t.minutes - (data.millis() - t.started) / 60000;
            return obj("imid", data.doctor(t.doctorId).imId, "duration", String.valueOf(Math.max(0, left)));
        });
        stub.route("/api/treat/finish", r -> {
            move(treat(r, data.user(r)), 4, 5, "订单不在诊疗中");
            return "诊疗已完成";
        });
        stub.route("/api/treat/refund", r -> {
            move(ownTreat(r, data.user(r)), 1, 2, "订单不能退款");
            return "已申请退款";
        });
        stub.route("/api/treat/cancel_refund", r -> {
            move(ownTreat(r, data.user(r)), 2, 1, "订单不在退款中");
            return "已取消退款";
        });
        stub.route("/api/treat/score", r -> score(ownTreat(r, data.user(r)), r));
        stub.route("/api/treat/delete", r -> {
            Treat t = ownTreat(r, data.user(r));
            if (t.deleted || (t.state != 0 && t.state != 3 && t.state != 5)) {
                throw new Refused("0", "该订单不能删除");
            }
            t.deleted = true;
            return "删除成功";
        });
        stub.route("/api/treat/record", r -> {
            User u = data.user(r);
            Treat t = treat(r, u);
            if (t.doctorId != u.id) {
                throw new Refused("0", "只有接诊医生可以填写病例");
            }
            t.record = required(r, "record", "请填写病例内容");
            return "填写成功";
        });
    }
}
