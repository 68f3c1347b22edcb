/* Stand-in for the IM SDK (not served; a sign-in service): team type. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal
}
