/*
 * Maps one row of the ORMLite table "userinfo". The id column is a generated id, so ORMLite fills
 * it when a row is created. The three other annotated String fields become columns named after
 * their fields, capitalised names included. Accessors are plain, and toString prints the three
 * strings but not id.
 */
package com.prilalio.mailianbao.login.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "userinfo")
public class UserInfo {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String IconImage;
    @DatabaseField
    public String Token;
    @DatabaseField
    public String WxNickName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconImage() {
        return IconImage;
    }

    public void setIconImage(String iconImage) {
        IconImage = iconImage;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getWxNickName() {
        return WxNickName;
    }

    public void setWxNickName(String wxNickName) {
        WxNickName = wxNickName;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "IconImage='" + IconImage + '\'' +
                ", Token='" + Token + '\'' +
                ", WxNickName='" + WxNickName + '\'' +
                '}';
    }
}
