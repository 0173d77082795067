// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): the reward a reward ad reports (verified or not).
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
