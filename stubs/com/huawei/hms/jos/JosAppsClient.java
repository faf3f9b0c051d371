// Stand-in for HMS's game-service client: init always succeeds and marks HMS initialised.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public static boolean initialised;

    public Task<Void> init(AppParams appParams) {
        initialised = true;
        return new Task<>(null, null);
    }
}
