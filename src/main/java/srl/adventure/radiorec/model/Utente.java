// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.model;

public class Utente {
    public void setFirstName(String s) {}
    public void setLastName(String s) {}
    public void setMail(String s) {}
    public void setBirthday(String s) {}
    public void setPicture(String s) {}
    public void setFbid(String s) {}
    public void setGid(String s) {}
    public void setPassword(String s) {}
}
