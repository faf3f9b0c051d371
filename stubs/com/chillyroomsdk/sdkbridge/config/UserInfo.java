// Stand-in for the SDK bridge's record of the game's user and role, filled by the game.
package com.chillyroomsdk.sdkbridge.config;

public class UserInfo {
    public String RoleId;
    public String RoleName;
    public String ServerName;
    public String ServerId;
    public String UserId;
}
