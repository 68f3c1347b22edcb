/*
 * Stand-in for the red-packet and wallet server that com.velnetor.neteaselib talks to (it can't
 * be had). Holds in memory: accounts (by user id, bound to the third-party token first seen),
 * balances, bank cards, pay passwords, SMS codes (the phone's inbox is readable at
 * /velnetor/sms/inbox), red packets with their receive history, and the trade history.
 * Answers are the fields the library's models read; a refusal's code becomes their respstat.
 */
package server;

import java.math.BigDecimal;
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

public class WalletRoutes {
    static final long OPENING_BALANCE = 20000;   // cents
    static final long SINGLE_LIMIT = 50000;
    static final long DEPOSIT_FEE = 200;
    static final long MAX_REDEEM = 5000000;
    static final int PAGE = 10;
    static final String[][] BANKS = {{"ICBC", "工商银行"}, {"CCB", "建设银行"}, {"ABC", "农业银行"}, {"BOC", "中国银行"}, {"CMB", "招商银行"}};
    static final String[][] PROVINCES = {{"11", "北京市"}, {"31", "上海市"}, {"44", "广东省"}};
    static final String[][] CITIES = {{"11", "1100", "北京市"}, {"31", "3100", "上海市"}, {"44", "4401", "广州市"}, {"44", "4403", "深圳市"}};
    static final String[][] BRANCHES = {{"1100", "中关村支行"}, {"1100", "西单支行"}, {"3100", "陆家嘴支行"}, {"4401", "天河支行"}};

    static class Card {
        String bankCardNo, bankNo, bankName, mobile;
    }

    static class Account {
        String userId, token, realName, idCardNo, payPwd;
        long balance = OPENING_BALANCE;
        int wrongPwd;
        final List<Card> cards = new ArrayList<>();
        final List<Map<String, Object>> trades = new ArrayList<>();
    }

    static class Envelope {
        String id, sender, senderName, content;
        int type, number;
        long total, left;
        boolean paid;
        long paidAt, doneAt;
        final List<Map<String, Object>> grabs = new ArrayList<>();
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Envelope> envelopes = new HashMap<>();
    private final Map<String, String> inbox = new HashMap<>();
    private final Map<String, String[]> pending = new HashMap<>();   // token -> {userId, mobile, code, cardNo}
    private final Map<String, String> wxOrders = new HashMap<>();    // WeChat token_id -> envelope id
    private final Random random = new Random();

    public static void register(StubServer stub) {
        new WalletRoutes().routes(stub);
    }

    private void routes(StubServer stub) {
        stub.route("/velnetor/protocol", r -> new StubServer.Page("<html><body><h3>用户协议</h3><p>钱包服务用户协议。</p></body></html>"));
        stub.route("/velnetor/sms/inbox", r -> field("code", inbox.get(r.get("mobile"))));
        stub.route("/velnetor/rp/createEnvelope", r -> sync(() -> createEnvelope(r)));
        stub.route("/velnetor/rp/payEnvelope", r -> sync(() -> pay(r)));
        stub.route("/velnetor/rp/sendVerifyCode", r -> sync(() -> {
            Account a = account(r);
            Card card = card(a, r.get("bankCardNo"));
            String tradeId = r.get("tradeId") != null && pending.containsKey(r.get("tradeId")) ? r.get("tradeId") : UUID.randomUUID().toString();
            pending.put(tradeId, new String[]{a.userId, card.mobile, sms(card.mobile), card.bankCardNo, r.get("envelopeId")});
            return field("trade_id", tradeId);
        }));
        stub.route("/velnetor/rp/sendBindCardCode", r -> sync(() -> {
            Account a = account(r);
            String mobile = r.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}") || empty(r.get("bankCardNo")) || bankName(r.get("bankNo")) == null) {
                throw new StubServer.Refused("B0001", "银行卡或手机号有误");
            }
            String token = UUID.randomUUID().toString();
            pending.put(token, new String[]{a.userId, mobile, sms(mobile), r.get("bankCardNo")});
            return field("mobileToken", token);
        }));
        stub.route("/velnetor/rp/bindCard", r -> sync(() -> {
            Account a = account(r);
            String[] p = pending.get(r.get("mobileToken"));
            if (p == null || !p[0].equals(a.userId) || !p[1].equals(r.get("mobile")) || !p[2].equals(r.get("code"))) {
                throw new StubServer.Refused("B0002", "验证码错误");
            }
            pending.remove(r.get("mobileToken"));
            Card card = new Card();
            card.bankCardNo = p[3];
            card.bankNo = r.get("bankNo");
            card.bankName = bankName(card.bankNo);
            card.mobile = p[1];
            a.cards.add(card);
            if (a.realName == null) {
                a.realName = r.get("realName");
                a.idCardNo = r.get("identityNo");
            }
            return field("isHasPwd", a.payPwd == null ? 0 : 1);
        }));
        stub.route("/velnetor/rp/bankList", r -> sync(() -> {
            account(r);
            List<Object> banks = new ArrayList<>();
            for (String[] bank : BANKS) {
                banks.add(field("bankname", bank[1]));
            }
            return field("bankList", banks);
        }));
        stub.route("/velnetor/rp/authAndSetPassword", r -> sync(() -> {
            Account a = account(r);
            setPwd(a, r.get("payPwd"));
            a.realName = r.get("realName");
            a.idCardNo = r.get("idCardNo");
            return field("respmsg", "实名认证成功，支付密码已设置");
        }));
        stub.route("/velnetor/rp/updatePayPassword", r -> sync(() -> {
            setPwd(account(r), r.get("payPwd"));
            return field("respmsg", "支付密码设置成功");
        }));
        stub.route("/velnetor/rp/setPayPassword", r -> sync(() -> {
            setPwd(account(r), r.get("payPwd"));
            return field("respmsg", "支付密码设置成功");
        }));
        stub.route("/velnetor/rp/grab", r -> sync(() -> grab(r)));
        // The payment service's notice that a payment went through: Alipay's names the order
        // (out_trade_no, the envelope id), WeChat's the token_id.
        stub.route("/velnetor/rp/payNotify", r -> sync(() -> {
            String wx = wxOrders.get(r.get("token_id"));
            Envelope e = envelopes.get(wx != null ? wx : r.get("out_trade_no"));
            if (e == null) {
                throw new StubServer.Refused("R0004", "红包不存在");
            }
            if (!e.paid) {
                paid(accounts.get(e.sender), e, wx != null ? "微信支付" : "支付宝");
            }
            return "success";
        }));
        stub.route("/velnetor/wallet/rpInfo", r -> sync(() -> rpInfo(r)));
        stub.route("/velnetor/wallet/cityList", r -> sync(() -> {
            account(r);
            List<Object> cities = new ArrayList<>();
            for (String[] c : CITIES) {
                if (c[0].equals(r.get("provinceCode"))) {
                    cities.add(area(c[1], c[2]));
                }
            }
            return field("cityList", cities);
        }));
        stub.route("/velnetor/wallet/branchList", r -> sync(() -> {
            account(r);
            String bank = bankName(r.get("bankCode"));
            List<Object> branches = new ArrayList<>();
            for (String[] b : BRANCHES) {
                if (bank != null && b[0].equals(r.get("cityCode"))) {
                    branches.add(field("bankname", bank + b[1]));
                }
            }
            return field("bankArea", branches);
        }));
        stub.route("/velnetor/wallet/checkPwd", r -> sync(() -> {
            Account a = account(r);
            checkPwd(a, r.get("pwd"));
            String token = UUID.randomUUID().toString();
            pending.put(token, new String[]{a.userId});
            return field("valiToken", token);
        }));
        stub.route("/velnetor/wallet/resetPayPwd", r -> sync(() -> {
            Account a = account(r);
            String[] p = pending.get(r.get("valiToken"));
            if (p == null || !p[0].equals(a.userId)) {
                throw new StubServer.Refused("P0003", "身份验证已失效");
            }
            setPwd(a, r.get("pwd"));
            pending.remove(r.get("valiToken"));
            return new LinkedHashMap<>();
        }));
        stub.route("/velnetor/wallet/setPayPwdWithIdentity", r -> sync(() -> {
            Account a = account(r);
            setPwd(a, r.get("pwd"));
            a.realName = r.get("name");
            a.idCardNo = r.get("idCardNum");
            return new LinkedHashMap<>();
        }));
        stub.route("/velnetor/wallet/setPayPwd", r -> sync(() -> {
            setPwd(account(r), r.get("pwd"));
            return new LinkedHashMap<>();
        }));
        stub.route("/velnetor/wallet/depositInfo", r -> sync(() -> depositInfo(account(r))));
        stub.route("/velnetor/wallet/deposit", r -> sync(() -> deposit(r)));
        stub.route("/velnetor/wallet/tradeList", r -> sync(() -> tradeList(r)));
    }

    interface Work {
        Object run() throws StubServer.Refused;
    }

    private synchronized Object sync(Work work) throws StubServer.Refused {
        return work.run();
    }

    private Account account(StubServer.Request r) throws StubServer.Refused {
        String userId = r.get("userid") != null ? r.get("userid") : r.get("userId");
        String token = r.get("thirdToken");
        if (empty(userId) || empty(token)) {
            throw new StubServer.Refused("401", "请先登录");
        }
        Account a = accounts.get(userId);
        if (a == null) {
            a = new Account();
            a.userId = userId;
            a.token = token;
            accounts.put(userId, a);
        } else if (!a.token.equals(token)) {
            throw new StubServer.Refused("401", "登录已失效");
        }
        return a;
    }

    private Object createEnvelope(StubServer.Request r) throws StubServer.Refused {
        Account a = account(r);
        Envelope e = new Envelope();
        e.id = UUID.randomUUID().toString();
        e.sender = a.userId;
        e.senderName = r.get("nickname") == null ? a.userId : r.get("nickname");
        e.content = r.get("content") == null ? "恭喜发财，大吉大利" : r.get("content");
        e.type = Integer.parseInt(r.get("envelopestype"));
        e.number = e.type == 2 ? 1 : Integer.parseInt(r.get("number"));
        long amount = cents(r.get("amount"));
        e.total = e.type == 0 ? amount * e.number : amount;
        e.left = e.total;
        if (e.number < 1 || e.total < e.number) {
            throw new StubServer.Refused("R0002", "红包金额有误");
        }
        envelopes.put(e.id, e);
        Map<String, Object> info = walletInfo(a);
        info.put("envelopeId", e.id);
        return info;
    }

    private Map<String, Object> walletInfo(Account a) {
        Map<String, Object> info = field("balance", yuan(a.balance));
        info.put("realName", a.realName);
        info.put("isSupportAliPay", "1");
        info.put("isSupportWeChatPay", "1");
        info.put("bSetPwd", a.payPwd == null ? "1" : "0");
        info.put("isAuthentication", a.realName == null ? 0 : 1);
        info.put("isComplete", a.realName == null ? 0 : 1);
        info.put("hasPwd", a.payPwd == null ? 0 : 1);
        List<Object> cards = new ArrayList<>();
        for (Card c : a.cards) {
            Map<String, Object> card = field("mobileNo", c.mobile);
            card.put("bankCardNo", c.bankCardNo);
            card.put("bankName", c.bankName);
            card.put("bankCardNoDesc", tail(c.bankCardNo));
            cards.add(card);
        }
        info.put("myBankcards", cards);
        return info;
    }

    private Object pay(StubServer.Request r) throws StubServer.Refused {
        Account a = account(r);
        int payType = Integer.parseInt(r.get("payType"));
        if (payType == 4) {
            checkPwd(a, r.get("password"));
            Map<String, Object> answer = field("hasCompInfo", a.realName == null ? "0" : "1");
            answer.put("realName", a.realName);
            return answer;
        }
        Envelope e = envelopes.get(r.get("envelopeId"));
        if (e == null || !e.sender.equals(a.userId) || e.paid) {
            throw new StubServer.Refused("R0001", "红包不存在或已支付");
        }
        if (e.total > SINGLE_LIMIT) {
            Map<String, Object> answer = field("respstat", "R0015");
            answer.put("respmsg", "超出单笔支付限额");
            answer.put("limitMoney", yuan(SINGLE_LIMIT));
            return answer;
        }
        String how;
        if (payType == 0) {
            checkPwd(a, r.get("password"));
            if (a.balance < e.total) {
                throw new StubServer.Refused("R0013", "零钱余额不足");
            }
            a.balance -= e.total;
            how = "零钱";
        } else if (payType == 1) {
            String[] p = pending.get(r.get("tradeId"));
            if (p == null || !p[0].equals(a.userId) || !p[2].equals(r.get("password")) || !p[3].equals(r.get("bankCardNo"))
                    || !e.id.equals(p[4])) {
                throw new StubServer.Refused("R0014", "验证码错误");
            }
            pending.remove(r.get("tradeId"));
            how = card(a, p[3]).bankName;
        } else if (payType == 2) {
            String host = r.header("host");
            return field("paramStr", "out_trade_no=" + e.id + "&total_fee=" + yuan(e.total) + "&subject=红包&notify_url=http://"
                    + (host == null ? "127.0.0.1" : host) + "/velnetor/rp/payNotify");
        } else if (payType == 3) {
            String token = UUID.randomUUID().toString().replace("-", "");
            wxOrders.put(token, e.id);
            return field("token_id", token);
        } else {
            throw new StubServer.Refused("R0003", "不支持的支付方式");
        }
        paid(a, e, how);
        return new LinkedHashMap<>();
    }

    private void paid(Account a, Envelope e, String how) {
        e.paid = true;
        e.paidAt = System.currentTimeMillis();
        trade(a, "out", e.total, 0, "发红包", how, null, e.content);
    }

    private Object grab(StubServer.Request r) throws StubServer.Refused {
        Account a = account(r);
        Envelope e = envelopes.get(r.get("envelopeId"));
        if (e == null || !e.paid) {
            throw new StubServer.Refused("R0004", "红包不存在");
        }
        for (Map<String, Object> g : e.grabs) {
            if (g.get("userId").equals(a.userId)) {
                throw new StubServer.Refused("R0005", "已领取过该红包");
            }
        }
        int leftCount = e.number - e.grabs.size();
        if (leftCount == 0) {
            throw new StubServer.Refused("R0006", "红包已领完");
        }
        // A lucky share is random, up to twice the average, leaving at least a cent for each one to come.
        long money = leftCount == 1 ? e.left : e.type == 1 ? Math.min(e.left - leftCount + 1,
                1 + (long) (random.nextDouble() * (2 * e.left / leftCount - 1))) : e.total / e.number;
        e.left -= money;
        Map<String, Object> g = field("userId", a.userId);
        g.put("nickname", r.get("nickname") == null ? a.userId : r.get("nickname"));
        g.put("activateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        g.put("money", money);
        e.grabs.add(g);
        if (e.left == 0) {
            e.doneAt = System.currentTimeMillis();
        }
        a.balance += money;
        trade(a, "in", money, 0, "领红包", "零钱", null, e.content);
        return field("moneyYuan", yuan(money));
    }

    private Object rpInfo(StubServer.Request r) throws StubServer.Refused {
        Account a = account(r);
        Envelope e = envelopes.get(r.get("rpId"));
        if (e == null) {
            throw new StubServer.Refused("R0004", "红包不存在");
        }
        int page = Integer.parseInt(r.get("page"));
        long received = 0, best = -1, mine = 0;
        for (Map<String, Object> g : e.grabs) {
            long money = (Long) g.get("money");
            received += money;
            best = Math.max(best, money);
            mine += g.get("userId").equals(a.userId) ? money : 0;
        }
        Map<String, Object> info = field("hasLeft", e.grabs.size() < e.number ? 1 : 0);
        info.put("username", e.senderName);
        info.put("content", e.content);
        info.put("type", e.type == 1 ? 1 : 0);
        info.put("grabMoney", mine > 0 ? yuan(mine) : "");
        info.put("isGroup", e.type == 2 ? 0 : 1);
        info.put("isSelf", e.sender.equals(a.userId) ? 1 : 0);
        info.put("total", e.number);
        info.put("totalMoney", yuan(e.total));
        info.put("receTotal", e.grabs.size());
        info.put("recTotalMoney", yuan(received));
        info.put("grabTimes", e.doneAt == 0 ? "" : (e.doneAt - e.paidAt) / 1000 + "秒");
        info.put("pageCount", (e.grabs.size() + PAGE - 1) / PAGE);
        List<Object> history = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(e.grabs.size(), page * PAGE); i++) {
            Map<String, Object> g = e.grabs.get(i);
            Map<String, Object> row = field("nickname", g.get("nickname"));
            row.put("activateTime", g.get("activateTime"));
            row.put("moneyYuan", yuan((Long) g.get("money")));
            row.put("isBLuck", e.type == 1 && g.get("money").equals(best) ? 1 : 0);
            history.add(row);
        }
        info.put("receiveHistory", history);
        return info;
    }

    private Object depositInfo(Account a) {
        List<Object> cards = new ArrayList<>();
        for (Card c : a.cards) {
            Map<String, Object> card = field("bankName", c.bankName);
            card.put("bankCardNoDesc", tail(c.bankCardNo));
            card.put("bankCardNo", c.bankCardNo);
            card.put("bankNo", c.bankNo);
            cards.add(card);
        }
        List<Object> provinces = new ArrayList<>();
        for (String[] p : PROVINCES) {
            provinces.add(area(p[0], p[1]));
        }
        Map<String, Object> info = field("accountList", cards);
        info.put("isSetPwd", a.payPwd == null ? 0 : 1);
        info.put("redeemDesc", "预计2小时内到账");
        info.put("charge", yuan(DEPOSIT_FEE));
        info.put("balance", yuan(a.balance));
        info.put("maxRedeemMoney", yuan(MAX_REDEEM));
        info.put("provinceList", provinces);
        return info;
    }

    private Object deposit(StubServer.Request r) throws StubServer.Refused {
        Account a = account(r);
        Card card = card(a, r.get("bankCardNo"));
        checkPwd(a, r.get("password"));
        long amount = cents(r.get("amount"));
        if (amount <= 0 || amount > MAX_REDEEM) {
            throw new StubServer.Refused("W0002", "提现金额有误");
        }
        if ("2".equals(r.get("type")) && empty(r.get("unionBankNo"))) {
            throw new StubServer.Refused("W0003", "请选择支行");
        }
        if (amount + DEPOSIT_FEE > a.balance) {
            throw new StubServer.Refused("W0001", "余额不足以支付提现金额和手续费");
        }
        a.balance -= amount + DEPOSIT_FEE;
        trade(a, "out", amount, DEPOSIT_FEE, "提现", card.bankName, card, null);
        return new LinkedHashMap<>();
    }

    private Object tradeList(StubServer.Request r) throws StubServer.Refused {
        Account a = account(r);
        String index = r.get("index");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : a.trades) {
            if ("0".equals(index) || ("1".equals(index) ? "in" : "out").equals(t.get("opType"))) {
                rows.add(t);
            }
        }
        Collections.reverse(rows);
        int pageNo = Integer.parseInt(r.get("pageNo"));
        Map<String, Object> page = field("pageCount", (rows.size() + PAGE - 1) / PAGE);
        page.put("details", rows.subList(Math.min(rows.size(), (pageNo - 1) * PAGE), Math.min(rows.size(), pageNo * PAGE)));
        return page;
    }

    private void trade(Account a, String opType, long money, long fee, String name, String payTypeDesc, Card card, String remark) {
        Date now = new Date();
        Map<String, Object> t = field("dateMonth", new SimpleDateFormat("yyyy年MM月").format(now));
        t.put("name", name);
        t.put("opTime", new SimpleDateFormat("MM-dd HH:mm").format(now));
        t.put("opType", opType);
        t.put("moneyYuan", yuan(money));
        t.put("tradeName", "成功");
        t.put("orderNo", String.valueOf(System.nanoTime()));
        t.put("charge", yuan(fee));
        t.put("payTypeDesc", payTypeDesc);
        t.put("transferType", card == null ? "红包" : "提现");
        t.put("remark", remark);
        t.put("bankName", card == null ? null : card.bankName);
        t.put("bankCardNo", card == null ? null : tail(card.bankCardNo));
        a.trades.add(t);
    }

    private void checkPwd(Account a, String pwd) throws StubServer.Refused {
        if (a.payPwd == null) {
            throw new StubServer.Refused("R0016", "请先设置支付密码");
        }
        if (a.wrongPwd >= 3) {
            throw new StubServer.Refused("TP010", "支付密码错误次数过多，已锁定");
        }
        if (!a.payPwd.equals(pwd)) {
            a.wrongPwd++;
            throw a.wrongPwd >= 3 ? new StubServer.Refused("TP010", "支付密码错误次数过多，已锁定")
                    : new StubServer.Refused("R0012", "支付密码错误，还可以输入" + (3 - a.wrongPwd) + "次");
        }
        a.wrongPwd = 0;
    }

    private static void setPwd(Account a, String pwd) throws StubServer.Refused {
        if (pwd == null || !pwd.matches("\\d{6}")) {
            throw new StubServer.Refused("P0001", "支付密码须为6位数字");
        }
        a.payPwd = pwd;
        a.wrongPwd = 0;
    }

    private static Card card(Account a, String cardNo) throws StubServer.Refused {
        for (Card c : a.cards) {
            if (c.bankCardNo.equals(cardNo)) {
                return c;
            }
        }
        throw new StubServer.Refused("B0003", "银行卡不存在");
    }

    private String sms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        inbox.put(mobile, code);
        return code;
    }

    private static String bankName(String bankNo) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(bankNo)) {
                return bank[1];
            }
        }
        return null;
    }

    private static Map<String, Object> area(String code, String name) {
        Map<String, Object> area = field("areacode", code);
        area.put("areaname", name);
        return area;
    }

    private static Map<String, Object> field(String name, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(name, value);
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String tail(String cardNo) {
        return cardNo.substring(Math.max(0, cardNo.length() - 4));
    }

    private static long cents(String yuan) throws StubServer.Refused {
        try {
            return new BigDecimal(yuan).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            throw new StubServer.Refused("R0007", "金额有误");
        }
    }

    private static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
