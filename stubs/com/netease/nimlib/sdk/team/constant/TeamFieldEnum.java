/* Stand-in for the IM SDK (not served; a sign-in service): team fields set at creation. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, ICON, BeInviteMode
}
