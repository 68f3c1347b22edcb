/* Stand-in for the IM demo helpers (not served): opening a chat session. The chat screens are not
 * part of this build: opening a session marks it read, and the order it serves is kept here. */
package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionHelper {
    public static String mCurrentOrderId;
    public static long mSurplusTime;

    public static void startTeamSession(Context context, String teamId) {
        NIMClient.getService(MsgService.class).clearUnreadCount(teamId, SessionTypeEnum.Team);
    }

    public static void startP2PSession(Context context, String account, int bizType) {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }
}
