/*
 * Part of the stand-in for the app's server (see StubServer): news channels and articles, the
 * medical circle (goods, purchase, recruitment), the disease wiki and the Q&A, with the plain
 * HTML pages the app opens in its web view.
 */
package server;

import server.AppData.User;
import server.StubServer.Refused;
import server.StubServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.AppData.esc;
import static server.AppData.html;
import static server.AppData.named;
import static server.AppData.number;
import static server.AppData.obj;
import static server.AppData.required;

public class ContentRoutes {
    static class Article {
        int id, channel, count;
        String title, abstractContent, content, addTime;
    }

    /** A disease category (parent 0) or sub-category. */
    static class Category {
        int id, parent;
        String name;
    }

    static class Disease {
        int id, category;
        String name, summary, content;
    }

    /** A row of the medical circle: goods (kind 0), purchase (1) or recruitment (2). */
    static class CircleItem {
        int id, kind, category, region;
        long price; // yuan; the salary for recruitment
        String name, description, contact, addTime;
    }

    static class Question {
        int id, userId, diseaseId, viewCount;
        String title, content, lastTime;
        final List<Reply> replies = new ArrayList<>();
    }

    static class Reply {
        int userId;
        String content, replyTime;
    }

    static final String[] KINDS = {"goods", "purchase", "recruitment"};
    final AppData data;
    final List<Map<String, Object>> channels = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Disease> diseases = new ArrayList<>();
    final List<List<Map<String, Object>>> circleCategories = new ArrayList<>();
    final List<CircleItem> circle = new ArrayList<>();
    final List<Question> questions = new ArrayList<>();

    ContentRoutes(AppData data) {
        this.data = data;
        channels.add(obj("id", String.valueOf(data.nextId()), "name", "热点", "bizType", 0));
        channels.add(obj("id", String.valueOf(data.nextId()), "name", "健康", "bizType", 0));
        channels.add(obj("id", String.valueOf(data.nextId()), "name", "疾病百科", "bizType", 1));
        for (int i = 1; i <= 12; i++) {
            article(0, "热点资讯第" + i + "期", "本期热点：季节性疾病预防要点（" + i + "）");
        }
        article(1, "每天走路多少步最健康", "适量步行有益心肺功能");
        article(1, "如何保持良好睡眠", "规律作息是好睡眠的基础");
        article(1, "饮食与高血压", "少盐饮食有助控制血压");
        Category internal = category("内科疾病", 0);
        Category breath = category("呼吸系统疾病", internal.id);
        Category digest = category("消化系统疾病", internal.id);
        Category surgery = category("外科疾病", 0);
        Category bone = category("骨科疾病", surgery.id);
        disease(breath, "感冒", "病毒引起的上呼吸道感染");
        disease(breath, "肺炎", "肺部的炎症，多由细菌或病毒引起");
        for (String name : new String[]{"哮喘", "支气管炎", "慢阻肺", "肺结核", "过敏性鼻炎", "咽炎", "扁桃体炎", "流感", "肺气肿", "胸膜炎"}) {
            disease(breath, name, "呼吸系统常见病，症状持续请及时就医");
        }
        disease(digest, "胃炎", "胃黏膜的炎症");
        disease(bone, "骨折", "骨的完整性或连续性中断");
        disease(bone, "腰椎间盘突出", "椎间盘退变后髓核突出压迫神经");
        circleCategories.add(categoryList("医疗器械", "药品", "康复用品"));
        circleCategories.add(categoryList("医疗器械", "药品"));
        circleCategories.add(categoryList("医生", "护士", "药剂师"));
        item(0, 0, 0, "二手B超机", 30000);
        item(0, 0, 1, "家用血压计", 80);
        item(0, 2, 0, "轮椅", 500);
        item(1, 0, 1, "求购心电图机", 5000);
        item(1, 1, 2, "求购常用药品", 300);
        for (int i = 1; i <= 11; i++) {
            item(1, 0, 2, "求购医用口罩" + i + "箱", 50 * i);
        }
        item(2, 0, 0, "招聘心内科医生", 15000);
        item(2, 1, 1, "招聘护士", 6000);
        item(2, 2, 2, "招聘药剂师", 2500);
    }

    public static void register(StubServer stub, AppData data) {
        ContentRoutes c = new ContentRoutes(data);
        stub.route("/cms/channel/list", r -> c.channels);
        stub.route("/cms/article/list", r -> {
            String channel = r.get("channel");
            List<Object> list = new ArrayList<>();
            for (Article a : AppData.reversed(c.articles)) {
                if (channel == null || channel.isEmpty() || channel.equals(String.valueOf(a.channel))) {
                    list.add(obj("id", String.valueOf(a.id), "title", a.title, "abstractContent", a.abstractContent,
                            "count", a.count, "picUrl", ""));
                }
            }
            return AppData.page(list, r, 10);
        });
        stub.route("/cms/article/get", r -> {
            for (Article a : c.articles) {
                if (String.valueOf(a.id).equals(r.get("id"))) {
                    a.count++;
                    return html(a.title, "<p>" + esc(a.addTime) + " 浏览" + a.count + "</p><p>" + esc(a.content) + "</p>");
                }
            }
            throw new Refused("404", "没有这篇文章");
        });
        for (int kind = 0; kind < 3; kind++) {
            int k = kind;
            String base = "/circle/" + KINDS[kind];
            stub.route(base + "/category", r -> c.circleCategories.get(k));
            stub.route(base + "/page", r -> c.circlePage(k, r));
            stub.route(base + "/info", r -> c.circleInfo(k, r));
            stub.route(base + "/info/", r -> c.circleInfo(k, r));
        }
        stub.route("/disease/category/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Category top : c.categories) {
                if (top.parent != 0) continue;
                List<Object> children = new ArrayList<>();
                for (Category child : c.categories) {
                    if (child.parent == top.id) {
                        children.add(obj("id", String.valueOf(child.id), "pid", String.valueOf(top.id), "name", child.name));
                    }
                }
                list.add(obj("id", String.valueOf(top.id), "name", top.name, "children", children));
            }
            return list;
        });
        stub.route("/disease/info/list", r -> {
            int category = number(r, "category", 0);
            List<Object> list = new ArrayList<>();
            for (Disease d : c.diseases) {
                if (category == 0 || c.under(d.category, category)) {
                    list.add(obj("id", String.valueOf(d.id), "name", d.name, "summary", d.summary));
                }
            }
            return AppData.page(list, r, 10);
        });
        stub.route("/disease/info/get", r -> {
            for (Disease d : c.diseases) {
                if (String.valueOf(d.id).equals(r.get("id"))) {
                    return html(d.name, "<p>" + esc(d.summary) + "</p><p>" + esc(d.content) + "</p>");
                }
            }
            throw new Refused("404", "没有这个疾病");
        });
        stub.route("/api/interlocution/page", r -> c.questionPage(r, false));
        stub.route("/api/interlocution/my_page", r -> c.questionPage(r, true));
        stub.route("/api/interlocution/info", r -> {
            data.user(r);
            Question q = c.question(r.get("id"));
            q.viewCount++;
            List<Object> replies = new ArrayList<>();
            for (Reply reply : q.replies) {
                User u = data.users.get(reply.userId);
                replies.add(obj("userInfo", obj("realName", u.realName, "role", u.role,
                        "hospital", data.hospitalName(u.hospitalId), "department", data.departmentName(u.departmentId),
                        "title", obj("label", data.label("7", u.titleId))),
                        "replyTime", reply.replyTime, "content", reply.content));
            }
            return obj("id", String.valueOf(q.id), "userId", String.valueOf(q.userId), "userInfo", c.userInfo(q.userId),
                    "lastTime", q.lastTime, "title", q.title, "content", q.content, "viewCount", q.viewCount,
                    "replyCount", q.replies.size(), "replies", replies);
        });
        stub.route("/api/interlocution/add", r -> {
            User u = data.user(r);
            if (u.role != 1) {
                throw new Refused("0", "只有患者可以提问");
            }
            Question q = new Question();
            q.title = required(r, "title", "请填写标题");
            q.content = required(r, "content", "请填写内容");
            q.diseaseId = number(r, "diseaseId", 0);
            if (c.category(q.diseaseId) == null) {
                throw new Refused("0", "请选择疾病类别");
            }
            q.id = data.nextId();
            q.userId = u.id;
            q.lastTime = AppData.now();
            c.questions.add(q);
            return "发布成功";
        });
        stub.route("/api/interlocution/reply", r -> {
            User u = data.user(r);
            Question q = c.question(r.get("interlocutionId"));
            if (u.role != 2 && u.id != q.userId) {
                throw new Refused("0", "只有医生和提问者可以回复");
            }
            Reply reply = new Reply();
            reply.content = required(r, "content", "请填写回复内容！");
            reply.userId = u.id;
            reply.replyTime = q.lastTime = AppData.now();
            q.replies.add(reply);
            return "回复成功";
        });
    }

    private void article(int channelIndex, String title, String abstractContent) {
        Article a = new Article();
        a.id = data.nextId();
        a.channel = Integer.parseInt((String) channels.get(channelIndex).get("id"));
        a.title = title;
        a.abstractContent = abstractContent;
        a.content = abstractContent + "。请遵医嘱，如有不适及时就医。";
        a.addTime = AppData.now();
        articles.add(a);
    }

    private Category category(String name, int parent) {
        Category cat = new Category();
        cat.id = data.nextId();
        cat.name = name;
        cat.parent = parent;
        categories.add(cat);
        return cat;
    }

    Category category(int id) {
        for (Category cat : categories) {
            if (cat.id == id) return cat;
        }
        return null;
    }

    /** True when the category is the id or lies under it. */
    boolean under(int category, int id) {
        Category cat = category(category);
        return category == id || (cat != null && cat.parent == id);
    }

    private void disease(Category category, String name, String summary) {
        Disease d = new Disease();
        d.id = data.nextId();
        d.category = category.id;
        d.name = name;
        d.summary = summary;
        d.content = name + "：" + summary + "。及早就医，遵医嘱治疗。";
        diseases.add(d);
    }

    private List<Map<String, Object>> categoryList(String... names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : names) {
            list.add(obj("id", String.valueOf(data.nextId()), "name", name));
        }
        return list;
    }

    private void item(int kind, int category, int region, String name, long price) {
        CircleItem item = new CircleItem();
        item.id = data.nextId();
        item.kind = kind;
        item.category = Integer.parseInt((String) circleCategories.get(kind).get(category).get("id"));
        item.region = data.regions.get(region).id;
        item.name = name;
        item.price = price;
        item.description = name + "，详情请电话联系。";
        item.contact = "13800000000";
        item.addTime = AppData.now().substring(0, 10);
        circle.add(item);
    }

    /** The dict 8 (price) or 9 (salary) range a value falls in: 1, 2 or 3. */
    static int range(int kind, long value) {
        long low = kind == 2 ? 3000 : 100, high = kind == 2 ? 8000 : 1000;
        return value < low ? 1 : value < high ? 2 : 3;
    }

    Object circlePage(int kind, Request r) {
        int category = number(r, "categoryId", 0);
        int range = number(r, kind == 2 ? "paymentId" : "priceId", 0);
        int region = number(r, "regionId", 0);
        String name = r.get(kind == 2 ? "title" : "name");
        List<Object> list = new ArrayList<>();
        for (CircleItem item : AppData.reversed(circle)) {
            if (item.kind != kind || (category != 0 && item.category != category)
                    || (range != 0 && range(kind, item.price) != range) || (region != 0 && item.region != region)
                    || (name != null && !item.name.contains(name))) {
                continue;
            }
            Map<String, Object> row = obj("id", String.valueOf(item.id), "addTime", item.addTime,
                    "region", named(data.region(item.region).name));
            if (kind == 2) {
                row.put("title", item.name);
                row.put("payment", obj("label", data.label("9", range(kind, item.price))));
            } else {
                row.put("name", item.name);
                row.put("price", String.valueOf(item.price));
                row.put("picUrl", "");
            }
            list.add(row);
        }
        return AppData.page(list, r, 10);
    }

    Object circleInfo(int kind, Request r) throws Refused {
        for (CircleItem item : circle) {
            if (item.kind == kind && String.valueOf(item.id).equals(r.get("id"))) {
                String money = kind == 2 ? "月薪：" + item.price + "元" : "价格：￥" + item.price;
                return html(item.name, "<p>" + esc(money) + "</p><p>地区：" + esc(data.region(item.region).name)
                        + "</p><p>发布时间：" + esc(item.addTime) + "</p><p>" + esc(item.description)
                        + "</p><p>联系电话：" + esc(item.contact) + "</p>");
            }
        }
        throw new Refused("404", "没有这条信息");
    }

    Map<String, Object> userInfo(int userId) {
        User u = data.users.get(userId);
        return obj("photo", u.photo == null ? "" : u.photo, "realName", u.realName);
    }

    Question question(String id) throws Refused {
        for (Question q : questions) {
            if (String.valueOf(q.id).equals(id)) return q;
        }
        throw new Refused("0", "没有这个问题");
    }

    Object questionPage(Request r, boolean mine) throws Refused {
        User u = data.user(r);
        int disease = number(r, "diseaseId", 0);
        List<Object> list = new ArrayList<>();
        for (Question q : AppData.reversed(questions)) {
            boolean replied = false;
            for (Reply reply : q.replies) {
                replied |= reply.userId == u.id;
            }
            if ((disease != 0 && !under(q.diseaseId, disease)) || (mine && q.userId != u.id && !replied)) {
                continue;
            }
            list.add(obj("id", String.valueOf(q.id), "userInfo", userInfo(q.userId), "lastTime", q.lastTime,
                    "title", q.title, "viewCount", q.viewCount, "replyCount", q.replies.size(),
                    "data", named(category(q.diseaseId).name)));
        }
        return AppData.page(list, r, 20);
    }
}
