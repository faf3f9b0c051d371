// Stand-in for HMS's reward that a watched reward video gives.
package com.huawei.hms.ads.reward;

public class Reward {
}
