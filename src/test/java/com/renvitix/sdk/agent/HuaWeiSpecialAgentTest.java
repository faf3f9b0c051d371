/*
 * Tests the Huawei report agent beside an account agent, both registered on a fresh activity by
 * the instance initializer for each test. Entering the game saves the role from
 * BasePlayerActivity.userInfo with the confirmed user id as openId, checked in the PlayersClient
 * and agent log lines.
 */
package com.renvitix.sdk.agent;

import static com.renvitix.sdk.agent.TestHost.logs;
import static com.renvitix.sdk.agent.TestHost.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chillyroomsdk.sdkbridge.BasePlayerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiSpecialAgentTest {
    private final HuaWeiSpecialAgent agent = new HuaWeiSpecialAgent();
    private final HuaWeiAccountAgent account = new HuaWeiAccountAgent();

    {
        // The activity is not kept; these tests read only Unity messages and logs.
        TestHost.start(agent, account);
    }

    @Test
    public void initSendsSuccess() {
        agent.init("");
        assertEquals(List.of("recvSdkInitSuccess "), unity());
    }

    @Test
    public void enterGameSavesTheRoleOfTheConfirmedUser() {
        BasePlayerActivity.userInfo.RoleId = "r1";
        BasePlayerActivity.userInfo.RoleName = "Knight";
        BasePlayerActivity.userInfo.ServerName = "East";
        BasePlayerActivity.userInfo.ServerId = "7";
        // Confirming records u1 as UserInfo.UserId, which the saved role then shows as openId.
        account.callLoginConfirmSuccess("{}", "u1");
        agent.callEnterGame();
        assertEquals(List.of("savePlayerRole roleId=r1, roleName=Knight, serverName=East, serverId=7, openId=u1"),
                logs("PlayersClient"));
        assertTrue(logs("HuaWeiSpecialAgent").contains("savePlayerRole succeeded."));
    }
}
