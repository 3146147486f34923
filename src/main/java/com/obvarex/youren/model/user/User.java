/*
 * A user profile carrying identity, profile text, portfolio data and counts, follow state, and
 * nested PortFolioCount and Statistics objects. Follow state is stored as a string code but read
 * and written as an int through getFollow_type and setFollow_type. Serialization keeps the default
 * mechanism for every field except portfolio, which writeObject and readObject handle in a fixed
 * order.
 */
package com.obvarex.youren.model.user;

import com.easemob.chat.EMContact;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Extends the Easemob EMContact so a User can be passed to chat code. hashCode relies on the id,
 * as equals does.
 */
public class User extends EMContact implements Serializable {

    private static final long serialVersionUID = -488788407602393680L;


    /**
     * Set this before any User is hashed, compared or used as a map key.
     */
    public String id;//用户id

    /**
     * Starts at -1, so a User with no gender set reads as undisclosed.
     */
    public int gender = -1;//性别：1. 男   2. 女    -1. 保密
    public int age;//年龄:
    public String province;
    public String distance;//距离
    public Region region;//地区
    public String industry;//领域
    public String avatar;//头像
    public String websiteUrl;//网页视图链接

    public String language;//语言类型
    /**
     * Plain counts with setters, separate from the nested portFolioCount.
     */
    public int newPortfolio;//新作品
    public int allPortfolio;//全部作品
    public String portfolioUpdateTime;
    public String backPic;//背景图片
    public String summary;
    public String school;//学校
    public String bindPhone;//绑定手机号
    public String myQuote;//自定义签名
    public String interest;//兴趣爱好
    public String token;
    /**
     * Kept as a raw Gson JsonArray. getPortfolio returns this same instance, so changes made
     * through it alter this User. JsonArray is not Serializable, so writeObject and readObject
     * carry it as its JSON text.
     */
    private JsonArray portfolio;//这是一个jsonArray

    private String nickname;//昵称
    private String easemob_password;
    private String lastLogin;
    private int unreadMsgCount;

    private String header;

    /**
     * Stores the text code. The "-1" default is none of the four listed codes, so getFollow_type
     * maps it to -1 through its default branch until setFollow_type writes a real code.
     */
    private String follow_type = "-1";//关注情况 stranger:陌生人,1:你关注他,2:他关注你,both:相互关注
    /**
     * Nested blocks that stay null until assigned directly, since neither has a setter.
     */
    public PortFolioCount portFolioCount;
    public Statistics statistics;

    public Statistics getStatistics() {
        return statistics;
    }

    public PortFolioCount getPortFolioCount() {
        return portFolioCount;
    }

    @Override
    public String toString() {
        // Includes every field, with portfolio shown as its JSON text and the nested objects shown
        // through their own toString.
        return "User{" +
                "id='" + id + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", province='" + province + '\'' +
                ", distance='" + distance + '\'' +
                ", region=" + region +
                ", industry='" + industry + '\'' +
                ", avatar='" + avatar + '\'' +
                ", websiteUrl='" + websiteUrl + '\'' +
                ", language='" + language + '\'' +
                ", newPortfolio=" + newPortfolio +
                ", allPortfolio=" + allPortfolio +
                ", portfolioUpdateTime='" + portfolioUpdateTime + '\'' +
                ", backPic='" + backPic + '\'' +
                ", summary='" + summary + '\'' +
                ", school='" + school + '\'' +
                ", bindPhone='" + bindPhone + '\'' +
                ", myQuote='" + myQuote + '\'' +
                ", interest='" + interest + '\'' +
                ", token='" + token + '\'' +
                ", portfolio=" + portfolio +
                ", nickname='" + nickname + '\'' +
                ", easemob_password='" + easemob_password + '\'' +
                ", lastLogin='" + lastLogin + '\'' +
                ", unreadMsgCount=" + unreadMsgCount +
                ", header='" + header + '\'' +
                ", follow_type='" + follow_type + '\'' +
                ", portFolioCount=" + portFolioCount +
                ", statistics=" + statistics +
                '}';
    }

    public int getFollow_type() {
        // Maps the stored code to an int: "stranger" gives -1, "1" gives 1, "2" gives 2, "both"
        // gives 3, and anything else gives -1. A switch on a String needs a non-null value;
        // setFollow_type never stores null.
        switch (follow_type) {
            case "stranger":
                return -1;
            case "1":
                return 1;
            case "2":
                return 2;
            case "both":
                return 3;
            default:
                return -1;
        }
    }

    public void setFollow_type(int follow_type) {
        // Inverse mapping: -1 and any unknown int store "stranger", 3 stores "both", and 1 and 2
        // store their digits. Example: setFollow_type(3) then getFollow_type() gives 3, while
        // setFollow_type(7) then getFollow_type() gives -1.
        switch (follow_type) {
            case -1:
                this.follow_type = "stranger";
                break;
            case 1:
                this.follow_type = "1";
                break;
            case 2:
                this.follow_type = "2";
                break;
            case 3:
                this.follow_type = "both";
                break;
            default:
                this.follow_type = "stranger";
                break;
        }
    }

    public String getEasemob_password() {
        return easemob_password;
    }

    public int getNewPortfolio() {
        return newPortfolio;
    }

    public void setNewPortfolio(int newPortfolio) {
        this.newPortfolio = newPortfolio;
    }

    public String getInterest() {
        return interest;
    }

    public String getSchool() {
        return this.school;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getMyQuote() {
        return myQuote;
    }

    public int getAllPortfolio() {
        return allPortfolio;
    }

    public void setAllPortfolio(int allPortfolio) {
        this.allPortfolio = allPortfolio;
    }

    public String getPortfolioUpdateTime() {
        return portfolioUpdateTime;
    }

    public void setPortfolioUpdateTime(String portfolioUpdateTime) {
        this.portfolioUpdateTime = portfolioUpdateTime;
    }

    public String getBackPic() {
        return backPic;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public JsonArray getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(JsonArray portfolio) {
        this.portfolio = portfolio;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMyQuote(String myQuote) {
        this.myQuote = myQuote;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    /**
     * Hashes the id times 17, with ordinary int wraparound on overflow, so equal users hash alike.
     * A null id throws NullPointerException, as in equals.
     */
    @Override
    public int hashCode() {
        return id.hashCode() * 17;
    }

    @Override
    public boolean equals(Object o) {
        // Null and non-User arguments give false; subclasses of User also compare by id, since
        // instanceof accepts them.
        if (o == null)
            return false;
        if (o instanceof User) {
            // Example: two Users with id "42" are equal however much their other fields differ.
            return this.getId().equals(((User) o).getId());
        }
        return false;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Portfolio is detached before defaultWriteObject so the JsonArray is not written as a
        // field. The finally block then restores it, leaving the live object unchanged even if
        // writing throws.
        JsonArray kept = portfolio;
        portfolio = null;
        try {
            out.defaultWriteObject();
        } finally {
            portfolio = kept;
        }
        // Written after the default fields, so readObject must read it in the same position; a
        // null array is written as null.
        out.writeObject(kept == null ? null : kept.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Order must mirror writeObject: default fields first, then the portfolio string.
        in.defaultReadObject();
        String json = (String) in.readObject();
        // A null string restores a null portfolio; otherwise the text is parsed back, and
        // getAsJsonArray throws if it is not a JSON array.
        portfolio = json == null ? null : JsonParser.parseString(json).getAsJsonArray();
    }

}
