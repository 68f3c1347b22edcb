/*
 * Part of the stand-in for the app's server (see StubServer): accounts (codes, registration,
 * login, password), the shared lookups (dicts, regions, hospitals, departments), file upload and
 * the payment service's notice.
 */
package server;

import server.AppData.Department;
import server.AppData.Doctor;
import server.AppData.Hospital;
import server.AppData.Payment;
import server.AppData.Region;
import server.AppData.User;
import server.StubServer.Refused;
import server.StubServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppData.number;
import static server.AppData.obj;
import static server.AppData.required;

public class AccountRoutes {

    public static void register(StubServer stub, AppData data) {
        stub.route("/register/code", r -> {
            String mobile = mobile(r, "mobile");
            if (data.byLoginName(mobile) != null) {
                throw new Refused("0", "该手机号已注册");
            }
            return sms(data.registerCodes, mobile, data.code());
        });
        stub.route("/password/code", r -> {
            String loginName = required(r, "loginName", "请输入手机号");
            if (data.byLoginName(loginName) == null) {
                throw new Refused("0", "该手机号未注册");
            }
            return sms(data.passwordCodes, loginName, data.code());
        });
        stub.route("/register/patient", r -> {
            User u = newUser(data, r, 1);
            Region region = data.region(number(r, "regionId", 0));
            if (region == null) {
                throw new Refused("0", "请选择地区");
            }
            u.regionId = region.id;
            u.promoterId = r.get("promoterId");
            return save(data, u, r);
        });
        stub.route("/register/doctor", r -> {
            User u = newUser(data, r, 2);
            u.number = required(r, "number", "请输入医师执业证号");
            Hospital h = data.hospital(number(r, "hospitalId", 0));
            Department d = data.department(number(r, "departmentId", 0));
            if (h == null || d == null) {
                throw new Refused("0", "请选择医院和科室");
            }
            u.titleId = number(r, "titleId", 0);
            if (data.label("7", u.titleId).isEmpty()) {
                throw new Refused("0", "请选择职称");
            }
            u.certificate = required(r, "certificate", "请上传执业证照片");
            u.photo = required(r, "photo", "请上传个人照片");
            u.hospitalId = h.id;
            u.departmentId = d.id;
            u.regionId = h.regionId;
            String answer = save(data, u, r);
            Doctor doc = new Doctor();
            doc.id = u.id;
            doc.imId = u.imId;
            doc.realName = u.realName;
            doc.photo = u.photo;
            doc.hospitalId = h.id;
            doc.departmentId = d.id;
            doc.titleId = u.titleId;
            doc.rmb = 2000;
            doc.audioRmb = 3000;
            doc.videoRmb = 5000;
            doc.goodAt = "";
            doc.introduce = u.realName + "，" + h.name + data.label("7", u.titleId);
            data.doctors.add(doc);
            return answer;
        });
        stub.route("/app/login", r -> {
            User u = data.byLoginName(required(r, "loginName", "请输入用户名"));
            if (u == null || !u.password.equals(r.get("password"))) {
                throw new Refused("0", "用户名或密码错误");
            }
            return obj("token", data.newToken(u), "role", u.role, "realName", u.realName,
                    "loginName", u.loginName, "userId", String.valueOf(u.id), "id", String.valueOf(u.id),
                    "imId", u.imId, "imToken", u.imToken);
        });
        // The operator's side: accompanists (role 3) register as patients and are then appointed.
        stub.route("/admin/role", r -> {
            User u = data.byLoginName(required(r, "loginName", "请输入用户名"));
            int role = number(r, "role", 0);
            if (u == null || role < 1 || role > 3) {
                throw new Refused("0", "没有这个用户或角色");
            }
            u.role = role;
            return "已设置";
        });
        stub.route("/password/update", r -> {
            String loginName = required(r, "loginName", "请输入手机号");
            User u = data.byLoginName(loginName);
            checkCode(data.passwordCodes, loginName, r.get("code"));
            if (u == null) {
                throw new Refused("0", "该手机号未注册");
            }
            u.password = required(r, "password", "请输入新密码");
            data.passwordCodes.remove(loginName);
            return "修改成功";
        });
        stub.route("/dict/", r -> {
            List<Map<String, Object>> dict = data.dicts.get(r.path.substring("/dict/".length()));
            if (dict == null) {
                throw new Refused("0", "没有这个字典");
            }
            return dict;
        });
        stub.route("/region/list", r -> regions(data, number(r, "parent", 0)));
        stub.route("/region/list/with_all", r -> {
            List<Object> list = new ArrayList<>();
            list.add(obj("id", 0, "name", "全部"));
            list.addAll(regions(data, 0));
            return list;
        });
        stub.route("/hospital/list", r -> hospitals(data, r));
        stub.route("/hospital/list/with_all", r -> {
            List<Object> list = new ArrayList<>();
            list.add(obj("id", 0, "name", "全部"));
            list.addAll(hospitals(data, r));
            return list;
        });
        stub.route("/department/list", r -> {
            Hospital h = data.hospital(number(r, "hospitalId", 0));
            String name = r.get("name");
            List<Object> list = new ArrayList<>();
            for (Department top : data.departments) {
                if (top.parent != 0 || (h != null && !h.departments.contains(top.id))) continue;
                List<Object> subs = new ArrayList<>();
                boolean match = name == null || name.isEmpty() || top.name.contains(name);
                for (Department sub : data.departments) {
                    if (sub.parent == top.id) {
                        subs.add(obj("id", sub.id, "name", sub.name));
                        match |= sub.name.contains(name == null ? "" : name);
                    }
                }
                if (match) list.add(obj("id", top.id, "name", top.name, "subList", subs));
            }
            return list;
        });
        stub.route("/file/upload", r -> {
            StubServer.Part file = r.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new Refused("0", "请选择文件");
            }
            int id = data.nextId();
            data.files.put(id, file.bytes);
            data.fileTypes.put(id, file.type);
            String host = r.header("host");
            return obj("path", "http://" + (host == null ? "127.0.0.1" : host) + "/file/" + id);
        });
        stub.route("/file/", r -> {
            int id = Integer.parseInt(r.path.substring("/file/".length()));
            if (!data.files.containsKey(id)) {
                throw new Refused("404", "没有这个文件");
            }
            return new StubServer.Bytes(data.fileTypes.get(id), data.files.get(id));
        });
        // The payment service's notice that a payment went through (it calls notify_url).
        stub.route("/pay/notify", r -> {
            Payment p = data.payments.get(required(r, "out_trade_no", "缺少订单号"));
            if (p == null) {
                throw new Refused("0", "没有这个支付订单");
            }
            if (!p.paid) {
                p.paid = true;
                p.onPaid.run();
            }
            return "success";
        });
    }

    private static String mobile(Request r, String name) throws Refused {
        String mobile = required(r, name, "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("0", "手机号格式不正确");
        }
        return mobile;
    }

    /** The SMS stand-in: the code is kept for the number and printed where the server runs. */
    private static String sms(Map<String, String> codes, String mobile, String code) {
        codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": code " + code);
        return "验证码已发送";
    }

    private static void checkCode(Map<String, String> codes, String mobile, String code) throws Refused {
        if (code == null || !code.trim().equals(codes.get(mobile))) {
            throw new Refused("0", "验证码错误");
        }
    }

    private static User newUser(AppData data, Request r, int role) throws Refused {
        String mobile = mobile(r, "mobile");
        if (data.byLoginName(mobile) != null) {
            throw new Refused("0", "该手机号已注册");
        }
        checkCode(data.registerCodes, mobile, r.get("code"));
        User u = new User();
        u.role = role;
        u.loginName = mobile;
        u.mobile = mobile;
        u.password = required(r, "password", "请输入密码");
        u.realName = r.get("realName") == null ? "" : r.get("realName");
        u.sex = number(r, "sex", 0);
        return u;
    }

    private static String save(AppData data, User u, Request r) {
        u.id = data.nextId();
        u.imId = "im" + u.id;
        u.imToken = data.code() + data.code();
        data.users.put(u.id, u);
        data.registerCodes.remove(u.mobile);
        return "注册成功";
    }

    private static List<Object> regions(AppData data, int parent) {
        List<Object> list = new ArrayList<>();
        for (Region region : data.regions) {
            if (region.parent == parent) list.add(obj("id", region.id, "name", region.name));
        }
        return list;
    }

    private static List<Object> hospitals(AppData data, Request r) {
        int regionId = number(r, "regionId", 0);
        String name = r.get("name");
        List<Object> list = new ArrayList<>();
        for (Hospital h : data.hospitals) {
            if ((regionId == 0 || h.regionId == regionId) && (name == null || h.name.contains(name))) {
                list.add(obj("id", h.id, "name", h.name, "address", h.address));
            }
        }
        return list;
    }
}
