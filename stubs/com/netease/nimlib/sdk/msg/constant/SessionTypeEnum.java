/* Stand-in for the IM SDK's session type (the SDK is not served): the values its callers use. */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
