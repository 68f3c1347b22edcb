/* Stand-in for the IM SDK (not served; a sign-in service): whether invitees must accept. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NoAuth
}
