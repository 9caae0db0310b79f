package com.melvera.framework.network.interceptor;

import g.t;

public class LevelInterceptor implements t {
    private g.b.a_2.a_3 level;

    {
        level = g.b.a_2.a_3.NONE;
    }

    /**
     * Null is rejected, so level is never null. Returns this for chaining.
     */
    public t setLevel(g.b.a_2.a_3 level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }
}
