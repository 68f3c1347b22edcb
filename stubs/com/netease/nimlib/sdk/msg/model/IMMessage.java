/* Stand-in for the IM SDK (not served; a sign-in service): a received message. */
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
