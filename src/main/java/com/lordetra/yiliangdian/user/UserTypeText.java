/*
 * Plain holder for three texts keyed by user type. toString renders them as, e.g., "vip : a, buy :
 * b, login : c", and prints null for unset fields.
 */
package com.lordetra.yiliangdian.user;

public class UserTypeText {

    private String VIP;
    private String Buy;
    private String Login;


    public void setVIP(String VIP) {
        this.VIP = VIP;
    }

    public void setBuy(String buy) {
        Buy = buy;
    }

    public void setLogin(String login) {
        Login = login;
    }


    /** == Get  == **/
    public String getVIP(){
        return VIP;
    }

    public String getBuy(){
        return Buy;
    }

    public String getLogin(){
        return Login;
    }


    @Override
    public String toString() {

        return "vip : " + VIP + ", buy : " + Buy + ", login : " + Login;
    }
}
