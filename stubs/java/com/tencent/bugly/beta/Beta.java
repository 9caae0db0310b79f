// Stand-in for Tencent Bugly's upgrade SDK (com.tencent.bugly.beta): no upgrade server here; Tinker is installed through tinker-android-lib.
package com.tencent.bugly.beta;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;

public class Beta {

    /** Installs Tinker, once a process, for the application-like the Tinker host created. */
    public static void installTinker(Object applicationLike) {
        if (!Tinker.isTinkerInstalled()) {
            TinkerInstaller.install((ApplicationLike) applicationLike);
        }
    }

    /** There is no upgrade server, so no newer version is ever found. */
    public static void checkUpgrade() {
    }
}
