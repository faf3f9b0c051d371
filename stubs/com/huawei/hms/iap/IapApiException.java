// Stand-in for HMS's in-app purchase failure.
package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    private final Status status;

    public IapApiException(Status status) {
        super(status.getStatusCode());
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
