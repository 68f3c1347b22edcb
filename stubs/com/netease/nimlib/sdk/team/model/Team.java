/* Stand-in for the IM SDK (not served; a sign-in service): a team (group chat) with its members. */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NIMClient;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class Team implements Serializable {
    private final String id;
    private final String name;
    private final String icon;
    private final String creator;
    private final long createTime;
    /** Accounts in the team, the creator first. */
    public final Set<String> members = new LinkedHashSet<>();

    public Team(String id, String name, String icon, String creator, long createTime) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.creator = creator;
        this.createTime = createTime;
        members.add(creator);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCreator() {
        return creator;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** The signed-in account is a member. */
    public boolean isMyTeam() {
        return members.contains(NIMClient.account);
    }
}
