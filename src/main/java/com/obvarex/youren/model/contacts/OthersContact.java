/*
 * Read-only profile of another member. Every field is package-private and has only a getter, so
 * values can be set only by code in this package or by means that write fields directly. As a
 * Contact it reports itself as an app user but returns null for both name and number, so its
 * profile is read through getNickname and the other getters rather than the Contact methods.
 */
package com.obvarex.youren.model.contacts;

public class OthersContact implements Contact {

    private static final long serialVersionUID = 6783363458630843652L;
    int id;
    String nickname, avatar, industry, myQuote;
    int gender;
    String age, lastLogin;
    /**
     * follow_type is an int, while follow_type_other holds a string. toString prints both, but
     * only follow_type has a getter.
     */
    int follow_type, portfolioCount;
    String portfolioWebUrl;
    String follow_type_other;

    @Override
    public String toString() {
        return "OthersContact{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", industry='" + industry + '\'' +
                ", myQuote='" + myQuote + '\'' +
                ", gender=" + gender +
                ", age='" + age + '\'' +
                ", lastLogin='" + lastLogin + '\'' +
                ", follow_type=" + follow_type +
                ", portfolioCount=" + portfolioCount +
                ", portfolioWebUrl='" + portfolioWebUrl + '\'' +
                ", follow_type_other=" + follow_type_other +
                '}';
    }

    @Override
    public boolean isAppuser() {
        return true;
    }

    @Override
    public String getName() {
        // Returns null even when nickname is set.
        return null;
    }

    @Override
    public String getNumber() {
        return null;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIndustry() {
        return industry;
    }

    public String getMyQuote() {
        return myQuote;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public int getFollow_type() {
        return follow_type;
    }

    public int getPortfolioCount() {
        return portfolioCount;
    }

    public String getPortfolioWebUrl() {
        return portfolioWebUrl;
    }
}
