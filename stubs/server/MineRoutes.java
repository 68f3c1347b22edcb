/*
 * Part of the stand-in for the app's server (see StubServer): the 我的 tab's paths: the user's
 * profile, VIP plans, opening and recharging VIP, the VIP records, the protocol text, contacts.
 */
package server;

import server.AppData.Contact;
import server.AppData.User;
import server.AppData.VipPlan;
import server.StubServer.Refused;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static server.AppData.number;
import static server.AppData.obj;
import static server.AppData.required;
import static server.AppData.rmb;

public class MineRoutes {

    public static void register(StubServer stub, AppData data) {
        stub.route("/api/user/info", r -> {
            User u = data.user(r);
            VipPlan plan = data.vipPlan(u.vipId);
            Object vip = plan == null ? null : obj("vipId", plan.id, "amountRmb", rmb(u.balance),
                    "validate", u.validate, "vipInfo", obj("remark", plan.remark,
                            "accompanyDiscount", String.valueOf(plan.accompanyDiscount),
                            "videoDiscount", String.valueOf(plan.videoDiscount),
                            "audioDiscount", String.valueOf(plan.audioDiscount)));
            return obj("id", String.valueOf(u.id), "imId", u.imId, "photo", u.photo, "loginName", u.loginName,
                    "realName", u.realName, "mobile", u.mobile, "sex", u.sex, "userVip", vip,
                    "hospital", data.hospitalName(u.hospitalId), "department", data.departmentName(u.departmentId),
                    "title", obj("label", data.label("7", u.titleId)));
        });
        stub.route("/api/vip/list", r -> {
            data.user(r);
            List<Object> list = new ArrayList<>();
            for (VipPlan plan : data.vipPlans) {
                list.add(obj("id", plan.id, "name", plan.name, "openValueRmb", rmb(plan.fen), "remark", plan.remark));
            }
            return list;
        });
        stub.route("/api/vip/open", r -> {
            User u = data.user(r);
            VipPlan plan = data.vipPlan(number(r, "id", 0));
            if (plan == null) {
                throw new Refused("0", "没有这个会员套餐");
            }
            int payType = number(r, "payType", 0);
            if (payType == 3) {
                return data.payByBalance(u, "开通" + plan.name, plan.fen, 100, () -> openVip(u, plan));
            }
            if (payType != 1) {
                throw new Refused("0", "不支持的支付方式");
            }
            return data.payOrder(r, "开通" + plan.name, plan.fen, () -> {
                openVip(u, plan);
                credit(u, "开通" + plan.name, plan.fen);
            });
        });
        stub.route("/api/vip/recharge", r -> {
            User u = data.user(r);
            if (u.vipId == 0) {
                throw new Refused("0", "请先开通会员");
            }
            long fen = number(r, "id", 0);
            if (fen <= 0) {
                throw new Refused("0", "请输入充值金额");
            }
            if (number(r, "payType", 1) != 1) {
                throw new Refused("0", "充值只支持支付宝");
            }
            return data.payOrder(r, "余额充值", fen, () -> credit(u, "余额充值", fen));
        });
        stub.route("/api/vip/history", r -> AppData.page(data.user(r).vipRecords, r, 20));
        stub.route("/config/protocol", r -> "会员协议\n1. 开通会员的金额存入会员余额，可用于支付本平台的陪诊和在线诊疗服务。\n"
                + "2. 用会员余额支付时按所开通套餐的折扣计价。\n3. 会员有效期为开通之日起一年。");
        stub.route("/api/contact/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Contact c : data.user(r).contacts) {
                list.add(obj("id", String.valueOf(c.id), "name", c.name, "mobile", c.mobile, "idCard", c.idCard,
                        "sex", c.sex));
            }
            return AppData.rows(list, r, 10);
        });
        stub.route("/api/contact/save", r -> {
            User u = data.user(r);
            String name = required(r, "name", "请输入联系人姓名");
            String mobile = required(r, "mobile", "请输入联系人手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw new Refused("0", "手机号格式不正确");
            }
            Contact c = null;
            String id = r.get("id");
            if (id != null && !id.isEmpty()) {
                for (Contact each : u.contacts) {
                    if (String.valueOf(each.id).equals(id)) c = each;
                }
                if (c == null) {
                    throw new Refused("0", "没有这个联系人");
                }
            } else {
                c = new Contact();
                c.id = data.nextId();
                u.contacts.add(c);
            }
            c.name = name;
            c.mobile = mobile;
            c.idCard = r.get("idCard") == null ? "" : r.get("idCard");
            c.sex = number(r, "sex", c.sex);
            return "保存成功";
        });
        stub.route("/api/contact/remove", r -> {
            User u = data.user(r);
            List<String> ids = java.util.Arrays.asList(required(r, "ids", "请选择联系人").split(","));
            if (!u.contacts.removeIf(c -> ids.contains(String.valueOf(c.id)))) {
                throw new Refused("0", "没有这个联系人");
            }
            return "删除成功";
        });
    }

    private static void openVip(User u, VipPlan plan) {
        u.vipId = plan.id;
        Calendar until = Calendar.getInstance();
        until.add(Calendar.YEAR, 1);
        u.validate = new SimpleDateFormat("yyyy-MM-dd").format(until.getTime());
    }

    private static void credit(User u, String what, long fen) {
        u.balance += fen;
        u.vipRecords.add(0, obj("typeName", what, "addTime", AppData.now(), "realFeeRmb", "+" + rmb(fen)));
    }
}
