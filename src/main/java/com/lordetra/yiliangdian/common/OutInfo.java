/*
 * Holds four strings, Content, Type, Button and Jumppage, each written by its setter and returned
 * unchanged by its getter; nothing is validated and unset fields stay null.
 */
package com.lordetra.yiliangdian.common;

public class OutInfo {
    private String Content;
    private String Type;
    private String Button;
    private String Jumppage;

    public void setContent(String Content){
        this.Content = Content;
    }

    public void setType(String Type){
        this.Type = Type;
    }

    public void setButton(String Button){
        this.Button = Button;
    }

    public void setJumppage(String Jumppage){
        this.Jumppage = Jumppage;
    }

    public String getContent() {
        return Content;
    }

    public String getType() {
        return Type;
    }

    public String getButton() {
        return Button;
    }

    public String getJumppage() {
        return Jumppage;
    }

}
