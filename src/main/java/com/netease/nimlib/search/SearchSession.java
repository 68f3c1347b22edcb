/*
 * Wraps an optional SearchIndex and forwards seek, search, pause and resume to it only while one
 * is set; with none set, each of these calls does nothing.
 */
package com.netease.nimlib.search;

import com.netease.nimlib.index.SearchIndex;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class SearchSession {
    private SearchIndex session;

    public final void seekTo(long time) {
        if (hasSession()) {
            session.seekTo(time);
        }
    }

    /**
     * Passing null detaches the index, after which isReady and hasSession report false.
     */
    public final synchronized void setSession(SearchIndex session) {
        this.session = session;
    }

    public final void search(SessionTypeEnum type, String id) {
        if (hasSession()) {
            session.search(type, id);
        }
    }

    public final boolean isReady() {
        return hasSession();
    }

    public final void pause() {
        if (hasSession()) {
            session.pause();
        }
    }

    public final void resume() {
        if (hasSession()) {
            session.resume();
        }
    }

    public final SearchIndex getSession() {
        return session;
    }

    public final boolean hasSession() {
        return session != null;
    }
}
