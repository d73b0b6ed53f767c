/*
 * Holds two strings, SSAK and SSSK, through plain setters and getters; both stay null until set.
 */
package com.lordetra.yiliangdian.common;

public class SingSound {
    private String SSAK;
    private String SSSK;

    public void setSSAK(String SSAK){
        this.SSAK = SSAK;
    }

    public void setSSSK(String SSSK){
        this.SSSK = SSSK;
    }

    public String getSSAK(){
        return SSAK;
    }

    public String getSSSK(){
        return SSSK;
    }

}
