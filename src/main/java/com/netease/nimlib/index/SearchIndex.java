package com.netease.nimlib.index;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A message search index over one session, read from a given time; it can pause and resume.
 */
public interface SearchIndex {
    void seekTo(long time);

    void search(SessionTypeEnum type, String id);

    void pause();

    void resume();
}
